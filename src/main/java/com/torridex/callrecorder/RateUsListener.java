package com.torridex.callrecorder;

import android.content.DialogInterface;

/**
 * Rate button of the settings screen's rate dialog: opens the store page.
 */
class RateUsListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	RateUsListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RateNowListener.openStorePage(this.activity);
	}
}
