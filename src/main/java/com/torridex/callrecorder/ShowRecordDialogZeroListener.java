package com.torridex.callrecorder;

import android.view.View;

class ShowRecordDialogZeroListener implements View.OnClickListener
{
	final RecordDetailActivity activity;

	ShowRecordDialogZeroListener(RecordDetailActivity activity0)
	{
		activity = activity0;
	}

	public void onClick(View v) 
	{
		// Opens the activity's managed dialog with id 0.
		activity.showDialog(0);
	}
}
