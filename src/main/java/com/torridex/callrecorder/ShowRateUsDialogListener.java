/*
 * Click handler that has the settings screen show the dialog it registers under DIALOG_RATE_US,
 * through showDialog.
 */
package com.torridex.callrecorder;

import android.view.View;

class ShowRateUsDialogListener implements View.OnClickListener
{
	final SettingsActivity activity;
	
	ShowRateUsDialogListener(SettingsActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{
		activity.showDialog(SettingsActivity.DIALOG_RATE_US);
	}
}
