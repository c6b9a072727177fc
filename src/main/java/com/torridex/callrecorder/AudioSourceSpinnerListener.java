/*
 * Handles choices in the settings audio-source spinner. The first selection event is skipped.
 * After that, the chosen source is saved and its label refreshed whenever it differs from the
 * detected one.
 */
package com.torridex.callrecorder;

import android.view.View;
import android.widget.AdapterView;

class AudioSourceSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final SettingsActivity activity;

	AudioSourceSpinnerListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id) 
	{
		// the first selection event comes from the initial layout, not from the user
		if (!activity.spinnerReady)
			activity.spinnerReady = true;
		else
		{
			// Spinner positions start at 0 and stored sources start at 1, so position 0 maps to
			// source 1. Nothing is written when the choice already matches.
			int source = activity.detectAudioSource();
			if (source != (position + 1))
			{
				SettingsPrefs.setAudioSource(activity, position + 1);
				String sourceName = activity.audioSourceName(position + 2);
				activity.audioSourceText.setText(sourceName);	
			}
		}
	}

	public void onNothingSelected(AdapterView parent) 
	{
		// nop
	}
}
