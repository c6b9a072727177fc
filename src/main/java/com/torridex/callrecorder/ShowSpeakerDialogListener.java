/*
 * Click handler that has the record detail screen show the dialog it registers under
 * DIALOG_ENABLE_SPEAKER, through showDialog.
 */
package com.torridex.callrecorder;

import android.view.View;

class ShowSpeakerDialogListener implements View.OnClickListener
{
	final RecordDetailActivity activity;

	ShowSpeakerDialogListener(RecordDetailActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{
		activity.showDialog(RecordDetailActivity.DIALOG_ENABLE_SPEAKER);
	}
}
