/*
 * Caches the views of one call-record row, so CallRecordAdapter looks them up once per inflated
 * row instead of on every bind.
 */
package com.torridex.callrecorder;

import android.widget.ImageView;
import android.widget.TextView;

public class RecordViewHolder 
{
	public ImageView newIndexIcon;
	public ImageView checkBox;
	public ImageView directionIcon;
	public TextView durationText;
	public TextView timeText;
	public TextView contactNameText;      						
}
