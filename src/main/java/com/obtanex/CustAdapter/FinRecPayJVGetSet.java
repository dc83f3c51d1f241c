/*
 * Holds fourteen string fields for one row: an account code and name, _account, a bank name and
 * cheque, _crAmt and _drAmt with a _drCr value, an invoice number and date, and four narration
 * slots. Each getter returns exactly what its setter last stored, or null before any call. No
 * method touches more than one field or derives anything.
 */
package com.obtanex.CustAdapter;

public class FinRecPayJVGetSet {

    private String _accCode;
    private String _accName;
    /**
     * _account is a separate field from _accCode and _accName, and setting one never changes the
     * others.
     */
    private String _account;
    private String _bankName;
    private String _cheque;
    /**
     * _crAmt and _drAmt both exist alongside _drCr. The class does not require that only one of
     * them is filled or that _drCr agrees with which one is, so readers must not assume either.
     */
    private String _crAmt;
    private String _drAmt;
    private String _drCr;
    private String _invoiceDate;
    private String _invoiceNo;
    /**
     * The four fields spelled _naration1 to _naration4 are independent slots. Nothing here splits
     * a longer text across them, so the caller decides what goes in each.
     */
    private String _naration1;
    private String _naration2;
    private String _naration3;
    private String _naration4;

    public String get_accCode() {
        return _accCode;
    }

    public String get_accName() {
        return _accName;
    }

    public String get_account() {
        return _account;
    }

    public String get_bankName() {
        return _bankName;
    }

    /**
     * FinBoxDetailsGetset also has a _cheque field, but the two classes share no state and each
     * instance holds its own value.
     */
    public String get_cheque() {
        return _cheque;
    }

    public String get_crAmt() {
        return _crAmt;
    }

    public String get_drAmt() {
        return _drAmt;
    }

    public String get_drCr() {
        return _drCr;
    }

    public String get_invoiceDate() {
        return _invoiceDate;
    }

    public String get_invoiceNo() {
        return _invoiceNo;
    }

    public String get_naration1() {
        return _naration1;
    }

    public String get_naration2() {
        return _naration2;
    }

    public String get_naration3() {
        return _naration3;
    }

    public String get_naration4() {
        return _naration4;
    }

    public void set_accCode(String _accCode) {
        this._accCode = _accCode;
    }

    public void set_accName(String _accName) {
        this._accName = _accName;
    }

    public void set_account(String _account) {
        this._account = _account;
    }

    public void set_bankName(String _bankName) {
        this._bankName = _bankName;
    }

    public void set_cheque(String _cheque) {
        this._cheque = _cheque;
    }

    public void set_crAmt(String _crAmt) {
        this._crAmt = _crAmt;
    }

    public void set_drAmt(String _drAmt) {
        this._drAmt = _drAmt;
    }

    public void set_drCr(String _drCr) {
        this._drCr = _drCr;
    }

    public void set_invoiceDate(String _invoiceDate) {
        this._invoiceDate = _invoiceDate;
    }

    public void set_invoiceNo(String _invoiceNo) {
        this._invoiceNo = _invoiceNo;
    }

    public void set_naration1(String _naration1) {
        this._naration1 = _naration1;
    }

    public void set_naration2(String _naration2) {
        this._naration2 = _naration2;
    }

    public void set_naration3(String _naration3) {
        this._naration3 = _naration3;
    }

    public void set_naration4(String _naration4) {
        this._naration4 = _naration4;
    }
}
