package com.torridex.callrecorder;

import android.view.View;

class ShowDeleteRecordDialogListener implements View.OnClickListener
{
	final RecordDetailActivity activity;

	ShowDeleteRecordDialogListener(RecordDetailActivity activity0)
	{
		activity = activity0;
	}

	public void onClick(View v) 
	{
		activity.showDialog(RecordDetailActivity.DIALOG_DELETE);
	}
}
