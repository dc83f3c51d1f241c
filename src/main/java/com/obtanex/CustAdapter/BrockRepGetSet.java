/*
 * Mutable holder for one row of a brokerage report, with 26 string fields covering an exchange,
 * client code and name, sales and purchase values, turnover, brokerage split by kind, income and
 * tax values, and refunds. Each setter stores its argument unchanged and each getter returns it,
 * so every field is null until set. No value is parsed, computed from another or checked against
 * another. Totals such as net against gross therefore hold only if the code that fills the object
 * makes them agree.
 */
package com.obtanex.CustAdapter;

/**
 * 
 * This is Brokerage Report Get Set
 * 
 */
public class BrockRepGetSet {
	private String _exch;
	private String _sales;
	private String _clientCode;
	private String _grossTurnVal;
	private String _clientName;
	private String _purchase;
	private String _grossBrok;
	private String _netTurn;
	/**
	 * The four Brok fields with prefixes del, opt, fut and normal are independent strings; nothing
	 * here adds them up into _grossBrok or _netBrok.
	 */
	private String _delBrok;
	private String _optBrok;
	private String _futBrok;
	private String _normalBrok;
	/**
	 * _grossPie, _netBrokPie and _IncPie are plain strings with no link to the matching Brok or
	 * Inc fields, so changing one leaves the others as they were.
	 */
	private String _grossPie;
	private String _netBrok;
	/**
	 * _IncTaxVAl and _incTax are separate fields with separate accessors; setting one leaves the
	 * other untouched.
	 */
	private String _IncTaxVAl;
	private String _IncBrokPer;
	private String _otherInc;
	private String _refundAmt;
	private String _netBrokPie;
	private String _IncPie;
	private String _incTax;
	/**
	 * The Ref fields use the same four prefixes as the Brok fields, but each is stored on its own,
	 * with no pairing between them.
	 */
	private String _delRef;
	private String _optRef;
	private String _futRef;
	private String _normalRef;
	private String _netBrokPer;

	public String get_exch() {
		return _exch;
	}

	public void set_exch(String _exch) {
		this._exch = _exch;
	}

	public String get_sales() {
		return _sales;
	}

	public void set_sales(String _sales) {
		this._sales = _sales;
	}

	public String get_clientCode() {
		return _clientCode;
	}

	public void set_clientCode(String _clientCode) {
		this._clientCode = _clientCode;
	}

	public String get_grossTurnVal() {
		return _grossTurnVal;
	}

	public void set_grossTurnVal(String _grossTurnVal) {
		this._grossTurnVal = _grossTurnVal;
	}

	public String get_clientName() {
		return _clientName;
	}

	public void set_clientName(String _clientName) {
		this._clientName = _clientName;
	}

	public String get_purchase() {
		return _purchase;
	}

	public void set_purchase(String _purchase) {
		this._purchase = _purchase;
	}

	public String get_grossBrok() {
		return _grossBrok;
	}

	public void set_grossBrok(String _grossBrok) {
		this._grossBrok = _grossBrok;
	}

	public String get_netTurn() {
		return _netTurn;
	}

	public void set_netTurn(String _netTurn) {
		this._netTurn = _netTurn;
	}

	public String get_delBrok() {
		return _delBrok;
	}

	public void set_delBrok(String _delBrok) {
		this._delBrok = _delBrok;
	}

	public String get_optBrok() {
		return _optBrok;
	}

	public void set_optBrok(String _optBrok) {
		this._optBrok = _optBrok;
	}

	public String get_futBrok() {
		return _futBrok;
	}

	public void set_futBrok(String _futBrok) {
		this._futBrok = _futBrok;
	}

	public String get_normalBrok() {
		return _normalBrok;
	}

	public void set_normalBrok(String _normalBrok) {
		this._normalBrok = _normalBrok;
	}

	public String get_grossPie() {
		return _grossPie;
	}

	public void set_grossPie(String _grossPie) {
		this._grossPie = _grossPie;
	}

	public String get_netBrok() {
		return _netBrok;
	}

	public void set_netBrok(String _netBrok) {
		this._netBrok = _netBrok;
	}

	/**
	 * The getter keeps the field's mixed case, so callers must write get_IncTaxVAl with the
	 * capital A and L.
	 */
	public String get_IncTaxVAl() {
		return _IncTaxVAl;
	}

	public void set_IncTaxVAl(String _IncTaxVAl) {
		this._IncTaxVAl = _IncTaxVAl;
	}

	public String get_IncBrokPer() {
		return _IncBrokPer;
	}

	public void set_IncBrokPer(String _IncBrokPer) {
		this._IncBrokPer = _IncBrokPer;
	}

	public String get_otherInc() {
		return _otherInc;
	}

	public void set_otherInc(String _otherInc) {
		this._otherInc = _otherInc;
	}

	public String get_refundAmt() {
		return _refundAmt;
	}

	public void set_refundAmt(String _refundAmt) {
		this._refundAmt = _refundAmt;
	}

	public String get_netBrokPie() {
		return _netBrokPie;
	}

	public void set_netBrokPie(String _netBrokPie) {
		this._netBrokPie = _netBrokPie;
	}

	public String get_IncPie() {
		return _IncPie;
	}

	public void set_IncPie(String _IncPie) {
		this._IncPie = _IncPie;
	}

	public String get_incTax() {
		return _incTax;
	}

	public void set_incTax(String _incTax) {
		this._incTax = _incTax;
	}

	public String get_delRef() {
		return _delRef;
	}

	public void set_delRef(String _delRef) {
		this._delRef = _delRef;
	}

	public String get_optRef() {
		return _optRef;
	}

	public void set_optRef(String _optRef) {
		this._optRef = _optRef;
	}

	public String get_futRef() {
		return _futRef;
	}

	public void set_futRef(String _futRef) {
		this._futRef = _futRef;
	}

	public String get_normalRef() {
		return _normalRef;
	}

	public void set_normalRef(String _normalRef) {
		this._normalRef = _normalRef;
	}

	public String get_netBrokPer() {
		return _netBrokPer;
	}

	public void set_netBrokPer(String _netBrokPer) {
		this._netBrokPer = _netBrokPer;
	}

}
