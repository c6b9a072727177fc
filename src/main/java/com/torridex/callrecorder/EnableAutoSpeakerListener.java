/*
 * Dialog button handler. It turns the auto-speaker setting on, sends the recorder service a
 * request with code 4, and hides the button that offered this option.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

class EnableAutoSpeakerListener implements DialogInterface.OnClickListener
{
	final RecordDetailActivity activity;

	EnableAutoSpeakerListener(RecordDetailActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int id) 
	{
		SettingsPrefs.setAutoSpeaker(activity, true);
		// The same code 4 is sent when the prompt-recording setting is toggled.
		Intent si = CallRecorderService.newIntent(activity, 4);
		activity.startService(si);
		activity.noOtherSideVoiceButton.setVisibility(View.GONE);
	}
}
