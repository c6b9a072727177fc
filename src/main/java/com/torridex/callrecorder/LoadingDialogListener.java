package com.torridex.callrecorder;

/**
 * Optional observer of LoadingDialog. onDismiss fires before the dialog is actually dismissed.
 */
public interface LoadingDialogListener {
	public void onCancel();
	public void onDismiss();
}
