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

import java.util.HashMap;
import java.util.List;

/**
 * List adapter over Contact items. The selection is a list of Integer item positions shared with
 * the caller, not of contacts.
 */
public class ContactsAdapter extends BaseAdapter {

	ContactSelectionListener listener = null;
	private Context context;
	private LayoutInflater inflater = null;
	List items = null;
	List selected = null;
	private HashMap letterIndex = new HashMap();
	
	public ContactsAdapter(ContactSelectionListener listener, Context context, List items, List selected) 
	{
		
		this.listener = listener;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		
		this.items = items;
		this.selected = selected;
		
	}
	
	/**
	 * Returns the first position whose sort key starts with the letter, ignoring case, or -1. Hits
	 * are cached per letter and misses are not, so a missing letter rescans the whole list every
	 * time.
	 */
	public int positionForLetter(Character ch)
	{
		Character upper = Character.toUpperCase(ch);
		Integer found = (Integer)letterIndex.get(upper);
		if (found == null)
		{
			for (int i = 0; i < items.size(); i++)
			{
				Contact contact = (Contact)items.get(i);
				String s = contact.getSortKey();
				if (TextUtils.isEmpty(s))
					continue;
				
				if (Character.toUpperCase(s.charAt(0)) != upper)
					continue;
				else
				{
					// The cached position stays valid only while the order of items does not
					// change.
					letterIndex.put(upper, i);
					return i;
				}
			}
			
			return -1;
		}
		
		return found.intValue();
	}
	
	/**
	 * Drops every reference. After this, getCount and getView would hit null items, so the adapter
	 * must not be used again.
	 */
	public void release()
	{
		selected = null;
		items = null;
		inflater = null;
		context = null;
		listener = null;
		if (letterIndex != null) {
			letterIndex.clear();
			letterIndex = null;
		}
	}
	
	public void selectAll(boolean value) 
	{
		// With no items nothing changes. Otherwise the selection is rebuilt from scratch; for
		// example, 3 items and value true give positions 0, 1 and 2.
		if (items == null || selected == null || items.size() == 0)
			return;
		
		selected.clear();
		if (value)
		{
			for (int i = 0; i < items.size(); i++)
			{
				selected.add(i);
			}
		}
		
		super.notifyDataSetChanged();
		
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.add_contact_item, null);
			ContactViewHolder holder = new ContactViewHolder(this);
			holder.checkBox = (ImageView)convertView.findViewById(R.id.add_contact_check_box);
			holder.checkBox.setOnClickListener(new ContactCheckBoxClickListener(this));
			holder.name = (TextView)convertView.findViewById(R.id.add_contact_name);
			holder.number = (TextView)convertView.findViewById(R.id.add_contact_number);
			
			convertView.setTag(holder);
		}
		
		ContactViewHolder holder = (ContactViewHolder)convertView.getTag();
		// The checkbox carries its row position so the shared click listener knows which item to
		// toggle.
		holder.checkBox.setTag(position);
		Contact contact = (Contact)items.get(position);
		holder.number.setText(contact.getNumber());
		// A contact without a name shows its number in both fields.
		if (!TextUtils.isEmpty(contact.getName()))
			holder.name.setText(contact.getName());
		else
			holder.name.setText(contact.getNumber());
		
		if (selected.contains(position))
			holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked);
		else 
			holder.checkBox.setImageResource(R.drawable.ic_checkbox_unchecked);
		
		return convertView;
	}

}
