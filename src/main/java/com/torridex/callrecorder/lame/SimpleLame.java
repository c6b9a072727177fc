package com.torridex.callrecorder.lame;

/**
 * MP3 encoding through LAME, in the native library "mp3lame" that Mp3Recorder loads. One encoder
 * is open at a time, between init and close.
 */
public class SimpleLame {

	/**
	 * Opens the encoder for 16-bit samples at inSampleRate with outChannels channels, writing
	 * outBitrate kbps at outSampleRate.
	 */
	public static native void init(int inSampleRate, int outChannels, int outSampleRate, int outBitrate);

	/**
	 * Applies the recording volume in place: level 0 leaves the samples as they are, level n
	 * multiplies them by n + 1, clipped to 16 bits.
	 */
	public static native void trick(short[] buffer, int samples, int level);

	/**
	 * Encodes samples from the left and right buffers into mp3buf; returns the bytes written, or a
	 * negative LAME error.
	 */
	public static native int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf);

	/** Writes the encoder's remaining frames into mp3buf; returns their byte count. */
	public static native int flush(byte[] mp3buf);

	public static native void close();
}
