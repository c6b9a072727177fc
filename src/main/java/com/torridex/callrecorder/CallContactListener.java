/*
 * Places a phone call to the number of the record on the detail screen when its view is clicked.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallContactListener implements View.OnClickListener
{
	final RecordDetailActivity activity;

	CallContactListener(RecordDetailActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{
		// ACTION_CALL dials at once rather than opening the dialer with the number filled in.
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.record.getContactNumber()));        	                        
		activity.startActivity(callIntent); 
	}
}
