// Small replacement for the maker's common library (not served here): builds a CommonDialog with
// its message and up to three buttons, each with its text and listener.
package com.torridex.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogBuilder {
	private final Context context;
	private final CommonDialog dialog;

	public DialogBuilder(Context context) {
		this.context = context;
		dialog = new CommonDialog(context);
	}

	public void setMessage(int resId) {
		dialog.setMessage(context.getString(resId));
	}

	public void setMessage(String message) {
		dialog.setMessage(message);
	}

	/** The look of the dialog; this replacement draws every type alike. */
	public void setType(int type) {
	}

	public void setFirstButton(int textId, DialogInterface.OnClickListener listener) {
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(textId), listener);
	}

	public void setSecondButton(int textId, DialogInterface.OnClickListener listener) {
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(textId), listener);
	}

	public void setThirdButton(int textId, DialogInterface.OnClickListener listener) {
		dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(textId), listener);
	}

	public Dialog create() {
		return dialog;
	}
}
