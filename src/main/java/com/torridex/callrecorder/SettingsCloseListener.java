/*
 * Closes the settings screen when its close view is clicked.
 */
package com.torridex.callrecorder;

import android.view.View;

class SettingsCloseListener implements View.OnClickListener
{
	final SettingsActivity activity;

	SettingsCloseListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v) 
	{
		activity.finish();
	}
}
