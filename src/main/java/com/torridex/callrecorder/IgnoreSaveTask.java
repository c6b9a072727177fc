package com.torridex.callrecorder;

import android.content.Intent;
import android.text.TextUtils;

import com.torridex.callrecorderkwmqscjyii.R;
import com.torridex.commonlib.task.BackgroundTask;

import java.util.HashMap;
import java.util.Map;

//Save the ignore list.
class IgnoreSaveTask extends BackgroundTask
{
	final IgnoreActivity activity;
	private LoadingDialog loadingDialog;
	
	IgnoreSaveTask(IgnoreActivity activity) {
		super();
		loadingDialog = new LoadingDialog(activity);
		this.activity = activity;
	}
	
	@Override
	protected void preExecute() {
		loadingDialog.setMessage(activity.getString(R.string.saving));
		// Not cancelable, so the dialog stays up until the save finishes.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		
		super.preExecute();
	}
	
	/**
	 * Rebuilds the ignore list as contacts minus the selected rows. Entries are keyed by
	 * number: rows without a number are dropped, and for a repeated number the last name wins.
	 */
	@Override
	protected void doInBackground() {
		Map<String, String> tempMap = new HashMap<String, String>();
		
		for(int i = 0; i < activity.contacts.size(); i++) {
			Contact c = activity.contacts.get(i);
			if (!TextUtils.isEmpty(c.getNumber())) {
				tempMap.put(c.getNumber(), c.getName());
			}
		}
		
		int index;
		for(int i = 0; i < activity.selectedContacts.size(); i++) {
			// selectedContacts holds positions into contacts, so both must come from the same
			// load.
			index = activity.selectedContacts.get(i);
			Contact c = activity.contacts.get(index);
			if (!TextUtils.isEmpty(c.getNumber())) {
				tempMap.remove(c.getNumber());
			}
		}
		
		//Save contents to the settings.
		String saveData = ContactListCodec.encodeMap(tempMap);
		SettingsPrefs.setIgnoreList(activity, saveData);
		
		//Refresh the ignore rule package.
		Intent intent = CallRecorderService.newIntent(activity, 4);
		activity.startService(intent);
	}
	
	@Override
	protected void postExecute() {
		// After destroy the dialog is not dismissed and the list is not refreshed.
		if (activity.destroyed) return;
		
		loadingDialog.dismiss();
		
		
		activity.refreshList();
		
		super.postExecute();
	}
}
