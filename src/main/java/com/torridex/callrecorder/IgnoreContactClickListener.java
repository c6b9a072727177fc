/*
 * Toggles one row's checkbox. It reads the row position from the view's tag, adds or removes that
 * position in the adapter's selected list, updates the image and notifies the adapter's listener.
 */
package com.torridex.callrecorder;

import android.view.View;
import android.widget.ImageView;

import com.torridex.callrecorderkwmqscjyii.R;

class IgnoreContactClickListener implements View.OnClickListener {
	final IgnoreContactAdapter adapter;

	IgnoreContactClickListener(IgnoreContactAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Integer pos = (Integer)v.getTag();
		// Positions outside the current item list are ignored, and the listener is not notified.
		if (pos >= 0 && pos < this.adapter.items.size()) {
			int index = RecordingUtils.indexOf(this.adapter.selectedPositions, pos);
			// A non-negative index means the position is already selected, so it is removed by
			// that list index rather than by value.
			if (index >= 0) {
				this.adapter.selectedPositions.remove(index);
				ImageView checkBox = (ImageView)v;
				checkBox.setImageResource(R.drawable.ic_checkbox_unchecked);
			} else {
				this.adapter.selectedPositions.add(pos);
				ImageView checkBox = (ImageView)v;
				checkBox.setImageResource(R.drawable.ic_checkbox_checked);
			}
			this.adapter.listener.onSelectionChanged();
		}
	}
}
