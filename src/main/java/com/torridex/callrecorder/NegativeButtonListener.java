/*
 * Click handler for a custom dialog's negative button. It calls the builder's negative listener,
 * if one is set, with BUTTON_NEGATIVE, then always dismisses the dialog. The listener is read from
 * the builder at click time.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
	final CustomDialogBuilder builder;
	final CustomDialog dialog;

	NegativeButtonListener(CustomDialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.builder.negativeListener != null) {
			this.builder.negativeListener.onClick(this.dialog,
					DialogInterface.BUTTON_NEGATIVE);
		}
		this.dialog.dismiss();
	}
}
