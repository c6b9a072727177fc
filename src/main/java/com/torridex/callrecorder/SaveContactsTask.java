package com.torridex.callrecorder;

import android.content.Intent;
import android.text.TextUtils;

import com.torridex.callrecorderkwmqscjyii.R;
import com.torridex.commonlib.task.BackgroundTask;

import java.util.Map;

/**
 * Merges the selected contacts into the stored ignore list, then starts the service with command
 * 4. A non-cancelable dialog stays up meanwhile.
 */
class SaveContactsTask extends BackgroundTask {
	
	final AddFromContactsActivity activity;
	private LoadingDialog dialog;
	
	SaveContactsTask(AddFromContactsActivity activity) {
		super();
		this.activity = activity;
		dialog = new LoadingDialog(activity);
	}
	
	@Override
	protected void onPreExecute() {
		dialog.setMessage(activity.getString(R.string.saving));
		dialog.setCancelable(false);
		dialog.show();
		super.onPreExecute();
	}

	@Override
	protected void doInBackground() {
		
		String ignoreList = SettingsPrefs.getIgnoreList(activity);
		// Existing entries are kept. The map is keyed by the normalized number, as decodeMap keys
		// it, so a selected number already present keeps its key and takes the new name.
		Map contacts = ContactListCodec.decodeMap(activity, ignoreList);
		for (int i = 0; i < activity.selectedContacts.size(); i++) {
			int index = (Integer) activity.selectedContacts.get(i);
			Contact c = (Contact) activity.contacts.get(index);
			// A contact without a number has no key, so it is skipped.
			if (TextUtils.isEmpty(c.getNumber()))
				continue;
			contacts.put(RecordingUtils.normalizePhoneNumber(c.getNumber()), c.getName());
		}
		
		String ignoreContacts = ContactListCodec.encodeMap(contacts);
		SettingsPrefs.setIgnoreList(activity, ignoreContacts);
		Intent intent = CallRecorderService.newIntent(activity, 4);
		activity.startService(intent);
	}
	
	@Override
	protected void onPostExecute() {
		// Once the activity is destroyed, its dialog window and result no longer matter, so all UI
		// work and the base callback are skipped.
		if (activity.destroyed) 
			return;
		dialog.dismiss();
		activity.setResult(2);
		activity.finish();
		super.onPostExecute();
	}
}
