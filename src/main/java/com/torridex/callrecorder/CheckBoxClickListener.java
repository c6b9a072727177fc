/*
 * Toggles the check box of the row whose position is in the view's tag. It updates the adapter's
 * shared selection list and the icon, then notifies the selection listener.
 */
package com.torridex.callrecorder;

import android.view.View;
import android.widget.ImageView;

import com.torridex.callrecorderkwmqscjyii.R;

class CheckBoxClickListener implements View.OnClickListener
{
	final CallRecordAdapter adapter;

	CheckBoxClickListener(CallRecordAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(View v) 
	{
		Integer idx = (Integer) v.getTag();
		// A tag outside the current items is ignored, for example one left over after the list
		// shrank.
		if ((idx < 0) || (idx >= adapter.items.size()))
			return;

		int i = RecordingUtils.indexOf(adapter.selectedPositions, idx);
		if (i >= 0)
		{
			// Removal is by index i, not by value, so the entry holding idx is the one dropped.
			adapter.selectedPositions.remove(i);
			((ImageView)v).setImageResource(R.drawable.ic_checkbox_unchecked);
		}
		else
		{
			adapter.selectedPositions.add(idx);
			((ImageView)v).setImageResource(R.drawable.ic_checkbox_checked);
		}

		adapter.selectionListener.onSelectionChanged();
	}
}
