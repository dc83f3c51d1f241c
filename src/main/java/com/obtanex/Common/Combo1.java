package com.obtanex.Common;

/**
 * Combo row of the financial-year / exchange / product spinners: a display code, the financial
 * year with its start and end dates, and a product code. Written from the app's calls only.
 */
public class Combo1 {

	private String _strExch;
	private String _strFinYear;
	private String _strFinStartDate;
	private String _strFinEndDate;
	private String _productCode;

	public String getExc() {
		return _strExch;
	}

	public void setExch(String _strExch) {
		this._strExch = _strExch;
	}

	public String get_strFinYear() {
		return _strFinYear;
	}

	public void set_strFinYear(String _strFinYear) {
		this._strFinYear = _strFinYear;
	}

	public String get_strFinStartDate() {
		return _strFinStartDate;
	}

	public void set_strFinStartDate(String _strFinStartDate) {
		this._strFinStartDate = _strFinStartDate;
	}

	public String get_strFinEndDate() {
		return _strFinEndDate;
	}

	public void set_strFinEndDate(String _strFinEndDate) {
		this._strFinEndDate = _strFinEndDate;
	}

	public String get_productCode() {
		return _productCode;
	}

	public void set_productCode(String _productCode) {
		this._productCode = _productCode;
	}

}
