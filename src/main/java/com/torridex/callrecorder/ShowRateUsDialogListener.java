package com.torridex.callrecorder;

import android.view.View;

class ShowRateUsDialogListener implements View.OnClickListener
{
	final SettingsActivity activity;
	
	ShowRateUsDialogListener(SettingsActivity activity0)
	{
		activity = activity0;
	}
	
	public void onClick(View v) 
	{
		// Opens the settings screen's managed dialog with id 1.
		activity.showDialog(1);
	}
}
