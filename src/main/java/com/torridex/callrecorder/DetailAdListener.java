/*
 * Switches the detail screen between a native ad and a banner as ad loading ends. Both outcomes
 * hide the loading image. Only events for the activity's current nativeAd change which ad view is
 * shown, so callbacks from any other ad leave the layout as it is.
 */
package com.torridex.callrecorder;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class DetailAdListener implements AdListener
{
	final RecordDetailActivity activity;

	DetailAdListener(RecordDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onError(Ad ad, AdError adError) 
	{
		if (activity.loadingImage != null)
		{
			activity.loadingImage.clearAnimation();
			activity.loadingImage.setVisibility(View.GONE);
		}
		
		// On failure, the native container is hidden and the banner is shown in its place.
		if ((activity.nativeAd != null) && (activity.nativeAd == ad))
		{
		    activity.adContainer.setVisibility(View.GONE);
			activity.bannerAdView.setVisibility(View.VISIBLE);	
		}
	}
	
	public void onAdLoaded(Ad ad) 
	{
		if (activity.loadingImage != null)
		{
			activity.loadingImage.clearAnimation();
			activity.loadingImage.setVisibility(View.GONE);
		}
		
		if ((activity.nativeAd != null) && (activity.nativeAd == ad))
		{
			try
			{
				// The banner is hidden and the native container shown before binding, so a failed
				// bind leaves the banner hidden.
				activity.bannerAdView.setVisibility(View.GONE);
			    activity.adContainer.setVisibility(View.VISIBLE);	
				// Views from an earlier binding are dropped first. Any exception is swallowed, and
				// loaded is set only when binding completes.
				activity.nativeAd.unregisterView();
		        activity.bindNativeAd(activity.nativeAd, activity.adUnitContainer, activity);
		        activity.loaded = true;
			}
			catch (Exception ex)
			{
			}
		}
	}
	
	/**
	 * Clicks need no handling here.
	 */
	public void onAdClicked(Ad ad)
	{
		
	}
}
