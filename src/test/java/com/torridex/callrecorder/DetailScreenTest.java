/*
 * Robolectric tests for RecordDetailActivity. setUp stores one record through
 * MainScreenTest.insert and writes a three-byte file under its file name in the recordings folder.
 * It also makes every media source report a 65-second length. Each test opens the screen with
 * open(), then clicks its buttons and checks views, started intents and services, toasts, dialogs,
 * stored settings, the database and files on disk.
 */
package com.torridex.callrecorder;

import static com.torridex.callrecorder.TestSupport.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torridex.callrecorderkwmqscjyii.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

	private CallRecord record;
	private String path;

	@Before
	public void setUp() throws Exception {
		// The shadow environment reports external storage as mounted before any file is written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		record = MainScreenTest.insert("5550100", "Alice", 1, 1000000000000L);
		path = RecordingUtils.getRecordingsDir(app()) + record.getFileName();
		// The three bytes 1, 2, 3 let the export and share tests prove that a byte-for-byte copy
		// was made.
		FileOutputStream out = new FileOutputStream(path);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		// MediaInfo takes a duration of 65000 ms and a preparation delay of 0, so the player is
		// ready at once and every timing below is measured against 65 seconds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
	}

	/**
	 * setup() runs create, start and resume; TestSupport.idle then lets the screen's loading
	 * finish before any view is read.
	 */
	private static ActivityController<RecordDetailActivity> open(long id) {
		Intent intent = new Intent(app(), RecordDetailActivity.class).putExtra("item_id", id);
		ActivityController<RecordDetailActivity> controller = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup();
		TestSupport.idle();
		return controller;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the drawable resource the view's background was built from, so the play and pause
	 * button states can be compared by resource id.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsTheRecordingAndRefusesMissingData() throws Exception {
		RecordDetailActivity detail = open(record.getRowId()).get();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(record.getStartTime()),
				text(detail, R.id.text_record_detail_title));
		assertEquals("Alice", text(detail, R.id.text_caller_name));
		assertEquals("5550100", text(detail, R.id.text_caller_number));
		// 65000 ms is 65 s, which is 1 minute and 5 seconds, shown as "01:05".
		assertEquals("01:05", text(detail, R.id.text_palyer_total_time));

		CallRecord unnamed = MainScreenTest.insert("5550199", null, 2, 1100000000000L);
		// A record stored with a null name hides the number line entirely.
		assertEquals(View.GONE, open(unnamed.getRowId()).get().findViewById(R.id.text_caller_number).getVisibility());

		// Three failing cases: a negative id, an id with no row, and a real row whose file has
		// just been deleted. Each must finish the screen with the same toast.
		for (long id : new long[] { -1, 999, unnamed.getRowId() }) {
			new File(RecordingUtils.getRecordingsDir(app()) + unnamed.getFileName()).delete();
			// Toasts are cleared so each pass checks the toast from its own failed open.
			ShadowToast.reset();
			Intent intent = new Intent(app(), RecordDetailActivity.class).putExtra("item_id", id);
			// A screen that finishes in onCreate is never resumed.
			assertTrue(Robolectric.buildActivity(RecordDetailActivity.class, intent).create().get().isFinishing());
			assertEquals("The recording data is corrupted.", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void playsPausesAndResetsAtTheEnd() {
		RecordDetailActivity detail = open(record.getRowId()).get();
		View button = detail.findViewById(R.id.btn_player_play_pause);
		button.performClick();
		// After the first click the screen reports playState 2; after a pause it reports 3, and
		// after playback runs out it reports 1.
		assertEquals(2, detail.playState);
		assertEquals(R.drawable.btn_player_pause_background, background(button));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32600));
		assertEquals("00:32", text(detail, R.id.text_palyer_played_time));
		// Progress is checked on a 0 to 1000 scale: 32600 of 65000 ms gives about 501, and the
		// allowed delta of 10 covers timer steps.
		assertEquals(500, ((SeekBar) detail.findViewById(R.id.seekbar_play_progress)).getProgress(), 10);

		button.performClick();
		assertEquals(3, detail.playState);
		assertEquals(R.drawable.btn_player_play_background, background(button));
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(detail.mediaPlayer).getState());

		button.performClick();
		// Resuming near 32.6 s and advancing 33000 ms passes the 65000 ms end, so completion must
		// put the button, bar and clock back to the start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33000));
		assertEquals(1, detail.playState);
		assertEquals(R.drawable.btn_player_play_background, background(button));
		assertEquals(0, ((SeekBar) detail.findViewById(R.id.seekbar_play_progress)).getProgress());
		assertEquals("00:00", text(detail, R.id.text_palyer_played_time));
	}

	@Test
	public void exportsThroughTheFolderPicker() throws Exception {
		RecordDetailActivity detail = open(record.getRowId()).get();
		detail.findViewById(R.id.btn_record_detail_export).performClick();
		Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(SelDirActivity.class.getName(), pick.getComponent().getClassName());
		// The suggested export name is the contact name, an underscore, and the start time with
		// underscores, followed by ".mp3".
		String name = "Alice_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(record.getStartTime()) + ".mp3";
		assertEquals(name, pick.getStringExtra("default_name"));

		SelDirActivity picker = Robolectric.buildActivity(SelDirActivity.class, pick).setup().get();
		// Confirming without changing folder returns the export folder plus "/" plus the suggested
		// name.
		picker.findViewById(R.id.sel_dir_ok).performClick();
		String target = RecordingUtils.getExportDir(app()) + "/" + name;
		assertEquals(target, shadowOf(picker).getResultIntent().getStringExtra("path"));
		// The picker's result is handed back to the detail screen, which should copy the recording
		// to the target and confirm with a toast.
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(target).toPath()));
		assertEquals("Exported to " + target, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesACopyOfTheRecording() throws Exception {
		RecordDetailActivity detail = open(record.getRowId()).get();
		detail.findViewById(R.id.btn_record_detail_share).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared file comes from EXTRA_STREAM of the send intent inside the chooser. It must
		// sit in the export folder, not at the recording's own path.
		File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(RecordingUtils.getExportDir(app())), copy.getParentFile());
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void callsTextsAndTurnsTheSpeakerOnForTheRecordsNumber() {
		RecordDetailActivity detail = open(record.getRowId()).get();
		detail.findViewById(R.id.btn_record_detail_call).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());
		detail.findViewById(R.id.btn_record_detail_message).performClick();
		Intent sms = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:5550100", sms.getDataString());

		detail.findViewById(R.id.btn_no_other_side_voice).performClick();
		// The dialog's positive button must save auto speaker as on and send command 4 first among
		// started services. It must also hide the offer button.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(SettingsPrefs.getAutoSpeaker(app()));
		assertEquals(TestSupport.codes(TestSupport.startedServices()).get(0), Integer.valueOf(4));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_no_other_side_voice).getVisibility());
	}

	@Test
	public void deletesTheRecordingAfterTheConfirmDialog() {
		RecordDetailActivity detail = open(record.getRowId()).get();
		detail.findViewById(R.id.btn_trash).performClick();
		// In this dialog the negative button confirms the delete: the screen finishes, and both
		// the file and the database row are removed.
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		assertTrue(detail.isFinishing());
		assertFalse(new File(path).exists());
		RecordingDao dao = new RecordingDao(app(), false);
		assertNull(dao.getRecording(record.getRowId()));
		dao.close();
	}

	@Test
	public void raisesTheVolumeWhileOpenAndRestoresItAfter() {
		AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
		// The music volume starts at 3 so the test can see it raised to the maximum while the
		// screen is open and set back to 3 after destroy.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		ActivityController<RecordDetailActivity> controller = open(record.getRowId());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		controller.pause().stop().destroy();
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
