/*
 * Tests SelDirActivity, a folder picker over external storage, by clicking through a small tree
 * made under the storage root in setUp. It then checks the file-name rule and the path, or lack of
 * one, returned to the caller.
 */
package com.torridex.callrecorder;

import static com.torridex.callrecorder.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torridex.callrecorderkwmqscjyii.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SelDirTest {

	private String root;
	private SelDirActivity picker;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		root = Environment.getExternalStorageDirectory().getAbsolutePath();
		new File(root, "Music/Calls").mkdirs();
		new File(root, "Music/(old)").mkdirs(); // sorts before ".."
		new File(root, "Alarms").mkdirs();
		// Extras name the result class and a default file name.
		Intent intent = new Intent(app(), SelDirActivity.class)
				.putExtra("result_class_name", RecordDetailActivity.class.getName())
				.putExtra("default_name", "call.mp3");
		picker = Robolectric.buildActivity(SelDirActivity.class, intent).setup().get();
	}

	private void open(int position) {
		ListView list = (ListView) picker.findViewById(R.id.sel_dir_file_list);
		// No row view is passed, so the click handler must work from the position alone.
		list.performItemClick(null, position, position);
	}

	private String shownPath() {
		return ((TextView) picker.findViewById(R.id.sel_dir_path)).getText().toString();
	}

	@Test
	public void browsesFoldersChecksTheNameAndReturnsThePath() {
		ListView list = (ListView) picker.findViewById(R.id.sel_dir_file_list);
		// At the root no ".." entry is listed: Alarms is first and Music second.
		assertEquals("Alarms", list.getItemAtPosition(0));
		open(1);
		assertEquals(root + "/Music", shownPath());
		// Inside a folder ".." comes first even though "(old)" sorts before it in plain string
		// order, so (old) is 1 and Calls is 2.
		assertEquals("..", list.getItemAtPosition(0));
		new File(root, "Music/Calls").delete(); // removed while the picker is open
		open(2);
		assertEquals(root + "/Music/Calls", shownPath());
		// The folder was deleted after listing yet still opens, with only ".." in it.
		assertEquals(1, list.getCount());
		open(0);
		assertEquals(root + "/Music", shownPath());
		open(1);
		assertEquals(root + "/Music/(old)", shownPath());
		picker.onBackPressed();
		// Back climbs one folder at a time and leaves the picker open at the root.
		picker.onBackPressed();
		assertEquals(root, shownPath());
		assertFalse(picker.isFinishing());

		EditText name = (EditText) picker.findViewById(R.id.sel_dir_file_name);
		// An empty name and one starting with a dot are both refused with the same toast.
		for (String refused : new String[] { "", ".call.mp3" }) {
			name.setText(refused);
			picker.findViewById(R.id.sel_dir_ok).performClick();
			assertEquals("Please enter a file name.", ShadowToast.getTextOfLatestToast());
			assertFalse(picker.isFinishing());
		}
		name.setText("call.mp3");
		picker.findViewById(R.id.sel_dir_ok).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The returned path is the folder shown plus the entered name.
		assertEquals(root + "/call.mp3", shadowOf(picker).getResultIntent().getStringExtra("path"));
	}

	@Test
	public void cancelReturnsNoPath() {
		picker.findViewById(R.id.sel_dir_cancel).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		// A result intent is set even on cancel, with no path extra.
		assertNull(shadowOf(picker).getResultIntent().getStringExtra("path"));
	}
}
