/*
 * Dialog button handler that stores false for the rate-prompt setting through SettingsPrefs,
 * whichever button it is attached to.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;

class RateNeverListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	RateNeverListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SettingsPrefs.setPromptRate(this.activity, false);
	}
}
