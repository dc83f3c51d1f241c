package com.obtanex.CustAdapter;

/**
 * 
 * This is ComboBank item for BankCombo Adapter
 * 
 */
public class ComboBank {
	private String _strBankCode;
	private String _strBankname;
	private String _strBankacNo;
	private String _strBankIfsc;

	/**
	 * 
	 * @return _strBankCode
	 */

	public String getBankcode() {
		return _strBankCode;
	}

	/**
	 * 
	 * @param code
	 */
	public void setBankcode(String code) {
		_strBankCode = code;
	}

	/**
	 * 
	 * @return _strBankname
	 */
	public String getBankname() {
		return _strBankname;
	}

	/**
	 * 
	 * @param bankname
	 */
	public void setBankname(String bankname) {
		_strBankname = bankname;
	}

	/**
	 * 
	 * @return _strBankacNo
	 */
	public String getaccNo() {
		return _strBankacNo;
	}

	/**
	 * 
	 * @param accNo
	 */
	public void setaccNo(String accNo) {
		_strBankacNo = accNo;
	}

	/**
	 * 
	 * @return _strBankIfsc
	 */

	public String getBankIfsc() {
		return _strBankIfsc;
	}

	/**
	 * 
	 * @param ifsc
	 */
	public void setBankIfsc(String ifsc) {
		// Blank or whitespace-only input is stored as a single space. A null argument throws
		// NullPointerException from trim.
		if (ifsc.trim().equals("")) {
			_strBankIfsc = " ";
		} else {
			// Any other value is stored untrimmed.
			_strBankIfsc = ifsc;
		}
	}

}
