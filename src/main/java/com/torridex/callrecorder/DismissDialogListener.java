/*
 * Dismisses the activity's rate dialog and drops the activity's reference to it.
 */
package com.torridex.callrecorder;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final MainActivity activity;

	DismissDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.rateDialog.dismiss();
		this.activity.rateDialog = null;
	}
}
