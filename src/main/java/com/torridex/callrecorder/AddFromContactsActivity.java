/*
 * Screen where contacts are loaded by LoadContactsTask and ticked, with the Add button's count
 * kept in step through onSelectionChanged. The quick search bar's clicks go through
 * ContactSearchKeyListener to showLetterFrom, which moves the list and shows the letter in
 * charHint; the shared handler hides it again with hideHint. The destroyed flag is set only in
 * onDestroy.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torridex.callrecorderkwmqscjyii.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone's contacts with a letter bar; the selected ones are added to the ignore list.
 */
public class AddFromContactsActivity extends Activity implements ContactSelectionListener {

	List<Contact> contacts = null;
	/**
	 * Ticked entries as Integers; its size is the number onSelectionChanged writes into the Add
	 * button.
	 */
	List<Integer> selectedContacts = new ArrayList<Integer>();
	ContactsAdapter indexer = null;
	LinearLayout listLayout = null;
	ListView contactList = null;
	QuickSearchBar quickSearchView = null;
	TextView charHint = null;
	ImageView checkAllView = null;
	boolean allChecked = false;
	boolean destroyed = false;
	private Button addButton = null;
	private Handler handler = new Handler();
	/**
	 * Posted on handler so charHint is hidden a second after the last letter shown.
	 */
	private Runnable hideHint = new HideViewRunnable(this);

	final void loadContacts() {
		contacts = RecordingUtils.loadContacts(this);
	}

	final void updateAddCount(int count) {
		addButton.setText(getString(R.string.add) + "(" + count + ")");
	}

	/**
	 * Moves the list to the first contact of the letter, if any, and shows the letter for a
	 * second.
	 */
	final void showLetterFrom(char letter) {
		int position = indexer.positionForLetter(letter);
		// A negative position means positionForLetter found no place for the letter; the list then
		// stays put, but the letter is still shown.
		if (position >= 0)
			contactList.setSelection(position);
		charHint.setText(String.valueOf(letter));
		charHint.setVisibility(View.VISIBLE);
		// Dropping the pending hide first restarts the timer: letters at 0 ms and 800 ms keep the
		// hint up until 1800 ms, not 1000 ms.
		handler.removeCallbacks(hideHint);
		handler.postDelayed(hideHint, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_from_contacts);

		listLayout = (LinearLayout) findViewById(R.id.layout_add_contacts_list);
		contactList = (ListView) findViewById(R.id.list_add_contacts);
		quickSearchView = (QuickSearchBar) findViewById(R.id.quick_search_bar);
		quickSearchView.setOnClickListener(new ContactSearchKeyListener(this));
		charHint = (TextView) findViewById(R.id.text_char_hint);
		checkAllView = (ImageView) findViewById(R.id.check_add_contacts_checkall);
		checkAllView.setOnClickListener(new AddFromContactsSelectAllListener(this));
		addButton = (Button) findViewById(R.id.btn_add_contacts_add);
		addButton.setOnClickListener(new ConfirmAddContactsListener(this));
		findViewById(R.id.btn_add_contacts_back).setOnClickListener(new FinishClickListener(this));
		// The button reads the add label plus "(0)" before any contact is loaded or ticked.
		updateAddCount(0);

		new LoadContactsTask(this).start();
	}

	@Override
	public void onSelectionChanged() {
		updateAddCount(selectedContacts.size());
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		// A pending hide is dropped so hideHint does not run after the screen is destroyed.
		handler.removeCallbacks(hideHint);
		super.onDestroy();
	}
}
