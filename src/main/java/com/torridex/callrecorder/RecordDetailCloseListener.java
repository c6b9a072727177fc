/*
 * Closes the record detail screen when its close view is clicked.
 */
package com.torridex.callrecorder;

import android.view.View;

class RecordDetailCloseListener implements View.OnClickListener
{
	final RecordDetailActivity activity;
	
	RecordDetailCloseListener(RecordDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v) 
	{
		activity.finish();
	}
}
