/*
 * Callback through which a row check-box toggle reports that the shared selection changed.
 */
package com.torridex.callrecorder;

public interface SelectionListener 
{
	public void onSelectionChanged();
}
