// Stands in for AndEngine's TouchOptions; the engine hands on every touch, so the multi-touch flag is not kept.
package org.andengine.engine.options;

public class TouchOptions {

	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		return this;
	}
}
