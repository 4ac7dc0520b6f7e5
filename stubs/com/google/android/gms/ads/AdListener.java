// Stand-in for the ad SDK's AdListener: every callback does nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener {

	/** The ad opened. */
	public void a() {
	}

	/** The ad loaded. */
	public void b() {
	}

	/** The ad closed. */
	public void c() {
	}

	/** The user left the app from the ad. */
	public void d() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
