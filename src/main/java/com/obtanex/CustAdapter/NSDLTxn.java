/*
 * Plain string holder that NSDLExpandableListAapter uses both as a group header, through getIsin
 * and getShortName, and as a child row, through the date, code, credit, debit, closing balance and
 * cnsdldcp accessors.
 */
package com.obtanex.CustAdapter;

/**
 * No equals or hashCode override, so as a HashMap key the adapter finds children only through the
 * very same header instance.
 */
public class NSDLTxn {
    public String _isin;
    public String _shortName;
    /**
     * For child rows the adapter takes substring(0, 10) of this value, so it must be at least ten
     * characters long.
     */
    private String _date;
    private String _txnCd;
    public String _cnsdldcp;

    private String _CrBal;
    public String _DrBal;
    public String _ClosingBal;

    public String getIsin() {
        return _isin;
    }

    public String getShortName() {
        return _shortName;
    }


    public String getDate() {
        return _date;
    }


    public String getTxnCd() {
        return _txnCd;
    }

    public String getCr() {
        return _CrBal;
    }

    public String getClosingBal() {
        return _ClosingBal;
    }

    public String getDr() {
        return _DrBal;
    }


    public String getcnsdldcp() {
        return _cnsdldcp;
    }

    public void setIsin(String isin) {
        this._isin = isin;
    }

    public void setShortName(String _shortName) {
        this._shortName = _shortName;
    }

    public void setDate(String _ddate) {
        this._date = _ddate;
    }

    public void setTxnCd(String _txnCd) {
        this._txnCd = _txnCd;
    }

    /**
     * The setter is spelled setcnsdlcp while the getter is getcnsdldcp; both use _cnsdldcp.
     */
    public void setcnsdlcp(String cnsdldcp) {
        this._cnsdldcp = cnsdldcp;
    }

    public void setCr(String cr) {
        this._CrBal = cr;
    }

    public void setDr(String dr) {
        this._DrBal = dr;
    }

    public void setClosingBal(String closingBal) {
        this._ClosingBal = closingBal;
    }

}
