/*
 * Turns telephony broadcasts into start requests for CallRecorderService carrying a message code
 * and a phone number. An outgoing-call broadcast maps to 9; a phone-state broadcast maps IDLE to
 * 6, RINGING to 7 and OFFHOOK to 8, and any other or empty state is dropped.
 */
package com.torridex.callrecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Forwards outgoing call and phone state broadcasts to the recorder service.
 */
public class PhoneStateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null)
			return;

		String action = intent.getAction();
		if(TextUtils.isEmpty(action))
			return;

		int messageWhat = -1;
		String phoneExtra = null;

		// map the broadcast to a service message
		if(action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			phoneExtra = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			messageWhat = 9;
		} else {
			String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			if(TextUtils.isEmpty(phoneState))
				return;

			phoneExtra = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			if(phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
				messageWhat = 6;
			} else if(phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
				messageWhat = 7;
			} else if(phoneState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				messageWhat = 8;
			} else {
				return;
			}
		}

		// A missing number is sent as an empty string, so the service always gets a non-null
		// extra.
		if(phoneExtra == null)
			phoneExtra = "";

		Intent newIntent = CallRecorderService.newIntent(context, messageWhat);
		newIntent.putExtra(CallRecorderService.EXTRA_NUMBER, phoneExtra);
		context.startService(newIntent);
	}
}
