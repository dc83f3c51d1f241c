/*
 * Holds three string values, _strfinbal, _strfinbal1 and _strfinbal2. Each is read and written
 * through its own getter and setter, with no checks and no conversion.
 */
package com.obtanex.CustAdapter;

public class ComboPayment {

	/**
	 * Every field starts as null until its setter runs.
	 */
	private String   _strfinbal;
	private String   _strfinbal1;
	private String   _strfinbal2;

	
	public String getFinbal() {
		return _strfinbal;
	}
	public String getFinbal1() {
		return _strfinbal1;
	}
	public String getFinbal2() {
		return _strfinbal2;
	}

	public void setFinbal(String _strfinbal) {
		this._strfinbal =_strfinbal;
	}
	public void setFinbal1(String _strfinbal1) {
		this._strfinbal1 = _strfinbal1;
	}

	public void setFinbal2(String _strfinbal2) {
		this._strfinbal2= _strfinbal2;
	}
}
