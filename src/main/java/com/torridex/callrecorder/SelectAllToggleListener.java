/*
 * Toggles selection of every recording in the main list. It flips allChecked, swaps the checkbox
 * image, tells the adapter to select or clear all rows, and updates the delete count.
 */
package com.torridex.callrecorder;

import android.view.View;

import com.torridex.callrecorderkwmqscjyii.R;

class SelectAllToggleListener implements View.OnClickListener {
	final MainActivity activity;

	SelectAllToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Does nothing when there are no records; records must not be null here.
		if (this.activity.records.size() == 0) {
			return;
		}
		// The image is chosen from the flag before it flips, so it shows the new state.
		this.activity.checkAllImage.setBackgroundResource(this.activity.allChecked ? R.drawable.ic_checkbox_unchecked : R.drawable.ic_checkbox_checked);
		this.activity.allChecked = !this.activity.allChecked;
		if (this.activity.recordAdapter != null) {
			this.activity.recordAdapter.setAllSelected(this.activity.allChecked);
		}
		this.activity.updateDeleteCount(this.activity.allChecked ? this.activity.records.size() : 0);
	}
}
