/*
 * Dialog button handler that stores the tip setting as false before calling showTipIfNeeded, so
 * that check sees the updated value.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;

class TipOkListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	TipOkListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SettingsPrefs.setPromptTip(this.activity, false);
		this.activity.showTipIfNeeded();
	}
}
