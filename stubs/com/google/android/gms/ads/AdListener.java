// Stand-in for the ad SDK's AdListener: every callback does nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
