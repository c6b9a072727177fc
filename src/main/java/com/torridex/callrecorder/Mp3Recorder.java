/*
 * Records audio to an MP3 file on a background RecordingThread, using the native mp3lame library
 * loaded when the class initializes. The constructor probes for a working AudioRecord setup.
 * startRecording then sets running and starts the thread, which reads this object's fields
 * (audioRecord, bufferSize, sampleRate, gain, outputPath, handler) directly. waitUntilStopped
 * clears running and blocks on lock until the thread signals that it has ended. release calls it
 * before freeing the AudioRecord, so the thread cannot read from a released recorder.
 */
package com.torridex.callrecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;

public class Mp3Recorder {

	static {
		System.loadLibrary("mp3lame");
	}

	/**
	 * Monitor shared with RecordingThread: waitUntilStopped waits on it, and the thread's exit
	 * notifies it; both update running and stopRequested while holding it.
	 */
	Object lock = new Object();
	private Context context = null;
	String outputPath = null;
	/**
	 * Starts at 44100, but is replaced by the rate of the configuration that initializes, and
	 * again by RecordingThread if AudioRecord reports a different positive rate.
	 */
	int sampleRate = 44100;
	private int channelConfig;
	private int encoding;

	/**
	 * Minimum buffer size of the chosen configuration; RecordingThread sizes its short buffer from
	 * it and asks for that many samples per read.
	 */
	int bufferSize;
	int gain;

	/**
	 * Polled by the read loop, so a stop takes effect once the current read returns; cleared by
	 * waitUntilStopped or by the thread on exit.
	 */
	volatile boolean running = false;
	/**
	 * Tells the exiting thread that a caller is blocked in waitUntilStopped and must be notified.
	 */
	volatile boolean stopRequested = false;
	/**
	 * Wall-clock milliseconds set by RecordingThread; startRecording resets both to 0, so 0 means
	 * not reached yet.
	 */
	volatile long startTime = 0;
	volatile long stopTime = 0;

	AudioRecord audioRecord = null;
	private boolean initialized = false;
	/**
	 * Optional receiver of RecordingThread status codes; if null, no codes are sent. Codes: 0
	 * capture started, 1 capture and flush finished, 3 file not opened, 4 AudioRecord did not
	 * start, 5 read error, 6 encoder error, 7 write error.
	 */
	Handler handler = null;

	/**
	 * All probing happens here, once; if no combination initializes, this instance can never
	 * record.
	 */
	public Mp3Recorder(Context context, boolean speakerMode) {
		this.context = context;
		findWorkingConfig(speakerMode);
	}

