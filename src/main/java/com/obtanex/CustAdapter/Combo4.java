package com.obtanex.CustAdapter;

/**
 * 
 * This is Combo4
 * 
 */
public class Combo4 {
	/**
	 * Holds the same three values as Combo3. The field order differs, which has no effect on
	 * behaviour.
	 */
	private String _strExch;
	private String _strBkTyp;
	private String _strTyp;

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

}
