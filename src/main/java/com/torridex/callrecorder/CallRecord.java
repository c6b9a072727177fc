/*
 * Holds one recorded call: contact name and number, direction, duration, start time, audio file
 * path and a new-item flag. fillContentValues copies these into ContentValues for a database row.
 * The row id is not a constructor argument; it stays 0 until setRowId is called.
 */
package com.torridex.callrecorder;

import android.content.ContentValues;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallRecord 
{
	private long rowId;
	/**
	 * The default is always overwritten by the constructor's isNew argument.
	 */
	private boolean newItem = true;
	private String contactName;
	private String contactNumber;
	private int callDirection;
	private int duration;
	private Date startTime;
	private String fileName;
	
	public CallRecord(String num, String name, int direction, Date time, int dur, String path, boolean isNew)
	{
		contactName = name;
		contactNumber = num;
		callDirection = direction;
		duration = dur;
		startTime = time;
		fileName = path;
		newItem = isNew;
	}
	
	public String getContactName() 
	{
		return contactName;
	}
	
	public void setDuration(int duration) 
	{
		this.duration = duration;
	}
	
	public void setRowId(long rowId) 
	{
		this.rowId = rowId;
	}
	
	public void fillContentValues(ContentValues values)
	{
		// Clearing first means a reused ContentValues keeps no stale keys from an earlier record.
		values.clear();
		
		// A null or empty name falls back to the number, so a record with number 12345 and no name
		// is stored with name 12345.
		if (TextUtils.isEmpty(contactName))
			values.put("f_contact_name", contactNumber);
		else
			values.put("f_contact_name", contactName);
		values.put("f_contact_number", contactNumber);
		values.put("f_call_direction", callDirection);
		values.put("f_duration", duration);		
		
		// The pattern keeps milliseconds, as in year-month-day hours:minutes:seconds.millis.
		// format throws on a null startTime.
		SimpleDateFormat  formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		values.put("f_start_time", formatter.format(startTime));
		values.put("f_file_name", fileName);
		
		// The flag is stored as the integer 1 for true and 0 for false.
		values.put("f_new_item", newItem?1:0);
	}

	public void setContactName(String contactName) 
	{
		this.contactName = contactName;
	}

	public void setStartTime(Date startTime) 
	{
		this.startTime = startTime;
	}

	public void setNewItem(boolean newItem) 
	{
		this.newItem = newItem;
	}

	public String getContactNumber() 
	{
		return contactNumber;
	}

	public void setCallDirection(int callDirection) 
	{
		this.callDirection = callDirection;
	}

	public void setContactNumber(String contactNumber) 
	{
		this.contactNumber = contactNumber;
	}

	public Date getStartTime() 
	{
		return startTime;
	}

	public int getDuration()
	{
		return duration;
	}
	
	public String getFileName() 
	{
		return fileName;
	}
	
	public long getRowId() 
	{
		return rowId;
	}
	
	public int getCallDirection() 
	{
		return callDirection;
	}
	
	public boolean isNewItem() 
	{
		return newItem;
	}
}
