/*
 * Runs on confirming a delete. It stops playback if it is active, removes the record's store row
 * and audio file, and closes the screen.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;

import java.io.File;

class DeleteRecordingListener implements DialogInterface.OnClickListener
{
	final RecordDetailActivity activity;

	DeleteRecordingListener(RecordDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) 
	{
		// States 2 and 3 are playing and paused, as set by PlayPauseClickListener. Removing the
		// progress callbacks stops them from touching the released player.
		if ((activity.playState == 2) || (activity.playState == 3))
		{
			activity.mediaPlayer.release();
			activity.handler.removeCallbacks(activity.progressUpdater);
		}
		
		activity.recordStore.delete(activity.record.getRowId());
		new File(activity.recordPath).delete();
		activity.finish();
	}
}
