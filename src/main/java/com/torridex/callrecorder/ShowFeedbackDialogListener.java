/*
 * Click handler that has the settings screen show its feedback dialog, the one under
 * DIALOG_FEEDBACK, through showDialog.
 */
package com.torridex.callrecorder;

import android.view.View;

class ShowFeedbackDialogListener implements View.OnClickListener
{
	final SettingsActivity activity;
	
	ShowFeedbackDialogListener(SettingsActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{
		activity.showDialog(SettingsActivity.DIALOG_FEEDBACK);
	}
}
