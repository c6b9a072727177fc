// Small replacement for the maker's common library (not served here): a message dialog with up
// to three buttons; setMessage changes the shown message.
package com.torridex.commonlib.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class CommonDialog extends AlertDialog {
	CommonDialog(Context context) {
		super(context);
	}
}
