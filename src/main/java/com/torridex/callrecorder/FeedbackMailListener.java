/*
 * Opens an e-mail composer addressed to the feedback address when the dialog button is pressed.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class FeedbackMailListener implements DialogInterface.OnClickListener
{
	final SettingsActivity activity;

	FeedbackMailListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) 
	{
		try
		{
			// ACTION_SENDTO with a mailto URI targets e-mail apps. If none can handle it,
			// startActivity throws and the exception is swallowed, so the click does nothing.
			Uri emailUri = Uri.parse( "mailto:feedback@app.example");
			Intent openEmail = new Intent(	Intent.ACTION_SENDTO, emailUri);
			activity.startActivity(openEmail);
		}
		catch (Exception ex)
		{
			
		}
	}
}
