/*
 * A plain Dialog subclass created with a theme resource; CustomDialogBuilder builds these.
 */
package com.torridex.callrecorder;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
