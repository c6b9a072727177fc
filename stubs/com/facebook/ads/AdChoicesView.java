// Stand-in for the Facebook Audience Network SDK (ad service, not served here): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
	public AdChoicesView(Context context, NativeAd nativeAd) {
		super(context);
	}
}
