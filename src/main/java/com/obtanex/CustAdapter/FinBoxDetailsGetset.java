/*
 * Holds eleven string values for one record, each behind its own getter and setter pair, with no
 * validation, conversion or derived state. Callers fill it through the setters and read it back
 * through the getters in any order. A field that was never set reads as null.
 */
package com.obtanex.CustAdapter;

public class FinBoxDetailsGetset {

    /**
     * Every field starts as null and keeps that value until its setter runs. The getters return
     * the stored reference as is, so an empty string and null stay distinct.
     */
    private String _Bnumber;
    private String _BookType;
    private String _Exch;
    private String _branchCode;
    private String _cashBank;
    private String _cheque;
    private String _paymode;
    private String _product;
    private String _purpose;
    /**
     * The field is spelled _settelment, and so are get_settelment and set_settelment, so callers
     * must use that exact spelling.
     */
    private String _settelment;
    /**
     * The date is held as a String, so no parsing or format check happens here and the value keeps
     * whatever format the caller stored.
     */
    private String _voucherDate;

    public String get_Bnumber() {
        return _Bnumber;
    }

    public String get_BookType() {
        return _BookType;
    }

    public String get_Exch() {
        return _Exch;
    }

    public String get_branchCode() {
        return _branchCode;
    }

    public String get_cashBank() {
        return _cashBank;
    }

    public String get_cheque() {
        return _cheque;
    }

    public String get_paymode() {
        return _paymode;
    }

    public String get_product() {
        return _product;
    }

    public String get_purpose() {
        return _purpose;
    }

    public String get_settelment() {
        return _settelment;
    }

    public String get_voucherDate() {
        return _voucherDate;
    }

    /**
     * Setters overwrite the field without comparing it to the old value. Calling one twice keeps
     * only the last value, and passing null clears the field.
     */
    public void set_Bnumber(String _Bnumber) {
        this._Bnumber = _Bnumber;
    }

    public void set_BookType(String _BookType) {
        this._BookType = _BookType;
    }

    public void set_Exch(String _Exch) {
        this._Exch = _Exch;
    }

    public void set_branchCode(String _branchCode) {
        this._branchCode = _branchCode;
    }

    public void set_cashBank(String _cashBank) {
        this._cashBank = _cashBank;
    }

    public void set_cheque(String _cheque) {
        this._cheque = _cheque;
    }

    public void set_paymode(String _paymode) {
        this._paymode = _paymode;
    }

    public void set_product(String _product) {
        this._product = _product;
    }

    public void set_purpose(String _purpose) {
        this._purpose = _purpose;
    }

    public void set_settelment(String _settelment) {
        this._settelment = _settelment;
    }

    public void set_voucherDate(String _voucherDate) {
        this._voucherDate = _voucherDate;
    }
}
