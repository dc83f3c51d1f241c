package com.obtanex.CustAdapter;

/**
 * This is Combo3
 * 
 */
public class Combo3 {
	/**
	 * These are the same exchange, type and book-type fields as Combo2, without the settlement
	 * field. All are null until set.
	 */
	private String _strExch;
	private String _strTyp;
	private String _strBkTyp;

	/**
	 * 
	 * @return _strExch
	 */
	public String getExch() {
		return _strExch;
	}

	/**
	 * 
	 * @param exch
	 */
	public void setExch(String exch) {
		_strExch = exch;
	}

	/**
	 * 
	 * @return _strTyp
	 */
	public String getTyp() {
		return _strTyp;
	}

	/**
	 * 
	 * @param typ
	 */
	public void setTyp(String typ) {
		_strTyp = typ;
	}

	/**
	 * 
	 * @return _strBkTyp
	 */
	public String getBkTyp() {
		return _strBkTyp;
	}

	/**
	 * 
	 * @param bktyp
	 */
	public void setBkTyp(String bktyp) {
		_strBkTyp = bktyp;
	}
}
