/*
 * Opens the ignore-list screen from settings when its view is clicked.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

class OpenIgnoreListListener implements View.OnClickListener
{
	final SettingsActivity activity;

	OpenIgnoreListListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v) 
	{
		Intent intent = new Intent(activity, IgnoreActivity.class);
		activity.startActivity(intent);
	}
}
