// Small replacement for the maker's common library (not served here): the exit dialog. The
// packages the maker's library cross-promotes there are not promoted.
package com.torridex.commonlib.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class ExitDialogBuilder {
	private final Context context;
	private final ExitListener listener;

	public ExitDialogBuilder(Context context, ExitListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public Dialog create(String package1, String package2, String package3, String exitText) {
		return new AlertDialog.Builder(context)
				.setPositiveButton(exitText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onExitRequested();
					}
				})
				.create();
	}
}
