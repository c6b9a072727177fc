/*
 * Callback that IgnoreContactClickListener fires after each checkbox toggle.
 */
package com.torridex.callrecorder;

public interface OnSelectionChangedListener {
	public void onSelectionChanged();
}
