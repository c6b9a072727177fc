package com.torridex.callrecorder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's child views; it is stored as the row view's tag.
 */
class ContactViewHolder {
	final ContactsAdapter adapter;
	public ImageView checkBox;
	public TextView name;
	public TextView number;
	
	ContactViewHolder(ContactsAdapter adapter) {
		this.adapter = adapter;
	}
}
