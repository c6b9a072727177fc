/*
 * Backs a list view of call records, each row with a check box. The caller supplies and shares two
 * lists: the records, and the selected row positions. getView reads both, setAllSelected rewrites
 * the selection in place, and CheckBoxClickListener changes it directly and reports through the
 * SelectionListener. release drops every reference, so getCount or getView must not be called
 * after it.
 */
package com.torridex.callrecorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torridex.callrecorderkwmqscjyii.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class CallRecordAdapter extends BaseAdapter
{	
	/**
	 * items holds CallRecord objects; selectedPositions holds Integer row positions.
	 */
	List items = null;
	List selectedPositions = null;
	private LayoutInflater inflater = null;
	private Context context = null;
	SelectionListener selectionListener = null;
	
	public CallRecordAdapter(SelectionListener listener, Context context, List items, List selected)
	{
		selectionListener = listener;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		selectedPositions = selected;
	}
	
	public void release()
	{
		selectedPositions = null;
		items = null;
		inflater = null;
		context = null;
		selectionListener = null;
	}
	
	public void setData(List items, List selected)
	{
		selectedPositions = selected;
		this.items = items;
		// Both lists are swapped together and the view is redrawn from the new ones.
		super.notifyDataSetChanged();	    
	}
	
	public void setAllSelected(boolean value)
	{
		if ((items == null) || (selectedPositions == null))
			return;
		
		// With no items, the selection is left untouched and no redraw happens.
		if (items.size() == 0)
			return;
		
		// The list is rebuilt in place so the caller's reference stays current; selecting all of 3
		// items gives [0, 1, 2].
		selectedPositions.clear();
		
		if (value)
			for (int i = 0; i < items.size(); i++)
				selectedPositions.add(i);
		
		super.notifyDataSetChanged();
	}
	
	public int getCount() 
	{
		return items.size();
	}

	public Object getItem(int position) 
	{
		return items.get(position);
	}

	public long getItemId(int position) 
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{		
		RecordViewHolder holder = null;
		
		// A row is inflated and wired only when no recycled view is offered; a recycled row reuses
		// its holder and its check-box listener.
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.record_item_normal, null);

			holder = new RecordViewHolder();

			holder.checkBox = (ImageView) convertView.findViewById(R.id.record_check_box);
			holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
			
			holder.contactNameText = (TextView) convertView.findViewById(R.id.record_contact_name);
			holder.directionIcon = (ImageView) convertView.findViewById(R.id.record_call_direction);
			holder.newIndexIcon = (ImageView) convertView.findViewById(R.id.record_new_index); 
			holder.durationText = (TextView) convertView.findViewById(R.id.record_duration);
			holder.timeText = (TextView) convertView.findViewById(R.id.record_time);    						
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (RecordViewHolder) convertView.getTag();
		}
		
		// The tag carries the row position to CheckBoxClickListener. It is reset on every bind
		// because recycled rows move to other positions.
		holder.checkBox.setTag(position);
		CallRecord r = (CallRecord) items.get(position);
		
		holder.contactNameText.setText(r.getContactName());
		holder.durationText.setText(RecordingUtils.formatDuration(r.getDuration()));
		
		SimpleDateFormat  formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		holder.timeText.setText(formatter.format(r.getStartTime()));
		
		int visibility = View.GONE;
		boolean isNew = r.isNewItem();
		if (isNew)
			visibility = View.VISIBLE;
		holder.newIndexIcon.setVisibility(visibility);
		
		int icon = R.drawable.ic_call_outgoing;
		// Direction 1 shows the incoming icon; any other value shows outgoing.
		if (r.getCallDirection() == 1)
			icon = R.drawable.ic_call_incoming;
		holder.directionIcon.setImageResource(icon);
		
		// The int position autoboxes to Integer, matching the Integer values held in the
		// selection.
		if (selectedPositions.contains(position))
			holder.checkBox.setImageResource(R.drawable.ic_checkbox_checked);
		else
			holder.checkBox.setImageResource(R.drawable.ic_checkbox_unchecked);
		
		return convertView;
	}
}
