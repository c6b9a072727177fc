package com.torridex.callrecorder;

import android.view.View;

class ShowAboutDialogListener implements View.OnClickListener
{
	final SettingsActivity activity;
	
	ShowAboutDialogListener(SettingsActivity activity0)
	{
		activity = activity0;
	}
	
	public void onClick(View v) 
	{
		// Opens the settings screen's managed dialog with id 3.
		activity.showDialog(3);
	}
}
