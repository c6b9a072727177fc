/*
 * When the confirm view is clicked, starts a SaveContactsTask for the contacts picked on the
 * add-from-contacts screen.
 */
package com.torridex.callrecorder;

import android.view.View;

class ConfirmAddContactsListener implements View.OnClickListener
{
	final AddFromContactsActivity activity;

	ConfirmAddContactsListener(AddFromContactsActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// With nothing selected, the click does nothing and no task starts.
		if (activity.selectedContacts.size() > 0)
		{
			SaveContactsTask task = new SaveContactsTask(activity);
			task.start();
		}
	}
}
