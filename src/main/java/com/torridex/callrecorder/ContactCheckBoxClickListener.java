package com.torridex.callrecorder;

import android.view.View;
import android.widget.ImageView;

import com.torridex.callrecorderkwmqscjyii.R;

/**
 * Toggles the clicked row's position in the adapter's selection and swaps the checkbox image
 * directly, without a full list refresh.
 */
class ContactCheckBoxClickListener implements View.OnClickListener {

	final ContactsAdapter adapter;
	
	ContactCheckBoxClickListener(ContactsAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) 
	{
		
		Integer position = (Integer) v.getTag();
		// Positions outside the current item range are ignored.
		if (position < 0 || position >= adapter.items.size())
			return;
		
		// The index is looked up first because remove(int) removes by index, not by the Integer
		// value.
		int index = RecordingUtils.indexOf(adapter.selected, position.intValue());
		
		if (index >= 0) 
		{
			// already selected
			adapter.selected.remove(index);
			((ImageView)v).setImageResource(R.drawable.ic_checkbox_unchecked);
		} 
		else 
		{
			// add new selected
			adapter.selected.add(position);
			((ImageView)v).setImageResource(R.drawable.ic_checkbox_checked);
		}
		
		adapter.listener.onSelectionChanged();
		
	}

}
