package com.torridex.callrecorder;

/**
 * Callbacks from CallStateTracker; direction is 1 or 2 as the tracker passes it.
 */
public interface CallStateListener {
	public void onCallIdle();
	public void onRinging(String number);
	public void onCallStarted(int direction, String number);
	public void onCallEnded(int direction, String number);
}
