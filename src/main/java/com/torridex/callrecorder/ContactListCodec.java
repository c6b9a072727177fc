/*
 * Turns a phone-number-to-name map into one string and parses such a string back, either as a map
 * keyed by normalized number or as a list of Contact objects. Both decoders use the same
 * character-by-character scan. Text before the first ';' of an entry becomes the number, and the
 * rest up to the terminator becomes the name.
 */
package com.torridex.callrecorder;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Entries are encoded as "number;name*@m&#"
public class ContactListCodec {

	public static String encodeMap(Map<String, String> contacts) {
		StringBuilder bld = new StringBuilder();
		// Null or empty keys are skipped. A null name is appended by StringBuilder as the text
		// "null".
		for (String k:contacts.keySet()) {
			if (TextUtils.isEmpty(k)) {
				continue;
			}
			bld.append(k).append(';').append(contacts.get(k)).append("*@m&#");
		}
		
		return bld.toString();
	}
	
	public static Map<String, String> decodeMap(Context context, String item) {
		Map<String, String> list = new HashMap<String, String>();
		boolean isNumber = true;
		String number = "";
		String name = "";
		for (int x=0; x<item.length(); x++) {
			char ch = item.charAt(x);
			// the number is collected first and moved aside at the first ';'
			if (isNumber && ch == ';') {
				// The number was gathered in name, so it is moved aside here. Any later ';'
				// characters stay part of the name, so "555;Ann*@m&#" gives number "555" and name
				// "Ann".
				number = name;
				name = "";
				isNumber = false;
				continue;
			}
			
			// Only a '#' can complete the terminator, so the suffix check runs only on those
			// characters.
			if (ch != '#') {
				name += ch;
				continue;
			}
			
			name += ch;
			if (name.endsWith("*@m&#")) {
				name = name.substring(0, name.length()-"*@m&#".length());
				// The map key is the normalized number rather than the text as written. A later
				// entry whose number normalizes to the same key overwrites the earlier one.
				number = RecordingUtils.normalizePhoneNumber(number);
				if (!TextUtils.isEmpty(number)) {
					// only add if we have a phone number
					list.put(number, name);
				}
				// Resets the state for the next entry. Trailing text with no terminator is never
				// added.
				number="";
				name="";
				isNumber = true;
			}
		}
		
		return list;
	}
	
	/**
	 * Runs the same scan as decodeMap but keeps each number as written, without normalizing it.
	 * Entries stay in input order, and duplicates are kept.
	 */
	public static List decodeList(Context context, String item) {
		List list = new ArrayList();
		boolean isNumber = true;
		String number = "";
		String name = "";
		for (int x=0; x<item.length(); x++) {
			char ch = item.charAt(x);
			// the number is collected first and moved aside at the first ';'
			if (isNumber && ch == ';') {
				number = name;
				name = "";
				isNumber = false;
				continue;
			}
			
			if (ch != '#') {
				name += ch;
				continue;
			}
			
			name += ch;
			if (name.endsWith("*@m&#")) {
				name = name.substring(0, name.length()-"*@m&#".length());
				// Entries whose number text is empty are skipped.
				if (number.length()>0) {
					Contact contact = new Contact();
					contact.setName(name);
					contact.setNumber(number);
					list.add(contact);
				}
				number="";
				name="";
				isNumber = true;
			}
		}
		
		return list;
	}
	
}
