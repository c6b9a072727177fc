/*
 * Runs one recording session for its Mp3Recorder. It opens the output file, sets up the SimpleLame
 * encoder and starts the AudioRecord. It then repeatedly reads samples, passes them through
 * SimpleLame.trick and encode, and appends the MP3 bytes, until recorder.running goes false or a
 * step fails. Afterwards it flushes the encoder, stops capture, closes encoder and file, and
 * reports through the recorder's handler codes. Its final block, reached on every exit path,
 * clears running and wakes a caller in waitUntilStopped.
 */
package com.torridex.callrecorder;

import android.os.Build;

import com.torridex.callrecorder.lame.SimpleLame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class RecordingThread extends Thread {
	final Mp3Recorder recorder;

	RecordingThread(Mp3Recorder recorder) {
		this.recorder = recorder;
	}

	public void run() {

		FileOutputStream fout = null;

		try {
			final short buffer[] = new short[recorder.bufferSize];
			// Output room for one encode call: 7200 bytes plus 1.25 times twice the sample count;
			// a bufferSize of 4096 gives 7200 + 10240 = 17440 bytes.
			final byte mp3buffer[] = new byte[(int) (7200 + (buffer.length * 2 * 1.25))];

			try {
				// This failure returns before the encoder is set up; the outer finally still
				// clears running.
				fout = new FileOutputStream(new File(recorder.outputPath));
			} catch (FileNotFoundException e) {
				if (recorder.handler != null)
					recorder.handler.sendEmptyMessage(3);
				return;
			}

			int samplesRead;

			// Uses the rate AudioRecord actually reports, so the encoder is given the capture
			// rate.
			if (recorder.audioRecord.getSampleRate() > 0
					&& recorder.audioRecord.getSampleRate() != recorder.sampleRate)
				recorder.sampleRate = recorder.audioRecord.getSampleRate();

			// The encoder gets one channel, even for a stereo capture layout, except when the
			// manufacturer starts with sony, where AudioRecord's channel count is passed.
			int numChannels = 1;
			String manufacturer = Build.MANUFACTURER;
			if (manufacturer != null
					&& manufacturer.toLowerCase().startsWith("sony"))
				numChannels = recorder.audioRecord.getChannelCount();

			// Input and output rates are both the capture rate.
			SimpleLame.init(recorder.sampleRate, numChannels,
					recorder.sampleRate, 32);

			try {
				try {
					// This return skips the inner finally, so stop() is not called and stopTime
					// stays 0, but SimpleLame.close and the outer cleanup still run.
					recorder.audioRecord.startRecording();
				} catch (IllegalStateException ex) {
					if (recorder.handler != null)
						recorder.handler.sendEmptyMessage(4);
					return;
				}

				try {
					if (recorder.handler != null)
						recorder.handler.sendEmptyMessage(0);

					// Set only after capture started, so getStartTime stays 0 when starting fails.
					recorder.startTime = System.currentTimeMillis();

					while (recorder.running) {
						samplesRead = recorder.audioRecord.read(buffer, 0,
								recorder.bufferSize);

						// A negative count is an AudioRecord error code; zero just retries.
						if (samplesRead < 0) {
							if (recorder.handler != null)
								recorder.handler.sendEmptyMessage(5);
							break;
						} else if (samplesRead == 0)
							continue;

						SimpleLame.trick(buffer, samplesRead, recorder.gain);

						// The same buffer is passed as both channel inputs.
						int encBytesRead = SimpleLame.encode(buffer, buffer,
								samplesRead, mp3buffer);
						if (encBytesRead < 0) {
							if (recorder.handler != null)
								recorder.handler.sendEmptyMessage(6);
							break;
						} else if (encBytesRead == 0)
							continue;

						try {
							fout.write(mp3buffer, 0, encBytesRead);
						} catch (IOException e) {
							if (recorder.handler != null)
								recorder.handler.sendEmptyMessage(7);
							break;
						}
					}

					// Runs after every loop exit, error breaks included, so samples the encoder
					// still holds get written.
					int flushResult = SimpleLame.flush(mp3buffer);
					if (flushResult < 0) {
						if (recorder.handler != null)
							recorder.handler.sendEmptyMessage(6);
					} else if (flushResult != 0) {
						try {
							fout.write(mp3buffer, 0, flushResult);
						} catch (IOException e) {
							if (recorder.handler != null)
								recorder.handler.sendEmptyMessage(7);
						}
					}
				} finally {
					// Runs on every exit from the read loop, so stopTime is set even after an
					// error.
					recorder.audioRecord.stop();
					recorder.stopTime = System.currentTimeMillis();
				}
			} finally {
				SimpleLame.close();
			}

			// Code 1 also follows codes 5, 6 and 7, since those only break the loop; it is not
			// sent when the file or capture failed to start.
			if (recorder.handler != null)
				recorder.handler.sendEmptyMessage(1);
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (Exception ex) {
				}
			}

			// Done under the lock, so waitUntilStopped either sees running false before waiting or
			// receives this notify.
			synchronized (recorder.lock) {
				recorder.running = false;
				if (recorder.stopRequested) {
					recorder.stopRequested = false;
					recorder.lock.notify();
				}
			}
		}
	}
}
