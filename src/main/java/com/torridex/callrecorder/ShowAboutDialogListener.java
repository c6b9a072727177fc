/*
 * Click handler that has the settings screen open its about dialog through showDialog with
 * DIALOG_ABOUT.
 */
package com.torridex.callrecorder;

import android.view.View;

class ShowAboutDialogListener implements View.OnClickListener
{
	final SettingsActivity activity;
	
	ShowAboutDialogListener(SettingsActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{
		activity.showDialog(SettingsActivity.DIALOG_ABOUT);
	}
}
