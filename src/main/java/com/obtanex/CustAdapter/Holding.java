/*
 * Holds six string values for one row, each behind a getter and setter that store and return it
 * unchanged; a field reads as null until it is set.
 */
package com.obtanex.CustAdapter;

public class Holding {

    private String _mktRt;
    /**
     * The field is _hlding, but its accessors are getHolding and setHolding.
     */
    private String _hlding;
    private String _mktVal;
    /**
     * The accessors getisinCode and setisinCode keep a lowercase i after get and set.
     */
    private String _isinCode;
    /**
     * _qty, _mktRt and _mktVal are text, so callers must parse them before any arithmetic, and
     * nothing here ties _mktVal to the other two.
     */
    private String _qty;
    private String _hldDetail;

    public String getHldDetail() {
        return _hldDetail;
    }

    public String getHolding() {
        return _hlding;
    }

    public String getMktRt() {
        return _mktRt;
    }

    public String getMktVal() {
        return _mktVal;
    }

    public String getQty() {
        return _qty;
    }

    public String getisinCode() {
        return _isinCode;
    }

    public void setHldDetail(String _hldDetail) {
        this._hldDetail = _hldDetail;
    }

    public void setHolding(String _hlding) {
        this._hlding = _hlding;
    }

    public void setMktRt(String _mktRt) {
        this._mktRt = _mktRt;
    }

    public void setMktVal(String _mktVal) {
        this._mktVal = _mktVal;
    }

    public void setQty(String _qty) {
        this._qty = _qty;
    }

    public void setisinCode(String _isinCode) {
        this._isinCode = _isinCode;
    }
}
