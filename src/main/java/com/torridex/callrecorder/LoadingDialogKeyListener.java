package com.torridex.callrecorder;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
	
	final LoadingDialog dialog;
	
	LoadingDialogKeyListener(LoadingDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Returning true consumes home and search while the dialog is up. Every other key, including
	 * back, is passed on.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) { 
			return true;
		}
		return false;
	}
	
}
