/*
 * Holds two string values that are set through setamtreq and settokenno and read back unchanged.
 */
package com.obtanex.CustAdapter;

public class ComboPaymentRequest {

	private String   _stramtreq;
	private String   _strtokenno;

	
	public String getamtreq() {
		return _stramtreq;
	}
	public String gettokenno() {
		return _strtokenno;
	}

	/**
	 * The parameter is named _strfinbal, but the value is stored only in _stramtreq.
	 */
	public void setamtreq(String _strfinbal) {
		this._stramtreq =_strfinbal;
	}
	public void settokenno(String _strfinbal1) {
		this._strtokenno = _strfinbal1;
	}

	
}
