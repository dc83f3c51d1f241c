/*
 * Plain holder for one circular record: a date, a description, an id and a document path, all
 * stored as strings exactly as set and null until their setters run.
 */
package com.obtanex.CustAdapter;

/**
 * 
 * This is CircularGetSet
 * 
 */
public class CircularGetSet {
	private String _date;
	private String _documentDescp;
	private String _circularId;
	private String _documentPath;

	public String get_date() {
		return _date;
	}

	public void set_date(String _date) {
		this._date = _date;
	}

	public String get_documentDescp() {
		return _documentDescp;
	}

	public void set_documentDescp(String _documentDescp) {
		this._documentDescp = _documentDescp;
	}

	public String get_circularId() {
		return _circularId;
	}

	public void set_circularId(String _circularId) {
		this._circularId = _circularId;
	}

	public String get_documentPath() {
		return _documentPath;
	}

	public void set_documentPath(String _documentPath) {
		this._documentPath = _documentPath;
	}

}
