/*
 * Toggles selection of every contact on the add-from-contacts screen. It flips the shared
 * allChecked flag, swaps the checkbox image, passes the choice to the indexer and updates the add
 * count.
 */
package com.torridex.callrecorder;

import android.view.View;

import com.torridex.callrecorderkwmqscjyii.R;

class AddFromContactsSelectAllListener implements View.OnClickListener {
	final AddFromContactsActivity activity;

	AddFromContactsSelectAllListener(AddFromContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.contacts == null || this.activity.contacts.size() == 0) {
			return;
		}
		// The image is chosen from the flag before it flips, so it shows the new state.
		this.activity.checkAllView.setBackgroundResource(this.activity.allChecked ? R.drawable.ic_checkbox_unchecked : R.drawable.ic_checkbox_checked);
		this.activity.allChecked = !this.activity.allChecked;
		if (this.activity.indexer != null) {
			this.activity.indexer.selectAll(this.activity.allChecked);
		}
		// The count is the whole list or zero; for example, selecting all of 12 contacts gives 12.
		this.activity.updateAddCount(this.activity.allChecked ? this.activity.contacts.size() : 0);
	}
}
