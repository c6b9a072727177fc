/*
 * Callback interface with one method that receives a character and an int position.
 */
package com.torridex.callrecorder;

public interface CharEntryListener {
	public void onCharEntry(char ch, int position);
}
