/*
 * While the activity's loaded flag is false, stops and hides the loading image, destroys and
 * clears the native ad, hides its container and shows the banner view. Each view is null-checked,
 * and nothing happens once loaded is true.
 */
package com.torridex.callrecorder;

import android.view.View;

class ResetViewsRunnable implements Runnable {
	final RecordDetailActivity activity;

	ResetViewsRunnable(RecordDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (!activity.loaded) {
			if (activity.loadingImage != null) {
				activity.loadingImage.clearAnimation();
				activity.loadingImage.setVisibility(View.GONE);
			}
			if (activity.nativeAd != null) {
				activity.nativeAd.destroy();
				activity.nativeAd = null;
			}
			if (activity.adContainer != null)
				activity.adContainer.setVisibility(View.GONE);
			if (activity.bannerAdView != null)
				activity.bannerAdView.setVisibility(View.VISIBLE);
		}
	}
}
