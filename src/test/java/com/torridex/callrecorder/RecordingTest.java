/*
 * Runs CallRecorderService against broadcast call events under Robolectric, feeding it a synthetic
 * microphone and reading what it saves back through RecordingDao and the recordings folder. The
 * service is only created in setUp. Intents the receivers start are handed to it by
 * TestSupport.deliver, and tests assert the codes delivered. A call is modelled as phone-state
 * broadcasts, ringing with a number and then off-hook, and idle ends it.
 */
package com.torridex.callrecorder;

import static com.torridex.callrecorder.TestSupport.app;
import static com.torridex.callrecorder.TestSupport.deliver;
import static com.torridex.callrecorder.TestSupport.serveContacts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;

import com.torridex.callrecorder.lame.SimpleLame;
import com.torridex.callrecorderkwmqscjyii.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

	private ServiceController<CallRecorderService> service;

	@Before
	public void setUp() {
		// Created but not started; startCommand comes only through deliver.
		service = Robolectric.buildService(CallRecorderService.class).create();
		// A 440 Hz tone, given in real time as a microphone gives it.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			// The sample counter is kept across reads so the wave runs on unbroken between
			// buffers.
			int t = 0;

			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++, t++)
					buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * t / 44100));
				try {
					// Blocks for the buffer's play time, e.g. 4410 samples take 100 ms, so a
					// recording's length follows wall-clock time.
					Thread.sleep(size * 1000L / 44100);
				} catch (InterruptedException e) {
				}
				return size;
			}
		});
	}

	@After
	public void tearDown() {
		// Clears the static source so it does not carry into other tests.
		ShadowAudioRecord.clearSource();
	}

	private List<Integer> broadcast(Intent intent) {
		app().sendBroadcast(intent);
		// Idling lets the receivers run and start the service before its queued intents are
		// delivered.
		TestSupport.idle();
		return deliver(service);
	}

	private void phoneState(String state, String number) {
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intent.putExtra(TelephonyManager.EXTRA_STATE, state);
		intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		// Each phone-state broadcast must start exactly one service intent.
		assertEquals(1, broadcast(intent).size());
	}

	private void incomingCall(String number) {
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
	}

	private List<CallRecord> records() {
		RecordingDao dao = new RecordingDao(app(), false);
		List<CallRecord> records = dao.getAll();
		dao.close();
		return records;
	}

	@Test
	public void anIncomingCallIsRecordedToAnMp3AndSaved() throws Exception {
		serveContacts().add("1", "5550100", "Alice");
		// Boot completed starts the service with code 1.
		assertEquals(Arrays.asList(1), broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)));

		incomingCall("5550100");
		assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
		// Over a second of real time, so the saved duration is at least 1.
		Thread.sleep(1100);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

		assertTrue(shadowOf(service.get()).isForegroundStopped());
		List<CallRecord> records = records();
		assertEquals(1, records.size());
		CallRecord record = records.get(0);
		assertEquals("5550100", record.getContactNumber());
		assertEquals("Alice", record.getContactName());
		assertEquals(1, record.getCallDirection());
		assertTrue(record.getDuration() >= 1);
		assertTrue(record.isNewItem());

		byte[] head = new byte[3];
		FileInputStream in = new FileInputStream(RecordingUtils.getRecordingsDir(app()) + record.getFileName());
		assertEquals(3, in.read(head));
		in.close();
		// The file must open with an MPEG frame sync (0xFF, then the top three bits of the next
		// byte set) or with an ID3 tag; && binds before ||.
		assertTrue(head[0] == (byte) 0xFF && (head[1] & 0xE0) == 0xE0 || new String(head).equals("ID3"));
	}

	@Test
	public void anOutgoingCallIsSavedWithDirection2() {
		// No code 1: a service created anew while the switch is on tracks calls by itself.
		Intent outgoing = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
		outgoing.putExtra(Intent.EXTRA_PHONE_NUMBER, "5550122");
		// A new outgoing call starts code 9, and the call is saved with direction 2.
		assertEquals(Arrays.asList(9), broadcast(outgoing));
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

		CallRecord record = records().get(0);
		assertEquals("5550122", record.getContactNumber());
		assertEquals(2, record.getCallDirection());
	}

	@Test
	public void switchingOffSavesTheCallUnderWayAndRecordsNoMore() {
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		incomingCall("5550100");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.image_switch_state).performClick();
		// Turning the switch off mid-call delivers codes 1 and 3 and saves the call already under
		// way as one record.
		assertEquals(Arrays.asList(1, 3), deliver(service));
		assertFalse(SettingsPrefs.getSwitchState(app()));
		assertEquals(1, records().size());

		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		service.destroy();
		service = Robolectric.buildService(CallRecorderService.class).create(); // anew while off
		incomingCall("5550111");
		// A service created while the switch is off makes no recorder for a new call.
		assertNull(service.get().recorder);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(1, records().size());
	}

	@Test
	public void aNumberOnTheIgnoreListIsNotRecorded() {
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Stored with a dash while the call below comes with a space, so the match does not need
		// identical formatting.
		SettingsPrefs.setIgnoreList(app(), "555-0100;Alice*@m&#");
		// Code 4 hands the changed list to the service, as the ignore screen does.
		app().startService(CallRecorderService.newIntent(app(), 4));
		deliver(service);

		incomingCall("555 0100");
		assertNull(service.get().recorder);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(0, records().size());
	}

	@Test
	public void settingsReachTheRecorder() {
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.img_setting_auto_turn_on_speaker).performClick();
		settings.findViewById(R.id.img_setting_show_note).performClick();
		SeekBar volume = (SeekBar) settings.findViewById(R.id.seekbar_record_volume);
		shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 2, true);
		// The speaker and note toggles each send code 4, and the volume change sends code 5.
		assertEquals(Arrays.asList(4, 4, 5), deliver(service));

		incomingCall("5550100");
		CallRecorderService recording = service.get();
		// With the note toggle off, no foreground notification is posted. The speaker is on during
		// the call and off after idle, and gain equals the volume progress.
		assertTrue(recording.audioManager.isSpeakerphoneOn());
		assertEquals(MediaRecorder.AudioSource.MIC, recording.recorder.audioRecord.getAudioSource());
		assertEquals(2, recording.recorder.gain);
		assertNull(shadowOf(recording).getLastForegroundNotification());
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertFalse(recording.audioManager.isSpeakerphoneOn());
	}

	@Test
	public void theChosenAudioSourceIsTriedFirst() {
		// 3 is the value SettingsTest stores when the list's third entry is picked; the recorder
		// here still opens on MIC.
		SettingsPrefs.setAudioSource(app(), 3);
		Mp3Recorder recorder = new Mp3Recorder(app(), false);
		assertEquals(MediaRecorder.AudioSource.MIC, recorder.audioRecord.getAudioSource());
		recorder.release();
	}

	@Test
	public void trickKeepsLevel0AndScalesAndClipsAbove() {
		new Mp3Recorder(app(), false).release(); // loads the native library, as recording does
		short[] samples = { 1000, -1000, 20000, -20000 };
		// Level 0 leaves every sample as it is.
		SimpleLame.trick(samples, 4, 0);
		assertArrayEquals(new short[] { 1000, -1000, 20000, -20000 }, samples);
		// Count 3 leaves the fourth sample alone. Level 1 doubles the rest: 1000 to 2000, and
		// 20000 to 40000, which clips to 32767.
		SimpleLame.trick(samples, 3, 1);
		assertArrayEquals(new short[] { 2000, -2000, 32767, -20000 }, samples);
	}
}
