// Stand-in for the ad service's interstitial: no ad network is reached from this build. A requested
// ad is ready at once, and showing it writes a log line.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike the SDK, this fires onAdLoaded within loadAd.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	/** Shows the loaded ad. */
	public void show() {
		Log.i("InterstitialAd", "Interstitial shown for " + adUnitId);
	}
}
