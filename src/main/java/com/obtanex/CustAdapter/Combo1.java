package com.obtanex.CustAdapter;

/**
 * 
 * This is Combo1
 * 
 */
public class Combo1 {

	private String _strExch;
	private String _productCode;

	/**
	 * 
	 * @return _strExch
	 */
	public String getExc() {
		// The getter is getExc while the setter is setExch, and callers must use each name as
		// written.
		return _strExch;
	}

	/**
	 * 
	 * @param _strExch
	 */
	public void setExch(String _strExch) {

		this._strExch = _strExch;
	}

	/**
	 * 
	 * @return _productCode
	 */
	public String getProductCode() {
		return _productCode;
	}

	/**
	 * 
	 * @param _productCode
	 */
	public void setProductCode(String _productCode) {

		this._productCode = _productCode;
	}

}
