package com.torridex.callrecorder;

import android.content.Context;
import android.text.TextUtils;

/**
 * Turns call events into ringing, started, ended and idle callbacks. Events are ignored until
 * start() is called and after stop().
 */
public class CallStateTracker {

	private Context context = null;
	private CallStateListener listener = null;
	private boolean active = false;
	private int state = 0;
	private String number = null;
	
	public CallStateTracker(Context context, CallStateListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Keeps the first non-empty number seen; later numbers never replace it until it is cleared.
	 */
	private void rememberNumber(String number) 
	{
		if (!TextUtils.isEmpty(number))
		{
			if (TextUtils.isEmpty(this.number))
				this.number = number;
		}
	}
	
	public void start() 
	{
		if (!active)
		{
    		active = true;
    		state = 0;
    		number = null;
    	}
	}
	
	public void onCallEvent(int event, String number)
	{
		if (!active)
			return;
		
		// Event 9 always starts a direction-2 call and drops any number left from an earlier call.
		if (event == 9)
		{
			this.number = null;
			
			rememberNumber(number);
			state = 2;
			listener.onCallStarted(2, this.number);
			
		}
		else if (event == 6)
		{
			
			// Only a call in state 1 or 2 reports an end. A non-empty number on the event wins
			// over the remembered one.
			if (state == 1)
			{
				String targetNumber = TextUtils.isEmpty(number) ? this.number: number;
				listener.onCallEnded(1, targetNumber);
			}
			else if (state == 2)
			{
				String targetNumber = TextUtils.isEmpty(number) ? this.number: number;
				listener.onCallEnded(2, targetNumber);
			}
			
			state = 0;
			this.number = null;
		}
		else if (event == 7)
		{
			this.number = null;
			
			state = 1;
			rememberNumber(number);
			listener.onRinging(number);
		}
		else if (event == 8)
		{
			// In state 2 a call is already reported as started, so only the idle callback fires.
			if (state != 2)
			{
				state = 1;
				rememberNumber(number);
				listener.onCallStarted(1, this.number);
			}
			listener.onCallIdle();
		}
	}
	
	public void stop() 
	{
		if (active)
		{
    		active = false;
    		number = null;
    		state = 0;
    	}
	}
}
