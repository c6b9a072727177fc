// Stand-in for the maker's common library (not served here): its promotion and usage tracking
// hooks, which do nothing here.
package com.torridex.commonlib.ui;

import android.app.Activity;

public class ActivityHelper {
	public static void onCreate(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}
}
