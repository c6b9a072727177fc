/*
 * Click handler for a custom dialog's positive button. It calls the builder's positive listener,
 * if one is set, with BUTTON_POSITIVE, then always dismisses the dialog. The listener is read from
 * the builder at click time.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
	final CustomDialogBuilder builder;
	final CustomDialog dialog;

	PositiveButtonListener(CustomDialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.builder.positiveListener != null) {
			this.builder.positiveListener.onClick(this.dialog,
					DialogInterface.BUTTON_POSITIVE);
		}
		this.dialog.dismiss();
	}
}
