/*
 * Shares a text message naming the app, with a store link to its package, through a chooser of
 * sending apps.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

import com.torridex.callrecorderkwmqscjyii.R;

class ShareAppListener implements View.OnClickListener
{
	final SettingsActivity activity;

	ShareAppListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v) 
	{
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		
		String app_name = activity.getResources().getString(R.string.app_name);
		// The link uses the running package name, so it always points at the installed package.
		String urlString = "market://details?id=" + activity.getPackageName();
		// share_message is a format string that takes the app name first and then the link.
		String msgBody = activity.getResources().getString(R.string.share_message,app_name,urlString);
		sendIntent.putExtra(Intent.EXTRA_TEXT,msgBody);
		activity.startActivity(Intent.createChooser(sendIntent,activity.getResources().getString(R.string.setting_share)));  
	}
}
