/*
 * Falls back from the native ad to the banner, unless a native ad was already shown: it marks the
 * banner as shown, destroys any pending native ad and makes the banner visible.
 */
package com.torridex.callrecorder;

import android.view.View;

class AdTimeoutRunnable implements Runnable {
	final MainActivity activity;

	AdTimeoutRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.nativeAdShown) {
			return;
		}
	
		this.activity.bannerShown = true;
	
		if (this.activity.nativeAd != null) {
			this.activity.nativeAd.destroy();
			// Nulling the field makes FacebookAdListener's identity check ignore late callbacks
			// from the destroyed ad.
			this.activity.nativeAd = null;
		}
		if (this.activity.bannerAd != null) {
			this.activity.bannerAd.setVisibility(View.VISIBLE);
		}
	}
}
