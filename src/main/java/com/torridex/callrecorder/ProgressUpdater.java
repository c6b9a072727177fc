/*
 * Sets the seek bar on a 0–1000 scale and the elapsed-time label from the activity's player, then
 * reposts activity.progressUpdater after 150 ms; 30000 ms of 120000 gives 250.
 */
package com.torridex.callrecorder;

class ProgressUpdater implements Runnable {
	final RecordDetailActivity activity;

	ProgressUpdater(RecordDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		float progress = ((float) activity.mediaPlayer.getCurrentPosition() / activity.mediaPlayer
				.getDuration());
		activity.progressSeekBar.setProgress((int) (progress * 1000));
		activity.playedTimeText.setText(RecordingUtils
				.formatDuration(activity.mediaPlayer.getCurrentPosition() / 1000));
		activity.handler.postDelayed(activity.progressUpdater, 150);
	}
}
