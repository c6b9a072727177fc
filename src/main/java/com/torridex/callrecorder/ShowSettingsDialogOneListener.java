package com.torridex.callrecorder;

import android.view.View;

class ShowSettingsDialogOneListener implements View.OnClickListener
{
	final SettingsActivity activity;
	
	ShowSettingsDialogOneListener(SettingsActivity activity0)
	{
		activity = activity0;
	}
	
	public void onClick(View v) 
	{
		// Opens the settings screen's managed dialog with id 1.
		activity.showDialog(1);
	}
}
