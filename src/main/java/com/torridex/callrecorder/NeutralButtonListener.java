/*
 * Click handler for a custom dialog's neutral button. It calls the builder's neutral listener, if
 * one is set, with BUTTON_NEUTRAL, then always dismisses the dialog. The listener is read from the
 * builder at click time.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;
import android.view.View;

class NeutralButtonListener implements View.OnClickListener {
	final CustomDialogBuilder builder;
	final CustomDialog dialog;

	NeutralButtonListener(CustomDialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.builder.neutralListener != null) {
			this.builder.neutralListener.onClick(this.dialog,
					DialogInterface.BUTTON_NEUTRAL);
		}
		this.dialog.dismiss();
	}
}
