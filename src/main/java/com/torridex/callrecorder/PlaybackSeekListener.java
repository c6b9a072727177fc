/*
 * Seeks the player when the user drags the progress bar; progress changes made by code are
 * ignored.
 */
package com.torridex.callrecorder;

import android.widget.SeekBar;

class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener 
{
	final RecordDetailActivity activity;

	PlaybackSeekListener(RecordDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if (fromUser) 
		{
			int dur = activity.mediaPlayer.getDuration();
			// Progress counts thousandths of the duration, so 250 on a 60000 ms track seeks to
			// 15000 ms. Long arithmetic keeps the product from overflowing int.
			int value = (int) ((long) dur * progress / 1000L);
			activity.mediaPlayer.seekTo(value);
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
