// Stands in for AndEngine's Camera: the game's coordinate space, origin top-left, y down.
package org.andengine.engine.camera;

public class Camera {

	private final float mWidth;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
	}

	public float getWidth() {
		return this.mWidth;
	}
}
