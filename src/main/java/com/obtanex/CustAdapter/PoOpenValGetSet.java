package com.obtanex.CustAdapter;

/**
 * Holds a client code, scrip code and name, _openStk, market rate and _secAmt as private strings,
 * with plain get_ and set_ accessors that store and return values unchanged.
 */
public class PoOpenValGetSet {
    /**
     * _secAmt is not calculated from _openStk and _MktRate; every field holds only what its setter
     * received.
     */
    private String _clientcode;
    private String _scripCode;
    private String _scripName;
    private String _openStk;
    private String _MktRate;
    private String _secAmt;

    public String get_clientcode() {
        return _clientcode;
    }

    public String get_scripCode() {
        return _scripCode;
    }

    public String get_scripName() {
        return _scripName;
    }

    public String get_openStk() {
        return _openStk;
    }

    public String get_MktRate() {
        return _MktRate;
    }

    public String get_secAmt() {
        return _secAmt;
    }

    /**
     * Setters do no trimming or checks, so empty or null values pass straight through to the
     * getters.
     */
    public void set_clientcode(String _clientcode) {
        this._clientcode = _clientcode;
    }

    public void set_scripCode(String _scripCode) {
        this._scripCode = _scripCode;
    }

    public void set_scripName(String _scripName) {
        this._scripName = _scripName;
    }

    public void set_openStk(String _openStk) {
        this._openStk = _openStk;
    }

    public void set_MktRate(String _MktRate) {
        this._MktRate = _MktRate;
    }

    public void set_secAmt(String _secAmt) {
        this._secAmt = _secAmt;
    }

}
