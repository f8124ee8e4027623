// Stand-in for the ad service's listener: no ad network is reached from this build.
package com.google.android.gms.ads;

public abstract class AdListener {

	/** Called once an ad has loaded. */
	public void onAdLoaded() {
	}
}
