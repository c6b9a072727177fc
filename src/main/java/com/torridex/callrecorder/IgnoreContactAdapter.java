/*
 * List adapter that shows Contact items, each with a checkbox, and tracks checked rows as a list
 * of Integer positions. Each row's checkbox listener toggles its position in that list and
 * notifies the selection listener. selectAll and setData rewrite the data and redraw. The selected
 * list is held by reference, so changes are visible to whoever passed it in.
 */
package com.torridex.callrecorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torridex.callrecorderkwmqscjyii.R;

import java.util.List;

public class IgnoreContactAdapter extends BaseAdapter {

	private Context context;
	
	/**
	 * Called by the row checkbox listener after every toggle.
	 */
	OnSelectionChangedListener listener = null;
	
	private LayoutInflater inflater = null;
	
	/**
	 * Must hold Contact objects, because getView casts each item.
	 */
	List items = null;
	
	/**
	 * Holds Integer row positions into items; setData replaces both lists together so they stay
	 * matched.
	 */
	List selectedPositions = null;
	
	public IgnoreContactAdapter(OnSelectionChangedListener listener, Context context, List items, List selectedPositions) {
		super();
		this.listener = listener;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.selectedPositions = selectedPositions;
	}
	
	/**
	 * Drops every reference. The adapter must not be drawn after this, because getCount would read
	 * the null items list.
	 */
	public void clear() {
		this.selectedPositions = null;
		this.items = null;
		this.inflater = null;
		this.context = null;
		this.listener = null;
	}
	
	public void setData(List items, List selectedPositions){
		this.selectedPositions = selectedPositions;
		this.items = items;
		super.notifyDataSetChanged();
	}
	
	public void selectAll(boolean selectAll) {
		// Does nothing when either list is missing or there are no items.
		if (null == this.items || null == this.selectedPositions || this.items.size() == 0) {
			return;
		}
		// Clearing first means select-none leaves an empty list and select-all yields exactly 0 to
		// size-1, for example 0, 1, 2 for three items.
		this.selectedPositions.clear();
		if (selectAll) {
			for (int x=0; x<this.items.size(); x++) {
				this.selectedPositions.add(x);
			}
		}
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IgnoreContactViewHolder holder = null;
		// New rows have their views and checkbox listener set up once; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			convertView  = this.inflater.inflate(R.layout.ignore_contact_item, null);
			holder = new IgnoreContactViewHolder(this);
			holder.checkBox = (ImageView)convertView.findViewById(R.id.ignore_contact_check_box);
			holder.checkBox.setOnClickListener(new IgnoreContactClickListener(this));
			holder.nameView  = (TextView)convertView.findViewById(R.id.ignore_contact_name);
			holder.numberView = (TextView)convertView.findViewById(R.id.ignore_contact_number);
			convertView.setTag(holder);
		} else {
			holder = (IgnoreContactViewHolder)convertView.getTag();
		}
		// The tag is reset on every bind so that a recycled checkbox reports its current row.
		holder.checkBox.setTag(position);
		
		Contact contact = (Contact) this.items.get(position);
    	holder.numberView.setText(contact.getNumber());
    	// Falls back to showing the number when the name is null or empty.
    	if (!TextUtils.isEmpty(contact.getName())) {
    		holder.nameView.setText(contact.getName());
    	} else {
    		holder.nameView.setText(contact.getNumber());
    	}

    	// position is boxed to an Integer, which matches the Integer entries in the list.
    	if (this.selectedPositions.contains(position)) {
    		holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked);
		} else {
			holder.checkBox.setImageResource(R.drawable.ic_checkbox_unchecked);
		}
    	return convertView;
	}

}
