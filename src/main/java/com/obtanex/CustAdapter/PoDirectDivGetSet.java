package com.obtanex.CustAdapter;

/**
 * Holds one record of scrip, date, DP, quantity, rate and amount values as private strings, with
 * one get_ and one set_ accessor per field and no logic between them.
 */
public class PoDirectDivGetSet {
    /**
     * Quantity, rate and amount are kept as text, and _Amt is never derived from _Quantity and
     * _Rate; each is stored exactly as set.
     */
    private String _ScripCode;
    private String _ScripName;
    private String _Date;
    private String _DpID;
    private String _DPName;
    private String _Quantity;
    private String _Rate;
    private String _Amt;

    public String get_ScripCode() {
        return _ScripCode;
    }

    public String get_ScripName() {
        return _ScripName;
    }

    public String get_Date() {
        return _Date;
    }

    public String get_DpID() {
        return _DpID;
    }

    public String get_DPName() {
        return _DPName;
    }

    public String get_Quantity() {
        return _Quantity;
    }

    public String get_Rate() {
        return _Rate;
    }

    public String get_Amt() {
        return _Amt;
    }

    /**
     * Each setter parameter has the same name as its field, so the this. prefix is what makes the
     * assignment reach the field.
     */
    public void set_ScripCode(String _ScripCode) {
        this._ScripCode = _ScripCode;
    }

    public void set_ScripName(String _ScripName) {
        this._ScripName = _ScripName;
    }

    public void set_Date(String _Date) {
        this._Date = _Date;
    }

    public void set_DpID(String _DpID) {
        this._DpID = _DpID;
    }

    public void set_DPName(String _DPName) {
        this._DPName = _DPName;
    }

    public void set_Quantity(String _Quantity) {
        this._Quantity = _Quantity;
    }

    public void set_Rate(String _Rate) {
        this._Rate = _Rate;
    }

    public void set_Amt(String _Amt) {
        this._Amt = _Amt;
    }
}
