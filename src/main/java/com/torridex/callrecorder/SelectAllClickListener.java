/*
 * Toggles select-all on the ignore list screen. It flips allChecked, swaps the header checkbox
 * image, asks the adapter to select or clear every row, and sets the delete count to the list size
 * or zero. With a null or empty contact list it does nothing.
 */
package com.torridex.callrecorder;

import android.view.View;

import com.torridex.callrecorderkwmqscjyii.R;

class SelectAllClickListener implements View.OnClickListener {
	final IgnoreActivity activity;
	
	SelectAllClickListener(IgnoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.contacts == null) return;
		if (activity.contacts.size() == 0) return;
		//Inverse the all checked flag.
		activity.checkAllView.setBackgroundResource(!activity.allChecked ? R.drawable.ic_checkbox_checked :
			R.drawable.ic_checkbox_unchecked);
		
		activity.allChecked = !activity.allChecked;

		if (activity.adapter != null) {
			activity.adapter.selectAll(activity.allChecked);
		}
		
		activity.updateDeleteCount(activity.allChecked ? activity.contacts.size() : 0);
	}
}
