package com.torridex.callrecorder;

import android.view.View;

/**
 * Stars of the five-star rate dialog: closes the dialog, then opens the store page.
 */
class RateStarClickListener extends DismissDialogListener {

	RateStarClickListener(MainActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		RateNowListener.openStorePage(this.activity);
	}
}
