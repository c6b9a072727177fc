package com.torridex.callrecorder;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;

import com.torridex.callrecorderkwmqscjyii.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Records calls in the background. Receivers and screens send it a code through newIntent: 1
 * start, 2 switch on, 3 switch off, 4 and 5 reload the settings, 6 to 9 call events for its
 * CallStateTracker, whose listener it is.
 */
public class CallRecorderService extends Service implements CallStateListener {

	public static final String EXTRA_NUMBER = "number";
	private static final String EXTRA_CODE = "code";

	int callState = 0;
	Mp3Recorder recorder = null;
	boolean speakerMode = false;
	String currentFilePath = null;
	int volumeGain = 0;
	AudioManager audioManager = null;

	private Handler handler = null;
	private CallStateTracker tracker = null;
	private Map<String, String> ignoreList = null;
	private boolean autoSpeaker = false;
	private boolean promptRecording = true;
	private int recordVolume = 0;

	private String currentFileName = null;
	private int recordDirection = 0;
	private String recordNumber = null;

	public static Intent newIntent(Context context, int code) {
		Intent intent = new Intent(context, CallRecorderService.class);
		intent.putExtra(EXTRA_CODE, code);
		return intent;
	}

	private void loadSettings() {
		ignoreList = ContactListCodec.decodeMap(this, SettingsPrefs.getIgnoreList(this));
		autoSpeaker = SettingsPrefs.getAutoSpeaker(this);
		promptRecording = SettingsPrefs.getPromptRecording(this);
		recordVolume = SettingsPrefs.getRecordVolume(this);
	}

	/** Reloads the settings and tracks calls while the switch is on. */
	private void setUpTracking() {
		loadSettings();
		if (SettingsPrefs.getSwitchState(this))
			tracker.start();
	}

	/**
	 * Stops the recorder and, when it captured anything, saves the call as a new record. The
	 * notice and the speaker are put back either way.
	 */
	private void finishRecording(int direction, String number) {
		if (recorder == null)
			return;

		recorder.release();
		long start = recorder.getStartTime();
		long stop = recorder.getStopTime();
		recorder = null;

		// The start time stays 0 when capture never began.
		if (start != 0) {
			CallRecord record = new CallRecord(number, RecordingUtils.lookupContactName(this, number),
					direction, new Date(start), (int) ((stop - start) / 1000), currentFileName, true);
			RecordingDao dao = new RecordingDao(this, true);
			dao.insert(record);
			dao.close();
		}

		stopForegroundNotice();
		if (speakerMode) {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}

	void stopForegroundNotice() {
		stopForeground(true);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		tracker = new CallStateTracker(this, this);
		// A service made anew (after its process ended) tracks calls as code 1 sets it up.
		setUpTracking();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null)
			return START_STICKY;

		int code = intent.getIntExtra(EXTRA_CODE, 0);
		switch (code) {
		case 1:
			setUpTracking();
			break;
		case 2:
			tracker.start();
			break;
		case 3:
			// The stopped tracker drops the call's end, so a recording under way is saved now.
			finishRecording(recordDirection, recordNumber);
			tracker.stop();
			break;
		case 4:
		case 5:
			loadSettings();
			break;
		case 6:
		case 7:
		case 8:
		case 9:
			tracker.onCallEvent(code, intent.getStringExtra(EXTRA_NUMBER));
			break;
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCallIdle() {
	}

	@Override
	public void onRinging(String number) {
	}

	/**
	 * Numbers on the ignore list are compared in the normalized form of its keys.
	 */
	@Override
	public void onCallStarted(int direction, String number) {
		if (recorder != null || ignoreList.containsKey(RecordingUtils.normalizePhoneNumber(number)))
			return;

		String dir = RecordingUtils.getRecordingsDir(this);
		new File(dir).mkdirs();
		currentFileName = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date()) + ".mp3";
		currentFilePath = dir + currentFileName;
		recordDirection = direction;
		recordNumber = number;

		speakerMode = autoSpeaker;
		if (speakerMode)
			handler.post(new SpeakerphoneRunnable(this));
		volumeGain = recordVolume;

		if (promptRecording) {
			Notification notice = new Notification.Builder(this)
					.setSmallIcon(R.drawable.ic_turn_on)
					.setContentTitle(getString(R.string.app_name))
					.setContentText(getString(R.string.recording_notice))
					.build();
			startForeground(1, notice);
		}
		handler.post(new StartRecordingTask(this));
	}

	@Override
	public void onCallEnded(int direction, String number) {
		finishRecording(direction, number);
	}
}
