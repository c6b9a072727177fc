/*
 * Drives the ignore-list screens under Robolectric: settings opens the list, the list opens a
 * contact picker whose picks are merged into the stored list, and checked rows are deleted from
 * it. Each hand-off takes the next started intent from the shadow and builds the next activity
 * with it. Background loading is awaited with TestSupport.waitFor before asserting. Stored state
 * is checked by decoding the preference string back into a number-to-name map.
 */
package com.torridex.callrecorder;

import static com.torridex.callrecorder.TestSupport.app;
import static com.torridex.callrecorder.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torridex.callrecorderkwmqscjyii.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IgnoreListTest {

	/**
	 * Reads a row's label by view id; the cast assumes the id names a TextView.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void contactsPickedOnTheAddScreenJoinTheIgnoreList() throws Exception {
		TestSupport.ContactsProvider provider = TestSupport.serveContacts();
		for (char letter = 'A'; letter <= 'T'; letter++)
			provider.add(String.valueOf((int) letter), "555-01" + (letter - 'A' + 10), letter + "name");
		// A second row on A's number: 21 rows are served, yet 20 are listed and P lands at
		// position 15, so this row takes no place in the list.
		provider.add("99", "555-0110", "Aname again");
		SettingsPrefs.setIgnoreList(app(), "5550125;Pname*@m&#"); // P is added again below

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.settings_item_ignore_list).performClick();
		Intent toIgnore = shadowOf(settings).getNextStartedActivity();
		final IgnoreActivity ignore = Robolectric.buildActivity(IgnoreActivity.class, toIgnore).setup().get();
		waitFor(() -> ignore.adapter != null);
		// Only the pre-stored entry is shown before anything is added.
		assertEquals(1, ignore.ignoreList.getCount());

		ignore.findViewById(R.id.btn_ignore_add).performClick();
		Intent toAdd = shadowOf(ignore).getNextStartedActivityForResult().intent;
		final AddFromContactsActivity add = Robolectric.buildActivity(AddFromContactsActivity.class, toAdd).setup().get();
		waitFor(() -> add.indexer != null);
		assertEquals(20, add.contactList.getCount());

		// The bar's letters are laid out when it is drawn; touch the band of "P".
		QuickSearchBar bar = add.quickSearchView;
		bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
		// Splits the padded height into 27 equal bands. y = top padding + 16.5 bands is the middle
		// of band 16, counting from 0, which the assertions tie to "P" and list position 15 (A to
		// O come first).
		float band = (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom() - 6) / 27f;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, bar.getPaddingTop() + 16.5f * band, 0));
		TestSupport.idle();
		assertEquals(15, add.contactList.getFirstVisiblePosition());
		assertEquals("P", add.charHint.getText().toString());
		assertEquals(View.VISIBLE, add.charHint.getVisibility());
		// The letter hint is hidden again once two seconds of main-looper time pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, add.charHint.getVisibility());

		// With nothing checked, Add leaves the picker open.
		add.findViewById(R.id.btn_add_contacts_add).performClick();
		assertFalse(add.isFinishing());
		// Rows 0 and 1 of the scrolled list are positions 15 and 16, P and Q.
		add.contactList.getChildAt(0).findViewById(R.id.add_contact_check_box).performClick();
		add.contactList.getChildAt(1).findViewById(R.id.add_contact_check_box).performClick();
		assertEquals("Add(2)", ((TextView) add.findViewById(R.id.btn_add_contacts_add)).getText().toString());
		add.findViewById(R.id.btn_add_contacts_add).performClick();
		waitFor(add::isFinishing);
		// Result code 2 is the one handed back to the ignore screen below; the add also queues one
		// service intent, code 4.
		assertEquals(2, shadowOf(add).getResultCode());
		assertEquals(Arrays.asList(4), TestSupport.codes(TestSupport.startedServices()));

		// The picker's result is delivered to the waiting list screen by hand.
		shadowOf(ignore).receiveResult(toAdd, 2, null);
		waitFor(() -> !ignore.reloaded);
		TestSupport.idle();
		// P was stored already, so picking it again leaves one entry for 5550125 and the list
		// grows by one only.
		assertEquals(2, ignore.ignoreList.getCount());
		Map<String, String> stored = ContactListCodec.decodeMap(app(), SettingsPrefs.getIgnoreList(app()));
		assertEquals("Pname", stored.get("5550125"));
		assertEquals("Qname", stored.get("5550126"));
	}

	@Test
	public void removingSelectedRowsKeepsTheOthers() throws Exception {
		// Two entries, Alice on 5550100 and Bob on 5550122, as the decoded map later shows.
		SettingsPrefs.setIgnoreList(app(), "5550100;Alice*@m&#5550122;Bob*@m&#");
		final IgnoreActivity ignore = Robolectric.buildActivity(IgnoreActivity.class).setup().get();
		waitFor(() -> ignore.adapter != null);
		TestSupport.idle();
		ListView list = ignore.ignoreList;
		assertEquals("Alice", text(list.getChildAt(0), R.id.ignore_contact_name));
		// A reload leaves the shown rows alone until it hands the new list to the adapter.
		List<Contact> shown = ignore.contacts;
		ignore.refreshList();
		// Spins until refreshList has replaced the list object, then checks that the adapter still
		// has two rows.
		while (ignore.contacts == shown)
			Thread.sleep(5);
		assertEquals(2, list.getAdapter().getCount());
		TestSupport.idle();

		ignore.findViewById(R.id.check_ignore_checkall).performClick();
		assertEquals("Delete(2)", ((TextView) ignore.findViewById(R.id.btn_ignore_delete)).getText().toString());
		// Clicking check-all a second time clears every selection, so only row 0, Alice, is picked
		// next.
		ignore.findViewById(R.id.check_ignore_checkall).performClick();
		list.getChildAt(0).findViewById(R.id.ignore_contact_check_box).performClick();
		assertEquals("Delete(1)", ((TextView) ignore.findViewById(R.id.btn_ignore_delete)).getText().toString());
		ignore.findViewById(R.id.btn_ignore_delete).performClick();
		// Deletion is done once one contact remains and the reload flag is down; it queues one
		// service intent, code 4, as adding does.
		waitFor(() -> ignore.contacts.size() == 1 && !ignore.reloaded);
		assertEquals(Arrays.asList(4), TestSupport.codes(TestSupport.startedServices()));

		Map<String, String> stored = ContactListCodec.decodeMap(app(), SettingsPrefs.getIgnoreList(app()));
		assertEquals(1, stored.size());
		assertEquals("Bob", stored.get("5550122"));
		assertTrue(ignore.selectedContacts.isEmpty());
		ignore.findViewById(R.id.btn_ignore_back).performClick();
		assertTrue(ignore.isFinishing());
	}
}
