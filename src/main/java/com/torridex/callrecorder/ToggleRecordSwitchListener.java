/*
 * Flips the recording on/off setting, updates its switch icon, and tells the recorder service
 * about the change.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

import com.torridex.callrecorderkwmqscjyii.R;

class ToggleRecordSwitchListener implements View.OnClickListener
{
	final SettingsActivity activity;

	ToggleRecordSwitchListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v) 
	{
		boolean value = SettingsPrefs.getSwitchState(activity);
		value = !value;
		SettingsPrefs.setSwitchState(activity, value);
		activity.recordSwitchImage.setImageResource(value?R.drawable.ic_setting_on:R.drawable.ic_setting_off);
		
		// Code 2 is sent when recording is switched on, and code 3 when it is switched off.
		Intent si = CallRecorderService.newIntent(activity, value?2:3);
		activity.startService(si);
	}
}
