/*
 * Exercises the main recordings list under Robolectric, seeding the database and recordings folder
 * through insert, launching MainActivity and reading its rows, dialogs and started intents. List
 * positions in these tests run one ahead of indexes into main.records: position 1 is
 * records.get(0), the newest recording. Dialogs are found with ShadowAlertDialog and clicked
 * directly, and TestSupport.idle runs the work their clicks post. launch sets the tip prompt flag
 * first, so only the test that asks for the tip sees it.
 */
package com.torridex.callrecorder;

import static com.torridex.callrecorder.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.torridex.callrecorderkwmqscjyii.R;
import com.torridex.commonlib.ui.AppWallListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Saves a 65-second record, shown as "01:05" and marked new, with a file named after the
	 * contact. It also creates that empty file so deletion can be checked on disk. The path is the
	 * directory string joined straight to the name, and createNewFile fails the test if the file
	 * already exists.
	 */
	static CallRecord insert(String number, String name, int direction, long time) throws Exception {
		CallRecord record = new CallRecord(number, name, direction, new Date(time), 65, name + ".mp3", true);
		RecordingDao dao = new RecordingDao(app(), true);
		assertTrue(dao.insert(record));
		dao.close();
		File file = new File(RecordingUtils.getRecordingsDir(app()) + record.getFileName());
		file.getParentFile().mkdirs();
		assertTrue(file.createNewFile());
		return record;
	}

	private static ActivityController<MainActivity> launch(boolean tip) {
		SettingsPrefs.setPromptTip(app(), tip);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.idle();
		return controller;
	}

	private static View row(MainActivity main, int position) {
		ListView list = (ListView) main.findViewById(R.id.list_records);
		// getChildAt counts only visible children, so the list position is shifted by the first
		// visible one.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void openRow(MainActivity main, int position) {
		ListView list = (ListView) main.findViewById(R.id.list_records);
		// Passes the position as the item id as well.
		list.performItemClick(row(main, position), position, position);
	}

	/** The newest activity the screen started. */
	private static Intent lastStarted(MainActivity main) {
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void listsRecordingsNewestFirstAndReloadsWhenTheCountChanges() throws Exception {
		// Times are epoch milliseconds; Bob's is later, so Bob is listed first.
		insert("5550100", "Alice", 1, 1000000000000L);
		insert("5550122", "Bob", 2, 1100000000000L);
		ActivityController<MainActivity> controller = launch(false);
		MainActivity main = controller.get();

		assertEquals("2 recordings", text(main.getWindow().getDecorView(), R.id.text_record_list_count));
		View newest = row(main, 1);
		assertEquals("Bob", text(newest, R.id.record_contact_name));
		assertEquals("01:05", text(newest, R.id.record_duration));
		// Direction 2 shows the outgoing icon and 1 the incoming one.
		assertEquals(R.drawable.ic_call_outgoing,
				shadowOf(((ImageView) newest.findViewById(R.id.record_call_direction)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, newest.findViewById(R.id.record_new_index).getVisibility());
		assertEquals("Alice", text(row(main, 2), R.id.record_contact_name));
		assertEquals(R.drawable.ic_call_incoming,
				shadowOf(((ImageView) row(main, 2).findViewById(R.id.record_call_direction)).getDrawable()).getCreatedFromResId());

		insert("5550133", "Carol", 1, 1200000000000L);
		// A pause and resume reloads the list once the stored count differs from the shown one.
		controller.pause().resume();
		assertEquals("3 recordings", text(main.getWindow().getDecorView(), R.id.text_record_list_count));
	}

	@Test
	public void openingARowMarksItSeenAndOpensItsDetail() throws Exception {
		CallRecord record = insert("5550100", "Alice", 1, 1000000000000L);
		MainActivity main = launch(false).get();
		long id = ((CallRecord) main.records.get(0)).getRowId();

		openRow(main, 1);
		// Opening clears the new flag in memory, in the row's dot and in the database, which is
		// read back through a fresh dao.
		assertFalse(((CallRecord) main.records.get(0)).isNewItem());
		assertEquals(View.GONE, row(main, 1).findViewById(R.id.record_new_index).getVisibility());
		RecordingDao dao = new RecordingDao(app(), false);
		assertFalse(dao.getRecording(id).isNewItem());
		dao.close();
		Intent intent = lastStarted(main);
		assertEquals(RecordDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The detail screen gets the database row id as item_id.
		assertEquals(id, intent.getLongExtra("item_id", -1));
	}

	@Test
	public void selectedRowsAreDeletedWithTheirFilesAfterTheConfirmDialog() throws Exception {
		insert("5550100", "Alice", 1, 1000000000000L);
		insert("5550122", "Bob", 2, 1100000000000L);
		insert("5550133", "Carol", 1, 1200000000000L);
		MainActivity main = launch(false).get();
		TextView deleteButton = (TextView) main.findViewById(R.id.button_record_list_delete);

		main.findViewById(R.id.check_record_list_checkall).performClick();
		assertEquals("Delete(3)", deleteButton.getText().toString());
		// Check-all selects every records index; clicking it again clears them and the count drops
		// to 0.
		assertEquals(Arrays.asList(0, 1, 2), main.selectedRecords);
		main.findViewById(R.id.check_record_list_checkall).performClick();
		assertEquals("Delete(0)", deleteButton.getText().toString());

		row(main, 1).findViewById(R.id.record_check_box).performClick();
		// Newest first, positions 1 and 3 are Carol and Alice, records indexes 0 and 2.
		row(main, 3).findViewById(R.id.record_check_box).performClick();
		assertEquals("Delete(2)", deleteButton.getText().toString());
		deleteButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete the 2 selected recordings?", shadowOf(dialog).getMessage().toString());
		// In this dialog the negative button carries out the delete, as the checks below show.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.idle();

		assertEquals(1, main.records.size());
		assertEquals("Bob", ((CallRecord) main.records.get(0)).getContactName());
		assertEquals("1 recordings", text(main.getWindow().getDecorView(), R.id.text_record_list_count));
		String dir = RecordingUtils.getRecordingsDir(app());
		assertFalse(new File(dir + "Alice.mp3").exists());
		assertFalse(new File(dir + "Carol.mp3").exists());
		// Only the selected recordings lose their files; Bob's stays.
		assertTrue(new File(dir + "Bob.mp3").exists());
	}

	@Test
	public void tipExitAndAppWall() {
		MainActivity main = launch(true).get();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the tip stores its prompt flag as false.
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		assertFalse(SettingsPrefs.getPromptTip(app()));

		View settingsButton = main.findViewById(R.id.btn_settings);
		// onCreateOptionsMenu is called by hand with a PopupMenu's menu and must return true. The
		// third child of the settings button's parent opens the app wall.
		assertTrue(main.onCreateOptionsMenu(new PopupMenu(main, settingsButton).getMenu()));
		((ViewGroup) settingsButton.getParent()).getChildAt(2).performClick();
		assertEquals(AppWallListActivity.class.getName(), lastStarted(main).getComponent().getClassName());
		settingsButton.performClick();
		assertEquals(SettingsActivity.class.getName(), lastStarted(main).getComponent().getClassName());

		// Back shows an exit dialog instead of finishing; its positive button, labelled Exit,
		// finishes the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(main.isFinishing());
		assertEquals("Exit", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void theRatePromptComesAtChances036AndRatesOnTheStorePage() throws Exception {
		insert("5550100", "Alice", 1, 1000000000000L);
		ActivityController<MainActivity> controller = launch(false);
		MainActivity main = controller.get();
		List<Integer> shown = new ArrayList<Integer>();
		// Nine rounds, each opening the row and then pausing and resuming; the prompt must show in
		// rounds 0, 3 and 6 only.
		for (int i = 0; i < 9; i++) {
			openRow(main, 1);
			controller.pause().resume();
			if (main.rateDialog == null)
				continue;
			shown.add(i);
			// The first prompt is accepted, which opens the store page; the later ones are
			// declined.
			int button = i == 0 ? R.id.rate_5star_dialog_ok_sure : R.id.rate_5star_dialog_no_thanks;
			main.rateDialog.getWindow().findViewById(button).performClick();
			// Either button clears the dialog field.
			assertNull(main.rateDialog);
			if (i == 0) {
				Intent store = lastStarted(main);
				assertEquals(Intent.ACTION_VIEW, store.getAction());
				assertEquals("market://details?id=com.torridex.callrecorderkwmqscjyii", store.getDataString());
			}
		}
		assertEquals(Arrays.asList(0, 3, 6), shown);
		// After the rounds, the rate prompt flag is stored as false.
		assertFalse(SettingsPrefs.getPromptRate(app()));
	}
}
