/*
 * Dialog button handler that finishes the main activity, whichever button it is attached to.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	FinishActivityListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
