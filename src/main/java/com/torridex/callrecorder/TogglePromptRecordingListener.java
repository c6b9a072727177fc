/*
 * Flips the prompt-recording setting, sets its switch icon to match, and sends the recorder
 * service a request with code 4.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

import com.torridex.callrecorderkwmqscjyii.R;

class TogglePromptRecordingListener implements View.OnClickListener
{
	final SettingsActivity activity;

	TogglePromptRecordingListener(SettingsActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{
		// The stored setting, not the icon, decides the new state.
		boolean value = SettingsPrefs.getPromptRecording(activity);
		value = !value;
		SettingsPrefs.setPromptRecording(activity, value);
		activity.noteSwitchImage.setImageResource(value?R.drawable.ic_setting_on:R.drawable.ic_setting_off);
		
		Intent si = CallRecorderService.newIntent(activity, 4);
		activity.startService(si);
	}
}
