/*
 * Scrolls the contact list to entries that begin with the typed character, only while the letter
 * index has entries.
 */
package com.torridex.callrecorder;

class ContactSearchKeyListener implements CharEntryListener
{
	final AddFromContactsActivity activity;
	
	ContactSearchKeyListener(AddFromContactsActivity activity)
	{
		this.activity = activity;
	}
	
	public void onCharEntry(char c, int position) 
	{
		if (!activity.indexer.isEmpty())
			activity.showLetterFrom(c);
	}
}
