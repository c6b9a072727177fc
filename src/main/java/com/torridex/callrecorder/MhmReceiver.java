package com.torridex.callrecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the recorder service when a broadcast is received.
 */
public class MhmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any broadcast this receiver gets starts the service with message 1.
		context.startService(CallRecorderService.newIntent(context, 1));
	}
}
