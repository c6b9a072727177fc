/*
 * Builds whichever activity the package's launch intent names and lets the main looper settle. It
 * then prints the switch state, the record count label and one line per visible record row to
 * standard output.
 */
package com.torridex.callrecorder;

import static com.torridex.callrecorder.TestSupport.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torridex.callrecorderkwmqscjyii.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, under Robolectric, and prints what the main screen shows.
 * Not one of the tests: README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// The launch component is resolved by class name, so the screen opened follows the
		// manifest rather than a class named here.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(screen, launcher).setup().get();
		TestSupport.idle();

		System.out.println("Switch: " + (SettingsPrefs.getSwitchState(main) ? "on" : "off"));
		System.out.println(text(main.getWindow().getDecorView(), R.id.text_record_list_count));
		ListView list = (ListView) main.findViewById(R.id.list_records);
		// Child indexes start after the header views, so header rows are not printed as records.
		for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Child i sits at adapter position first-visible + i; direction 1 prints as incoming
			// and any other value as outgoing.
			CallRecord record = (CallRecord) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			System.out.println(text(row, R.id.record_contact_name) + "  " + text(row, R.id.record_time) + "  "
					+ text(row, R.id.record_duration) + "  " + (record.getCallDirection() == 1 ? "incoming" : "outgoing")
					+ (record.isNewItem() ? "  new" : ""));
		}
	}
}
