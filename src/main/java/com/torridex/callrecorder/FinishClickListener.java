/*
 * Click listener that closes the AddFromContactsActivity it was built with by calling its
 * finish().
 */
package com.torridex.callrecorder;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final AddFromContactsActivity activity;
	
	FinishClickListener(AddFromContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
