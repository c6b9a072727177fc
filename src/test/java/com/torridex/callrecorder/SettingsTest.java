/*
 * Checks that each control on the settings screen stores its value through SettingsPrefs, updates
 * its own view and sends the service a coded intent. It also checks that the share, rate, feedback
 * and about rows start the expected intents or dialogs. Intents are read off the shadow queue and
 * dialogs through ShadowDialog.
 */
package com.torridex.callrecorder;

import static com.torridex.callrecorder.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torridex.callrecorderkwmqscjyii.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private SettingsActivity settings;

	@Before
	public void setUp() {
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		TestSupport.idle();
	}

	private String text(int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	private int image(int id) {
		// Returns the resource id the ImageView's drawable was made from, to tell the on and off
		// icons apart.
		return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Clicks a row that opens a dialog, then the dialog's button; returns the screen it started. */
	private Intent dialogButton(int row, int button) {
		settings.findViewById(row).performClick();
		// Looks the button up in the newest dialog, so the row click must have shown one.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void togglesSpinnerAndSeekBarStoreTheirValuesAndTellTheService() {
		assertEquals(R.drawable.ic_setting_on, image(R.id.img_setting_switch_state));
		// The switch starts on; each click flips both the stored state and its icon.
		settings.findViewById(R.id.img_setting_switch_state).performClick();
		assertFalse(SettingsPrefs.getSwitchState(app()));
		assertEquals(R.drawable.ic_setting_off, image(R.id.img_setting_switch_state));
		settings.findViewById(R.id.img_setting_switch_state).performClick();
		assertTrue(SettingsPrefs.getSwitchState(app()));
		settings.findViewById(R.id.img_setting_show_note).performClick();
		assertFalse(SettingsPrefs.getPromptRecording(app()));
		settings.findViewById(R.id.img_setting_auto_turn_on_speaker).performClick();
		assertTrue(SettingsPrefs.getAutoSpeaker(app()));
		assertEquals(R.drawable.ic_setting_on, image(R.id.img_setting_auto_turn_on_speaker));

		// The label shows the stored volume plus one: progress 3 is stored as 3 and shown as 4.
		assertEquals("Recording volume: 1", text(R.id.record_volume_text));
		SeekBar volume = (SeekBar) settings.findViewById(R.id.seekbar_record_volume);
		shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 3, true);
		assertEquals(3, SettingsPrefs.getRecordVolume(app()));
		assertEquals("Recording volume: 4", text(R.id.record_volume_text));
		// Switching off gives 3, back on gives 2, the note and speaker toggles give 4 each and the
		// volume gives 5.
		assertEquals(Arrays.asList(3, 2, 4, 4, 5), TestSupport.codes(TestSupport.startedServices()));

		assertEquals("Microphone 1", text(R.id.text_audio_source_selected));
		// The spinner is only the row's picker: not shown, its list opened by the row.
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.spinner_audio_source_select).getVisibility());
		settings.findViewById(R.id.settings_audio_source).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
		TestSupport.idle();
		assertEquals(3, SettingsPrefs.getAudioSource(app()));
		assertEquals("Microphone 2", text(R.id.text_audio_source_selected));
	}

	@Test
	public void sharesRatesTakesFeedbackAndTellsAbout() {
		settings.findViewById(R.id.settings_item_share).performClick();
		// The share intent is wrapped as the EXTRA_INTENT of the intent actually started, so it is
		// unwrapped first.
		Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Try Call Recorder: market://details?id=com.torridex.callrecorderkwmqscjyii",
				share.getStringExtra(Intent.EXTRA_TEXT));

		// For both the rate and feedback dialogs, the negative button is the one that goes on to
		// the store or mail app.
		Intent store = dialogButton(R.id.settings_item_rate, R.id.negativeButton);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.torridex.callrecorderkwmqscjyii", store.getDataString());
		Intent mail = dialogButton(R.id.settings_item_feedback, R.id.negativeButton);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:feedback@app.example", mail.getDataString());

		settings.findViewById(R.id.settings_item_about).performClick();
		// The about dialog shows the name, version and contact address on three lines.
		assertEquals("Call Recorder\nVersion 1.6.20\nsupport@app.example",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_msg)).getText().toString());
		settings.findViewById(R.id.btn_settings_back).performClick();
		assertTrue(settings.isFinishing());
	}
}
