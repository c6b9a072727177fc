/*
 * Handles Audience Network native ad events for the main activity. On load it shows the ad
 * container, binds the ad into it and marks the native ad as shown; on error it falls back to the
 * banner. Both callbacks ignore any ad that is not the activity's current one.
 */
package com.torridex.callrecorder;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.torridex.callrecorderkwmqscjyii.R;

class FacebookAdListener implements AdListener {
	final MainActivity activity;

	FacebookAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// The identity check drops events from an ad that was replaced, or that was destroyed and
		// cleared by AdTimeoutRunnable.
		if (null==this.activity.nativeAd || this.activity.nativeAd != ad) {
			return;
		}
		
		try {
			// First unregister the ad view.
			this.activity.nativeAd.unregisterView();
	
			this.activity.adContainer.findViewById(R.id.ad_mini_container).setVisibility(View.VISIBLE);
			
			MainActivity.bindNativeAdView(this.activity.nativeAd, this.activity.adContainer, this.activity);
	
			if (null==this.activity.records || this.activity.records.size()==0) {
				this.activity.reloadRecords();
			}
			
			// Set only after binding succeeds. If binding throws, the flag stays false and
			// AdTimeoutRunnable can still switch to the banner.
			this.activity.nativeAdShown = true;
		} catch (Throwable t) {
			// errors while showing the ad are ignored
		}
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		if (null==this.activity.nativeAd || this.activity.nativeAd != ad) {
			return;
		}
	
		this.activity.bannerShown = true;
		if (this.activity.bannerAd != null) {
			this.activity.bannerAd.setVisibility(View.VISIBLE);
		}
	}
}
