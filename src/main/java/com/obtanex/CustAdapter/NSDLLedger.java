/*
 * Holds one ledger row as plain strings; each setter stores its argument as given and each getter
 * returns it unchanged, with no parsing or validation.
 */
package com.obtanex.CustAdapter;

public class NSDLLedger {
    /**
     * These private fields are reached only through the accessors, whose names differ from them:
     * _banckCode through getBankCode and setBankCode, _balnc through getBalance and setBalance,
     * and _narrn through getNarr and setNarr.
     */
    private String _voucher, _date, _narrn, _banckCode, _exch, _balnc;

    /**
     * These two fields are public as well as having accessors, so they can also be changed
     * directly.
     */
    public String _CrBal;
    public String _DrBal;

    public String getVoucher() {
        return _voucher;
    }

    public String getDate() {
        return _date;
    }

    public String getBankCode() {
        return _banckCode;
    }

    public String getBalance() {
        return _balnc;
    }

    public String getNarr() {
        return _narrn;
    }

    public String getExch() {
        return _exch;
    }

    public String getDrBal() {
        return _DrBal;
    }

    public String getCrBal() {
        return _CrBal;
    }

    public void setVoucher(String _voucher) {
        this._voucher = _voucher;
    }

    public void setDate(String _ddate) {
        this._date = _ddate;
    }

    public void setBankCode(String _bankCode) {
        this._banckCode = _bankCode;
    }

    public void setNarr(String _narrn) {
        this._narrn = _narrn;
    }

    public void setExch(String _exch) {
        this._exch = _exch;
    }

    public void setBalance(String _balnc) {
        this._balnc = _balnc;
    }

    public void setDrBal(String _DrBal) {
        this._DrBal = _DrBal;
    }

    public void setCrBal(String _CrBal) {
        this._CrBal = _CrBal;
    }
}
