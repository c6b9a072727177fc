/*
 * Returns the player screen to idle state 1: time shown as zero, play icon restored, progress bar
 * at the start.
 */
package com.torridex.callrecorder;

import com.torridex.callrecorderkwmqscjyii.R;

class PlaybackResetRunnable implements Runnable 
{
	final RecordDetailActivity activity;

	PlaybackResetRunnable(RecordDetailActivity activity)
	{
		this.activity = activity;
	}

	public void run() 
	{
		activity.playState = 1;
		activity.playedTimeText.setText(RecordingUtils.formatDuration(0));
		activity.playPauseButton.setBackgroundResource(R.drawable.btn_player_play_background);
		activity.progressSeekBar.setProgress(0);
	}

}
