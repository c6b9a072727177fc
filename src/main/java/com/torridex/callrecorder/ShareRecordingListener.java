/*
 * Shares the shown recording. It first copies the file into the export folder under a readable
 * name, then offers the copy to other apps through a chooser. Without mounted storage, a toast is
 * shown and nothing is shared.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.torridex.callrecorderkwmqscjyii.R;

import java.io.File;
import java.text.SimpleDateFormat;

class ShareRecordingListener implements View.OnClickListener
{
	final RecordDetailActivity activity;

	ShareRecordingListener(RecordDetailActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v) 
	{
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) 
		{
			Toast.makeText(activity, R.string.error_no_sd_card, Toast.LENGTH_SHORT).show();	
			return;
		}
		
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String timeText = formatter.format(activity.record.getStartTime());
		// The export directory is joined directly to the name, so it must end with a separator:
		// dir /x/ gives /x/Ann_ plus the timestamp and .mp3.
		String dst = RecordingUtils.getExportDir(activity) + activity.record.getContactName() + "_" + timeText + ".mp3";
		
		try
		{
			RecordingUtils.copyFile(activity, activity.recordPath, dst);
		}
		catch (Exception ex)
		{
			Toast.makeText(activity, R.string.error_save_file_failed, Toast.LENGTH_SHORT).show();
			return;
		}

        File newFile = new File(dst);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The copy is passed as a file URI; the audio MIME type lets the chooser list apps that
        // accept audio.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(newFile));
        shareIntent.setType("audio/x-mpeg");
        Intent choose = Intent.createChooser(shareIntent, activity.getString(R.string.common_lang_share_by));
        activity.startActivity(choose);
	}
}
