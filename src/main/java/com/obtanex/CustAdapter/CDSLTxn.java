package com.obtanex.CustAdapter;

/**
 * This is CDSLTxn Get Set
 * 
 */
public class CDSLTxn {

	private String _date;
	/**
	 * Visibility is mixed. _isin, _shortName, _DrBal, _ClosingBal and _nar are public and writable
	 * directly, while _CrBal changes only through setCr.
	 */
	public String _isin;
	public String _shortName;
	private String _txnCd;
	public String _DrBal;
	private String _CrBal;
	public String _ClosingBal;
	public String _nar;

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
	 * @return _isin
	 */
	public String getIsin() {
		return _isin;
	}

	/**
	 * 
	 * @param _isin
	 */
	public void setIsin(String _isin) {
		this._isin = _isin;
	}

	/**
	 * 
	 * @return _shortName
	 */
	public String getShortName() {
		return _shortName;
	}

	/**
	 * 
	 * @param _shortName
	 */
	public void setShortName(String _shortName) {
		this._shortName = _shortName;
	}

	/**
	 * 
	 * @return _txnCd
	 */
	public String getTxnCd() {
		return _txnCd;
	}

	/**
	 * 
	 * @param _txnCd
	 */
	public void setTxnCd(String _txnCd) {
		this._txnCd = _txnCd;
	}

	/**
	 * 
	 * @return _DrBal
	 */
	public String getDr() {
		// getDr and getCr read _DrBal and _CrBal. The accessor names differ from the field names.
		return _DrBal;
	}

	/**
	 * 
	 * @param _DrBal
	 */
	public void setDr(String _DrBal) {
		this._DrBal = _DrBal;
	}

	/**
	 * 
	 * @return _CrBal
	 */
	public String getCr() {
		return _CrBal;
	}

	/**
	 * 
	 * @param _CrBal
	 */
	public void setCr(String _CrBal) {
		this._CrBal = _CrBal;
	}

	/**
	 * 
	 * @return _ClosingBal
	 */
	public String getClosingBal() {
		return _ClosingBal;
	}

	/**
	 * 
	 * @param _ClosingBal
	 */
	public void setClosingBal(String _ClosingBal) {
		this._ClosingBal = _ClosingBal;
	}

	/**
	 * 
	 * @return _nar
	 */
	public String getnar() {
		return _nar;
	}

	/**
	 * 
	 * @param _nar
	 */
	public void setnar(String _nar) {
		this._nar = _nar;
	}

}
