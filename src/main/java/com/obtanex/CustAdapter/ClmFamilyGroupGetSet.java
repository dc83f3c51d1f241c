/*
 * Holder for one family-group member with a client code, name, branch code and terminal code, all
 * strings stored unchanged.
 */
package com.obtanex.CustAdapter;

/**
 * 
 * This is ClmFamilyGroup Get Set
 * 
 */
public class ClmFamilyGroupGetSet {
	private String _clientCode;
	private String _cName;
	private String _branchCode;
	private String _terminalCode;

	/**
	 * Accessor names capitalise the letter after the underscore (get_ClientCode) while the field
	 * names do not, so the two spellings differ.
	 */
	public String get_ClientCode() {
		return _clientCode;
	}

	public void set_ClientCode(String _ClientCode) {
		this._clientCode = _ClientCode;
	}

	public String get_CName() {
		return _cName;
	}

	public void set_CName(String _CName) {
		this._cName = _CName;
	}

	public String get_BranchCode() {
		return _branchCode;
	}

	public void set_BranchCode(String _BranchCode) {
		this._branchCode = _BranchCode;
	}

	public String get_TerminalCode() {
		return _terminalCode;
	}

	public void set_TerminalCode(String _TerminalCode) {
		this._terminalCode = _TerminalCode;
	}

}
