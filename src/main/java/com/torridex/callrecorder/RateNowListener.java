package com.torridex.callrecorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Rate button of the main screen's rate prompt: opens this app's store page.
 */
class RateNowListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	RateNowListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The store link is built from this app's own package name, as ShareAppListener builds its
	 * link.
	 */
	static void openStorePage(Activity activity) {
		Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		openStorePage(this.activity);
	}
}
