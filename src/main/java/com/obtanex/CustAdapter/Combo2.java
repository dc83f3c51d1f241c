package com.obtanex.CustAdapter;

/**
 * 
 * This is Combo2
 * 
 */
public class Combo2 {
	/**
	 * All four values are strings stored as given and null until set.
	 */
	private String _strExch;

	private String _strTyp;
	private String _strBkTyp;
	private String _strStl;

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

	/**
	 * 
	 * @return _strStl
	 */
	public String getSetl() {
		// getSetl and setSetl read and write _strStl.
		return _strStl;
	}

	/**
	 * 
	 * @param stl
	 */
	public void setSetl(String stl) {
		_strStl = stl;
	}

}
