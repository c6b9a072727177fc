/*
 * Saves the record volume chosen on the settings seek bar, shows it in the label, and sends the
 * recorder service a request with code 5.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.widget.SeekBar;

import com.torridex.callrecorderkwmqscjyii.R;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener 
{
	final SettingsActivity activity;

	VolumeSeekListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		if (fromUser) 
		{
			SettingsPrefs.setRecordVolume(activity, progress);
			// The label shows progress plus one, so stored 0 reads as 1 and stored 9 as 10. Only
			// user drags reach this code.
			String sv = String.format(activity.getString(R.string.common_lang_record_volume_string), progress + 1);
			activity.volumeText.setText(sv);	
			Intent si = CallRecorderService.newIntent(activity, 5);
			activity.startService(si);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) 
	{
		// nop
	}

	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		// nop
	}
}