	/**
	 * Tries rate, encoding and channel combinations in the listed order and keeps the first
	 * AudioRecord that initializes. Within each combination it tries the mic when speakerMode
	 * is set, then the user's chosen source if nonzero, then the fallback list. If nothing works,
	 * initialized stays false and startRecording refuses.
	 */
	private void findWorkingConfig(boolean speakerMode) {
		// Rates are the outer loop, so every encoding, layout and source is tried at 44100 before
		// any 22050 attempt; 44100 8-bit stereo from MIC wins over 22050 16-bit mono.
		final int[] rates = new int[] { 44100, 22050, 32000, 11025, 16000, 8000, 47250, 48000 };

		final short[] encodings = new short[] { AudioFormat.ENCODING_PCM_16BIT,
				AudioFormat.ENCODING_PCM_8BIT, };
		final short[] channelConfigs = new short[] {
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.CHANNEL_IN_STEREO, };

		for (int rate : rates) {
			for (short encoding : encodings) {
				for (short channelConfig : channelConfigs) {
					int[] audioSources;
					// The preferred sources are retried inside every combination, and the stored
					// source preference is read again on each pass.
					if (speakerMode
							&& tryCreateAudioRecord(
									MediaRecorder.AudioSource.MIC, rate,
									channelConfig, encoding))
						return;
					else if ((SettingsPrefs.getAudioSource(context) != 0)
							&& tryCreateAudioRecord(AudioSourceMapper
									.mapSource(SettingsPrefs
											.getAudioSource(context)), rate,
									channelConfig, encoding))
						return;

					// On Jelly Bean and later the listed manufacturers try VOICE_CALL before
					// VOICE_RECOGNITION; everyone else, and older releases, try VOICE_RECOGNITION
					// first; MIC is last in each list.
					String manufacturer = Build.MANUFACTURER.toLowerCase();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						if (manufacturer.startsWith("sony")
								|| manufacturer.startsWith("xiaomi")
								|| manufacturer.startsWith("huawei")
								|| manufacturer.startsWith("samsung")
								|| manufacturer.startsWith("lenovo"))
							audioSources = new int[] {
									MediaRecorder.AudioSource.VOICE_CALL,
									MediaRecorder.AudioSource.VOICE_RECOGNITION,
									MediaRecorder.AudioSource.MIC, };
						else
							audioSources = new int[] {
									MediaRecorder.AudioSource.VOICE_RECOGNITION,
									MediaRecorder.AudioSource.VOICE_CALL,
									MediaRecorder.AudioSource.MIC, };
					} else {
						audioSources = new int[] {
								MediaRecorder.AudioSource.VOICE_RECOGNITION,
								MediaRecorder.AudioSource.VOICE_CALL,
								MediaRecorder.AudioSource.MIC, };
					}

					for (int audioSource : audioSources) {

						if (tryCreateAudioRecord(audioSource, rate,
								channelConfig, encoding)) {
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Keeps the AudioRecord and its rate, encoding and layout only when it reaches
	 * STATE_INITIALIZED; otherwise it releases the object and returns false. Swallowed exceptions,
	 * such as the constructor rejecting arguments, also give false. bufferSize is written before
	 * the state check, so after a success it holds the chosen size.
	 */
	private boolean tryCreateAudioRecord(int audioSource, int rate,
			int channelConfig, int encoding) {
		try {
			int bufSize = AudioRecord.getMinBufferSize(rate, channelConfig,
					encoding);

			// getMinBufferSize signals unsupported combinations with negative error codes, so no
			// AudioRecord is built for them.
			if (bufSize <= 0)
				return false;

			this.bufferSize = bufSize;
			audioRecord = new AudioRecord(audioSource, rate, channelConfig,
					encoding, bufSize);

			if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				this.sampleRate = rate;
				this.encoding = encoding;
				this.channelConfig = channelConfig;
				initialized = true;
				return true;
			}

			audioRecord.release();
			audioRecord = null;
		} catch (Exception ex) {
		}

		return false;
	}

	/**
	 * Stops any session first. Probing runs only in the constructor, so after this startRecording
	 * refuses on this instance.
	 */
	public void release() {
		waitUntilStopped();

		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}

		initialized = false;
	}

	/**
	 * Returns false if a session is running or no configuration was found. True means only that
	 * the thread started; the handler later gets code 0 or a failure code, and the thread opens
	 * the file.
	 */
	public boolean startRecording(String path, int volumeGain) {
		if (running || !initialized)
			return false;

		outputPath = path;
		gain = volumeGain;
		startTime = stopTime = 0;
		Thread thread = new RecordingThread(this);
		boolean result = false;
		try {
			// Set before the thread starts: its loop ends as soon as it finds running cleared.
			running = true;
			thread.start();
			result = true;
		} catch (Exception ex) {
		}

		return result;
	}

	/**
	 * Returns at once when nothing runs, including when the thread already ended by itself. The
	 * while loop guards against spurious wakeups. Because the thread clears running under the same
	 * lock, its notify cannot be missed. A swallowed interrupt can end the wait before the thread
	 * finishes.
	 */
	public void waitUntilStopped() {
		synchronized (lock) {
			if (running) {
				try {
					running = false;
					stopRequested = true;
					while (stopRequested) {
						lock.wait();
					}
				} catch (Exception ex) {

				}
			}
		}
	}

	/**
	 * True from startRecording until a stop is requested or the thread exits.
	 */
	public boolean isRecording() {
		return running;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getStopTime() {
		return stopTime;
	}
}
