// Stands in for the smartwall ad SDK's AdListener.
package com.ogjrz.hzfcn166849;

public interface AdListener {

	enum AdType {
		smartwall
	}

	interface OptinListener {

		void optinResult(boolean optin);

		void showingDialog();
	}

	void onSmartWallAdClosed();

	void onSmartWallAdShowing();

	void noAdAvailableListener();

	void onAdCached(AdType adType);

	void onAdError(String error);

	void onSDKIntegrationError(String error);
}
