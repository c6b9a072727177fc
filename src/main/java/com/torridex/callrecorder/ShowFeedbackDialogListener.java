package com.torridex.callrecorder;

import android.view.View;

class ShowFeedbackDialogListener implements View.OnClickListener
{
	final SettingsActivity activity;
	
	ShowFeedbackDialogListener(SettingsActivity activity0)
	{
		activity = activity0;
	}
	
	public void onClick(View v) 
	{
		// Opens the settings screen's managed dialog with id 2.
		activity.showDialog(2);
	}
}
