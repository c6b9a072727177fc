/*
 * On click, starts an ACTION_SENDTO intent whose smsto: URI carries the activity record's contact
 * number, handing it to whatever app composes SMS messages.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SendSmsClickListener implements View.OnClickListener {
	final RecordDetailActivity activity;

	SendSmsClickListener(RecordDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		Uri uri = Uri.parse("smsto:" + activity.record.getContactNumber());
		intent.setData(uri);
		activity.startActivity(intent);
	}
}
