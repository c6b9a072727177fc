/*
 * Ignore list screen: IgnoreLoadTask loads the stored entries into the adapter, ticked rows
 * collect in selectedContacts, and onSelectionChanged keeps the delete button's count in step.
 * Delete starts IgnoreSaveTask only when something is ticked. Add opens AddFromContactsActivity
 * for a result. A result code of 2 runs refreshList, which clears the selection and the select-all
 * state before loading again with reloaded set.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.torridex.callrecorderkwmqscjyii.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ignore list screen: calls with these numbers are not recorded. Selected rows can be removed,
 * and contacts added through AddFromContactsActivity.
 */
public class IgnoreActivity extends Activity implements OnSelectionChangedListener, View.OnClickListener {

	/**
	 * onActivityResult matches this code, so results from other requests are left alone.
	 */
	private static final int REQUEST_ADD_CONTACTS = 0;

	List<Contact> contacts = null;
	List<Integer> selectedContacts = new ArrayList<Integer>();
	IgnoreContactAdapter adapter = null;
	ListView ignoreList = null;
	ImageView checkAllView = null;
	boolean allChecked = false;
	boolean destroyed = false;
	/**
	 * Only refreshList sets this, so it is false for the first load from onCreate and true for
	 * every load after an add.
	 */
	boolean reloaded = false;
	private Button deleteButton = null;

	final void updateDeleteCount(int count) {
		deleteButton.setText(getString(R.string.delete_selected) + "(" + count + ")");
	}

	/**
	 * Drops the selection and select-all, then loads the stored list into the existing adapter.
	 */
	final void refreshList() {
		selectedContacts.clear();
		allChecked = false;
		// The select-all image is reset to unchecked to agree with the emptied selection and the
		// "(0)" count.
		checkAllView.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
		updateDeleteCount(0);
		reloaded = true;
		new IgnoreLoadTask(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ignore);

		ignoreList = (ListView) findViewById(R.id.list_ignore);
		checkAllView = (ImageView) findViewById(R.id.check_ignore_checkall);
		checkAllView.setOnClickListener(new SelectAllClickListener(this));
		deleteButton = (Button) findViewById(R.id.btn_ignore_delete);
		deleteButton.setOnClickListener(this);
		findViewById(R.id.btn_ignore_add).setOnClickListener(this);
		findViewById(R.id.btn_ignore_back).setOnClickListener(this);
		updateDeleteCount(0);

		new IgnoreLoadTask(this).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ignore_delete:
			// With nothing ticked the delete tap does nothing, so no save task runs.
			if (selectedContacts.size() > 0)
				new IgnoreSaveTask(this).start();
			break;
		case R.id.btn_ignore_add:
			startActivityForResult(new Intent(this, AddFromContactsActivity.class), REQUEST_ADD_CONTACTS);
			break;
		case R.id.btn_ignore_back:
			finish();
			break;
		}
	}

	/**
	 * SaveContactsTask closes the add screen with result 2 once it has stored the new entries.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as leaving the picker with back, keeps the current list and
		// selection.
		if (requestCode == REQUEST_ADD_CONTACTS && resultCode == 2)
			refreshList();
	}

	@Override
	public void onSelectionChanged() {
		updateDeleteCount(selectedContacts.size());
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
}
