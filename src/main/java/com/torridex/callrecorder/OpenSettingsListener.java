/*
 * Click handler on the main activity that opens the settings screen by starting SettingsActivity
 * with an explicit intent.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
	final MainActivity activity;

	OpenSettingsListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, SettingsActivity.class);
		this.activity.startActivity(intent);
	}
}
