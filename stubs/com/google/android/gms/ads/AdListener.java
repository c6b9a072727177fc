// Stand-in for Google Mobile Ads (ad service, not served here): ad callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
