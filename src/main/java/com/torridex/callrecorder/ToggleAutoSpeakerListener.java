/*
 * Settings click handler for the auto speaker switch. It stores the opposite of the saved value
 * and shows the matching icon. Command 4 makes the service run loadSettings, so the next call it
 * records takes the new auto speaker value.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

import com.torridex.callrecorderkwmqscjyii.R;

class ToggleAutoSpeakerListener implements View.OnClickListener
{
	final SettingsActivity activity;

	ToggleAutoSpeakerListener(SettingsActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{
		// Flips auto speaker and its icon, then sends command 4, as EnableAutoSpeakerListener does.
		boolean value = SettingsPrefs.getAutoSpeaker(activity);
		value = !value;
		SettingsPrefs.setAutoSpeaker(activity, value);
		activity.speakerSwitchImage.setImageResource(value?R.drawable.ic_setting_on:R.drawable.ic_setting_off);
		
		Intent si = CallRecorderService.newIntent(activity, 4);
		activity.startService(si);
	}
}
