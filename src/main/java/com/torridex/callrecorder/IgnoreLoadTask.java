package com.torridex.callrecorder;

import com.torridex.callrecorderkwmqscjyii.R;
import com.torridex.commonlib.task.BackgroundTask;

/**
 * Loads the ignore list from settings into the activity, then fills or refreshes the list view.
 */
class IgnoreLoadTask extends BackgroundTask {
	private LoadingDialog loadingDialog;
	
	final IgnoreActivity activity;
	
	IgnoreLoadTask(IgnoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void preExecute() {
		loadingDialog = new LoadingDialog(activity);
		loadingDialog.setMessage(activity.getString(R.string.loading));
		loadingDialog.show();
		
		super.preExecute();
	}
	
	@Override
	protected void doInBackground() {
		String contents = SettingsPrefs.getIgnoreList(activity);
		// Replaces the activity's contacts, which postExecute hands to the adapter. The old list
		// stays as it is: the adapter draws from it until then.
		activity.contacts = ContactListCodec.decodeList(activity, contents);
	}
	
	@Override
	protected void postExecute() {
		// After destroy it returns before touching the dialog or the adapter.
		if (activity.destroyed) return;
		
		loadingDialog.dismiss();
		// On a reload the existing adapter gets the new data and the flag is cleared. The first
		// load creates the adapter.
		if (activity.reloaded) {
			activity.adapter.setData(activity.contacts, activity.selectedContacts);
			activity.reloaded = false;
		} else {
			activity.adapter = new IgnoreContactAdapter(activity, activity, activity.contacts, activity.selectedContacts);
			activity.ignoreList.setAdapter(activity.adapter);
		}
		super.postExecute();
	}
}
