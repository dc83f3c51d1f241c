package com.obtanex.CustAdapter;

/**
 * 
 * This is CDSLLedger Get Set
 * 
 */
public class CDSLLedger {

	/**
	 * All ledger values are strings stored as given. Nothing parses the date or balances, and
	 * nothing checks that _balnc agrees with _DrBal and _CrBal.
	 */
	private String _banckCode;
	private String _date;
	private String _voucher;
	private String _exch;
	private String _narrn;
	private String _balnc;
	/**
	 * These two are public, so they can change without going through setDrBal or setCrBal.
	 */
	public String _DrBal;
	public String _CrBal;

	/**
	 * 
	 * @return _date
	 */
	public String getDate() {
		return _date;
	}

	/**
	 * 
	 * @param _date
	 */
	public void setDate(String _date) {
		this._date = _date;
	}

	/**
	 * 
	 * @return _voucher
	 */
	public String getVoucher() {
		return _voucher;
	}

	/**
	 * 
	 * @param _voucher
	 */
	public void setVoucher(String _voucher) {
		this._voucher = _voucher;
	}

	/**
	 * 
	 * @return _exch
	 */
	public String getExch() {
		return _exch;
	}

	/**
	 * 
	 * @param _exch
	 */
	public void setExch(String _exch) {
		this._exch = _exch;
	}

	/**
	 * 
	 * @return _narrn
	 */
	public String getNarr() {
		return _narrn;
	}

	/**
	 * 
	 * @param _nar
	 */
	public void setNarr(String _nar) {
		// The narration is stored in _narrn.
		this._narrn = _nar;
	}

	/**
	 * 
	 * @return _balnc
	 */
	public String getBalance() {
		return _balnc;
	}

	/**
	 * 
	 * @param _balnc
	 */
	public void setBalance(String _balnc) {
		this._balnc = _balnc;
	}

	/**
	 * 
	 * @return _DrBal
	 */
	public String getDrBal() {
		return _DrBal;
	}

	/**
	 * 
	 * @param _DrBal
	 */
	public void setDrBal(String _DrBal) {
		this._DrBal = _DrBal;
	}

	/**
	 * 
	 * @return _CrBal
	 */
	public String getCrBal() {
		return _CrBal;
	}

	/**
	 * 
	 * @param _CrBal
	 */
	public void setCrBal(String _CrBal) {
		this._CrBal = _CrBal;
	}

	/**
	 * 
	 * @return _banckCode
	 */
	public String getBankCode() {
		return _banckCode;
	}

	/**
	 * 
	 * @param _banckCode
	 */
	public void setBankCode(String _banckCode) {
		this._banckCode = _banckCode;
	}

}
