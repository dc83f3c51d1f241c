/*
 * Mutable holder of one bank-detail record with ten string fields, including account number and
 * type, bank code and name, MICR and IFSC codes, and a cheque print name. Each setter stores its
 * argument unchanged and each getter returns it, so no format, length or presence check happens
 * here.
 */
package com.obtanex.CustAdapter;

/**
 * 
 * This is ClmBankDetails Get Set
 * 
 */
public class ClmBankDetailsGetSet {
	private String _chequeprintName;
	private String _nachNO;
	private String _accType;
	private String _poa;
	private String _accNo;
	/**
	 * _default is stored as text like the rest, so no true or false check happens here, and
	 * callers compare its text themselves.
	 */
	private String _default;
	private String _bankCode;
	private String _bankName;
	private String _micrcode;
	private String _ifscCode;

	public String get_chequeprintName() {
		return _chequeprintName;
	}

	public void set_chequeprintName(String _chequeprintName) {
		this._chequeprintName = _chequeprintName;
	}

	public String get_nachNO() {
		return _nachNO;
	}

	public void set_nachNO(String _nachNO) {
		this._nachNO = _nachNO;
	}

	public String get_accType() {
		return _accType;
	}

	public void set_accType(String _accType) {
		this._accType = _accType;
	}

	public String get_poa() {
		return _poa;
	}

	public void set_poa(String _poa) {
		this._poa = _poa;
	}

	public String get_accNo() {
		return _accNo;
	}

	public void set_accNo(String _accNo) {
		this._accNo = _accNo;
	}

	public String get_default() {
		return _default;
	}

	public void set_default(String _default) {
		this._default = _default;
	}

	public String get_bankCode() {
		return _bankCode;
	}

	public void set_bankCode(String _bankCode) {
		this._bankCode = _bankCode;
	}

	public String get_bankName() {
		return _bankName;
	}

	public void set_bankName(String _bankName) {
		this._bankName = _bankName;
	}

	public String get_micrcode() {
		return _micrcode;
	}

	public void set_micrcode(String _micrcode) {
		this._micrcode = _micrcode;
	}

	public String get_ifscCode() {
		return _ifscCode;
	}

	public void set_ifscCode(String _ifscCode) {
		this._ifscCode = _ifscCode;
	}

}
