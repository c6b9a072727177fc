package com.torridex.callrecorder;

import android.view.View;

class ShowSpeakerDialogListener implements View.OnClickListener
{
	final RecordDetailActivity activity;

	ShowSpeakerDialogListener(RecordDetailActivity activity0)
	{
		activity = activity0;
	}
	
	public void onClick(View v) 
	{
		// Opens the activity's managed dialog with id 1.
		activity.showDialog(1);
	}
}
