/*
 * Confirm handler for bulk deletion. For each selected recording it removes the database row
 * through the record manager and deletes the audio file only if that succeeds. It then reloads the
 * list and clears select-all.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;

import com.torridex.callrecorderkwmqscjyii.R;

import java.io.File;

class DeleteSelectedRecordingsListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DeleteSelectedRecordingsListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
				
		for (int x=0; x<this.activity.selectedRecords.size(); x++) {
			// selectedRecords holds positions into records. They are read before reloadRecords
			// runs, so they still match the list shown when the user confirmed.
			int pos = (Integer) this.activity.selectedRecords.get(x);
			CallRecord deleteRecord = (CallRecord) this.activity.records.get(pos);
			if (this.activity.recordManager.delete(deleteRecord.getRowId())) {
				// The file path is the recordings directory joined with the record's stored file
				// name.
				String path = RecordingUtils.getRecordingsDir(this.activity) + deleteRecord.getFileName();
				File file = new File(path);
				file.delete();
			}
		}
	
		this.activity.reloadRecords();
		if (this.activity.allChecked) {
			this.activity.checkAllImage.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
			this.activity.allChecked = false;
		}
	}
}
