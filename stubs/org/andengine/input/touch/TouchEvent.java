// Stands in for AndEngine's TouchEvent: a touch at an x in camera units; the game reads no y.
package org.andengine.input.touch;

public class TouchEvent {

	private final float mX;

	public TouchEvent(final float pX) {
		this.mX = pX;
	}

	public float getX() {
		return this.mX;
	}
}
