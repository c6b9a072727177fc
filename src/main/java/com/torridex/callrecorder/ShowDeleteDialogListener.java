/*
 * Opens the activity's managed dialog with id 0 only when at least one recording is selected; with
 * none selected, the click does nothing.
 */
package com.torridex.callrecorder;

import android.view.View;

class ShowDeleteDialogListener implements View.OnClickListener {
	final MainActivity activity;

	ShowDeleteDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.selectedRecords.size() > 0) {
			this.activity.showDialog(0);
		}
	}
}
