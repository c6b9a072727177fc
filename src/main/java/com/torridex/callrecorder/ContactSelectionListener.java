package com.torridex.callrecorder;

/**
 * Called after a checkbox click changes the selection. selectAll does not call it.
 */
public interface ContactSelectionListener {
	public void onSelectionChanged();
}
