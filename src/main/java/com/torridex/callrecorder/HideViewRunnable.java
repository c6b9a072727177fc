package com.torridex.callrecorder;

import android.view.View;

/**
 * Runnable that hides the activity's letter hint; post it to the UI thread, since it changes a
 * view.
 */
class HideViewRunnable implements Runnable {
	
	final AddFromContactsActivity activity;
	
	HideViewRunnable(AddFromContactsActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public void run() {
		activity.charHint.setVisibility(View.GONE);
	}
}
