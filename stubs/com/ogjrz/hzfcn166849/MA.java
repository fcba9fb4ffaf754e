// Stands in for the smartwall ad SDK's MA: it serves no real ad. A cached smartwall is shown once, then closes
// at once, having nothing to display; it shows no opt-in dialog.
package com.ogjrz.hzfcn166849;

import android.app.Activity;

public class MA {

	private final AdListener mAdListener;
	private boolean mSmartWallCached;

	public static void setOptinListener(AdListener.OptinListener optinListener) {
		// No opt-in dialog is shown, so the listener is never called.
	}

	public MA(Activity activity, AdListener adListener, boolean caching) {
		mAdListener = adListener;
	}

	public void callSmartWallAd() {
		mSmartWallCached = true;
		mAdListener.onAdCached(AdListener.AdType.smartwall);
	}

	public void showCachedAd(Activity activity, AdListener.AdType adType) {
		if (!mSmartWallCached) {
			throw new IllegalStateException("No smartwall ad cached");
		}
		mSmartWallCached = false;
		mAdListener.onSmartWallAdShowing();
		mAdListener.onSmartWallAdClosed();
	}
}
