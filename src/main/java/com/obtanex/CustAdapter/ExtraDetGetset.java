/*
 * Plain holder of six String values with a getter and setter for each, storing exactly what it is
 * given.
 */
package com.obtanex.CustAdapter;

public class ExtraDetGetset 
{
	private String _Exch;
	private String _Segment;
	private String _Description;
	/**
	 * _min, _max and _percentage are text, so nothing here checks that either value is numeric or
	 * that _min is below _max. Readers must parse them.
	 */
	private String _min;
	private String _max;
	private String _percentage;
	
	public String get_Exch() {
		return _Exch;
	}
	public void set_Exch(String _Exch) {
		this._Exch = _Exch;
	}
	public String get_Segment() {
		return _Segment;
	}
	public void set_Segment(String _Segment) {
		this._Segment = _Segment;
	}
	public String get_Description() {
		return _Description;
	}
	public void set_Description(String _Description) {
		this._Description = _Description;
	}
	public String get_min() {
		return _min;
	}
	public void set_min(String _min) {
		this._min = _min;
	}
	public String get_max() {
		return _max;
	}
	public void set_max(String _max) {
		this._max = _max;
	}
	public String get_percentage() {
		return _percentage;
	}
	public void set_percentage(String _percentage) {
		this._percentage = _percentage;
	}
		
}
