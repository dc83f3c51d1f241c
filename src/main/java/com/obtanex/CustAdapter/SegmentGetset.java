/*
 * Holds six string values for one row: a segment, an exchange, an activation value, agreement and
 * closure dates, and a reason. Each field has one getter and one setter, and nothing is converted.
 */
package com.obtanex.CustAdapter;

public class SegmentGetset {
	private String _Segment;
	private String _Exch;
	private String _Activation;
	/**
	 * The date fields are plain text in whatever format the caller supplies. Nothing here parses
	 * or compares them, so ordering by date needs parsing first.
	 */
	private String _agreementDate;
	private String _closureDate;
	private String _resnForAct;

	public String get_Activation() {
		return _Activation;
	}
	public String get_Exch() {
		return _Exch;
	}
	public String get_Segment() {
		return _Segment;
	}
	public String get_agreementDate() {
		return _agreementDate;
	}
	public String get_closureDate() {
		return _closureDate;
	}
	public String get_resnForAct() {
		return _resnForAct;
	}
	public void set_Activation(String _Activation) {
		this._Activation = _Activation;
	}
	public void set_Exch(String _Exch) {
		this._Exch = _Exch;
	}
	public void set_Segment(String _Segment) {
		this._Segment = _Segment;
	}
	public void set_agreementDate(String _agreementDate) {
		this._agreementDate = _agreementDate;
	}
	public void set_closureDate(String _closureDate) {
		this._closureDate = _closureDate;
	}
	public void set_resnForAct(String _resnForAct) {
		this._resnForAct = _resnForAct;
	}

}
