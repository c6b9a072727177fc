/*
 * Holds one row's checkbox and text views. It is kept in the row's tag so recycled rows skip
 * findViewById.
 */
package com.torridex.callrecorder;

import android.widget.ImageView;
import android.widget.TextView;

class IgnoreContactViewHolder {
	final IgnoreContactAdapter adapter;
	public ImageView checkBox;
	public TextView numberView;
	public TextView nameView;
	
	IgnoreContactViewHolder(IgnoreContactAdapter adapter) {
		this.adapter = adapter;
	}
}
