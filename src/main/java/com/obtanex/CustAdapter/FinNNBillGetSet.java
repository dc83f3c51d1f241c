/*
 * Carries eighteen string values: three groups of amount, marker, quantity and rate under the _cr,
 * _dr and _drCr prefixes, plus expiry, multiplier, price, _ot and scrip fields. Each field is
 * reached only through its own getter and setter, and no method reads or writes more than one
 * field. The groups are therefore independent, and nothing keeps the _drCr values in step with the
 * _dr and _cr ones. Fields that were never set read as null.
 */
package com.obtanex.CustAdapter;

public class FinNNBillGetSet {
    /**
     * The same four suffixes (Amt, Marker, Qty, Rate) appear under _cr, _dr and _drCr. The fields
     * are declared alphabetically, so the _dr group is split around the _drCr group.
     */
    private String _crAmt;
    private String _crMarker;
    private String _crQty;
    private String _crRate;
    private String _drAmt;
    private String _drCrAmt;
    private String _drCrMarker;
    private String _drCrQty;
    private String _drCrRate;
    private String _drMarker;
    private String _drQty;
    private String _drRate;
    /**
     * Stored as text with no parsing, so any date format is kept exactly as it was set.
     */
    private String _expiryDate;
    /**
     * _multiplier, _price and the quantity and rate fields are also Strings, so any arithmetic
     * needs the caller to parse them and to handle null or non-numeric text.
     */
    private String _multiplier;
    private String _ot;
    private String _price;
    private String _scripCode;
    private String _scripName;

    /**
     * Getters hand back the stored reference unchanged and return null until the matching setter
     * has run.
     */
    public String get_crAmt() {
        return _crAmt;
    }

    public String get_crMarker() {
        return _crMarker;
    }

    public String get_crQty() {
        return _crQty;
    }

    public String get_crRate() {
        return _crRate;
    }

    public String get_drAmt() {
        return _drAmt;
    }

    public String get_drCrAmt() {
        return _drCrAmt;
    }

    public String get_drCrMarker() {
        return _drCrMarker;
    }

    public String get_drCrQty() {
        return _drCrQty;
    }

    public String get_drCrRate() {
        return _drCrRate;
    }

    public String get_drMarker() {
        return _drMarker;
    }

    public String get_drQty() {
        return _drQty;
    }

    public String get_drRate() {
        return _drRate;
    }

    public String get_expiryDate() {
        return _expiryDate;
    }

    public String get_multiplier() {
        return _multiplier;
    }

    public String get_ot() {
        return _ot;
    }

    public String get_price() {
        return _price;
    }

    public String get_scripCode() {
        return _scripCode;
    }

    public String get_scripName() {
        return _scripName;
    }

    /**
     * Setters replace the field with whatever is passed, null included, with no trimming or
     * validation.
     */
    public void set_crAmt(String _crAmt) {
        this._crAmt = _crAmt;
    }

    public void set_crMarker(String _crMarker) {
        this._crMarker = _crMarker;
    }

    public void set_crQty(String _crQty) {
        this._crQty = _crQty;
    }

    public void set_crRate(String _crRate) {
        this._crRate = _crRate;
    }

    public void set_drAmt(String _drAmt) {
        this._drAmt = _drAmt;
    }

    public void set_drCrAmt(String _drCrAmt) {
        this._drCrAmt = _drCrAmt;
    }

    public void set_drCrMarker(String _drCrMarker) {
        this._drCrMarker = _drCrMarker;
    }

    public void set_drCrQty(String _drCrQty) {
        this._drCrQty = _drCrQty;
    }

    public void set_drCrRate(String _drCrRate) {
        this._drCrRate = _drCrRate;
    }

    public void set_drMarker(String _drMarker) {
        this._drMarker = _drMarker;
    }

    public void set_drQty(String _drQty) {
        this._drQty = _drQty;
    }

    public void set_drRate(String _drRate) {
        this._drRate = _drRate;
    }

    public void set_expiryDate(String _expiryDate) {
        this._expiryDate = _expiryDate;
    }

    public void set_multiplier(String _multiplier) {
        this._multiplier = _multiplier;
    }

    public void set_ot(String _ot) {
        this._ot = _ot;
    }

    public void set_price(String _price) {
        this._price = _price;
    }

    public void set_scripCode(String _scripCode) {
        this._scripCode = _scripCode;
    }

    public void set_scripName(String _scripName) {
        this._scripName = _scripName;
    }
}
