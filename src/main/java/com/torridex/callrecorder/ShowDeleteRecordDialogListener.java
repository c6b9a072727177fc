/*
 * Click handler that has the record detail screen show the dialog it registers under
 * DIALOG_DELETE, through showDialog.
 */
package com.torridex.callrecorder;

import android.view.View;

class ShowDeleteRecordDialogListener implements View.OnClickListener
{
	final RecordDetailActivity activity;

	ShowDeleteRecordDialogListener(RecordDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v) 
	{
		activity.showDialog(RecordDetailActivity.DIALOG_DELETE);
	}
}
