// Stands in for AndEngine's ScreenOrientation.
package org.andengine.engine.options;

import android.content.pm.ActivityInfo;

public enum ScreenOrientation {

	/**
	 * AndEngine also has portrait and sensor orientations.
	 */
	LANDSCAPE_FIXED(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	private final int mActivityInfoScreenOrientation;

	ScreenOrientation(final int pActivityInfoScreenOrientation) {
		this.mActivityInfoScreenOrientation = pActivityInfoScreenOrientation;
	}

	public int getActivityInfoScreenOrientation() {
		return this.mActivityInfoScreenOrientation;
	}
}
