/*
 * When an AdMob ad is closed, opens RecordDetailActivity for the item the main activity has
 * selected.
 */
package com.torridex.callrecorder;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class AdClosedOpenDetailListener extends AdListener {
	final MainActivity activity;

	AdClosedOpenDetailListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		Intent intent = new Intent(this.activity, RecordDetailActivity.class);
	
		// Read when the ad closes, so the id sent is whatever item is selected at that moment.
		intent.putExtra("item_id", this.activity.selectedItemId);
	
		this.activity.startActivity(intent);
	}
}
