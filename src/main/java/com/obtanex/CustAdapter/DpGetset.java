/*
 * Plain holder of six String values, each read and written through its own getter and setter with
 * no validation, trimming or defaults.
 */
package com.obtanex.CustAdapter;

public class DpGetset {

	/**
	 * Every field starts null, so a getter returns null until its setter has been called, and a
	 * setter also accepts null.
	 */
	private String _DpId;
	private String _DpCode;
	private String _Default;
	private String _RestrictoutGng;
	private String _FirmBenf;
	private String _Poa;
	
	public String get_DpId() {
		return _DpId;
	}
	public void set_DpId(String _DpId) {
		this._DpId = _DpId;
	}
	public String get_DpCode() {
		return _DpCode;
	}
	public void set_DpCode(String _DpCode) {
		this._DpCode = _DpCode;
	}
	public String get_Default() {
		return _Default;
	}
	public void set_Default(String _Default) {
		this._Default = _Default;
	}
	public String get_RestrictoutGng() {
		return _RestrictoutGng;
	}
	public void set_RestrictoutGng(String _RestrictoutGng) {
		this._RestrictoutGng = _RestrictoutGng;
	}
	public String get_FirmBenf() {
		return _FirmBenf;
	}
	public void set_FirmBenf(String _FirmBenf) {
		this._FirmBenf = _FirmBenf;
	}
	public String get_Poa() {
		return _Poa;
	}
	public void set_Poa(String _Poa) {
		this._Poa = _Poa;
	}
	
}
