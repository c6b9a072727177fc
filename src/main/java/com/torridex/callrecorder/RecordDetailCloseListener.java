package com.torridex.callrecorder;

import android.view.View;

class RecordDetailCloseListener implements View.OnClickListener
{
	final RecordDetailActivity activity;
	
	RecordDetailCloseListener(RecordDetailActivity activity0)
	{
		activity = activity0;
	}

	public void onClick(View v) 
	{
		// Close button of the detail screen; finishing is its only action.
		activity.finish();
	}
}
