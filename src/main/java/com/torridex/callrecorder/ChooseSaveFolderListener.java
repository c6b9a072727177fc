/*
 * Opens the folder chooser to export the shown recording. The chooser gets the export directory
 * and a file name built from the contact name and start time, and returns to the detail screen
 * with request code 0.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.torridex.callrecorderkwmqscjyii.R;

import java.text.SimpleDateFormat;

class ChooseSaveFolderListener implements View.OnClickListener
{
	final RecordDetailActivity activity;

	ChooseSaveFolderListener(RecordDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v) 
	{
		String status = Environment.getExternalStorageState();
		// Without mounted external storage, a toast is shown and no chooser opens.
		if (!status.equals(Environment.MEDIA_MOUNTED)) 
		{
			Toast.makeText(activity, R.string.error_no_sd_card, Toast.LENGTH_SHORT).show();	
			return;
		}
		
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String timeText = formatter.format(activity.record.getStartTime());
		// For contact Ann, the name is Ann_ plus the start time as
		// year_month_day_hour_minute_second, then .mp3.
		String fileName = activity.record.getContactName() + "_" + timeText + ".mp3";
        
		Intent intent = new Intent(activity, SelDirActivity.class);
		intent.putExtra("result_class_name", RecordDetailActivity.class.getName());
		intent.putExtra("default_folder", RecordingUtils.getExportDir(activity));
		intent.putExtra("default_name", fileName);
		activity.startActivityForResult(intent, 0); 
	}
}
