/*
 * Opens the audio-source spinner from its arrow, first selecting the detected source; source 1
 * maps to position 0.
 */
package com.torridex.callrecorder;

import android.view.View;

class SpinnerArrowListener implements View.OnClickListener
{
	final SettingsActivity activity;

	SpinnerArrowListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v) 
	{
		int source = activity.detectAudioSource();
		activity.audioSourceSpinner.setSelection(source - 1);
		activity.audioSourceSpinner.performClick();
	}
}
