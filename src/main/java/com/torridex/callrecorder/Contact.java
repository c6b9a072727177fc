package com.torridex.callrecorder;

/**
 * Holder for one phone contact. sortKey drives letter lookup in ContactsAdapter and may be empty.
 */
public class Contact {
	
	private long id;
	private String name;
	private String number;
	private String sortKey;
	
	public String getSortKey() {
		return sortKey;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
