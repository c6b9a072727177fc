package com.torridex.callrecorder;

import android.view.View;

import com.torridex.callrecorderkwmqscjyii.R;
import com.torridex.commonlib.task.BackgroundTask;

/**
 * Loads contacts in doInBackground, then binds the list, or hides it when there are none.
 */
class LoadContactsTask extends BackgroundTask {
	
	final AddFromContactsActivity activity;
	private LoadingDialog dialog;
	
	LoadContactsTask(AddFromContactsActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		// The dialog is built here rather than in the constructor, so it only exists once the task
		// starts.
		dialog = new LoadingDialog(activity);
		dialog.setMessage(activity.getString(R.string.loading));
		dialog.show();
		super.onPreExecute();
	}

	@Override
	protected void doInBackground() {
		activity.loadContacts();
	}
	
	@Override
	protected void onPostExecute() {
		if (activity.destroyed) 
			return;
		dialog.dismiss();
		// A null or empty list hides both the list and the quick-search bar instead of binding an
		// empty adapter.
		if (activity.contacts != null && activity.contacts.size() > 0) {
			activity.indexer = new ContactsAdapter(activity, activity, activity.contacts, activity.selectedContacts);
			activity.listLayout.setVisibility(View.VISIBLE);
			activity.quickSearchView.setVisibility(View.VISIBLE);
			activity.contactList.setAdapter(activity.indexer);
		} else {
			activity.listLayout.setVisibility(View.GONE);
			activity.quickSearchView.setVisibility(View.GONE);
		}
		super.onPostExecute();
	}
}
