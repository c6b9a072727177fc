/*
 * Toggles playback of the recording. In any state other than 2 it starts or resumes playing and
 * schedules the progress updater. In state 2 it pauses as state 3 and cancels the updater.
 */
package com.torridex.callrecorder;

import android.view.View;

import com.torridex.callrecorderkwmqscjyii.R;

class PlayPauseClickListener implements View.OnClickListener
{
	final RecordDetailActivity activity;

	PlayPauseClickListener(RecordDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v) 
	{
		if (activity.playState != 2)
		{
			activity.playState = 2;
			activity.playPauseButton.setBackgroundResource(R.drawable.btn_player_pause_background);
			activity.mediaPlayer.start();
			// The updater first runs 150 ms after playback starts.
			activity.handler.postDelayed(activity.progressUpdater, 150);
		}
		else
		{
			activity.playState = 3;
			activity.playPauseButton.setBackgroundResource(R.drawable.btn_player_play_background);
			activity.mediaPlayer.pause();
			activity.handler.removeCallbacks(activity.progressUpdater);
		}
	}
}
