// Stand-in for the ad service's request: no ad network is reached from this build.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		/** Builds the request. */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
