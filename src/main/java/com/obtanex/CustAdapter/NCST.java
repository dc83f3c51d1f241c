/*
 * Holds one row of twelve strings (order and trade numbers, time, scrip code and name, ot, expDt,
 * quantity, price, amount, market rate and net rate), each with a get_/set_ pair that stores or
 * returns it unchanged.
 */
package com.obtanex.CustAdapter;

public class NCST {
    private String _orderNo ;
    private String _time ;
    private String _scrpCode ;
    private String _scripName ;
    private String _ot ;
    /**
     * _expDt is kept as text, not as a date type, so callers must parse it before comparing dates.
     */
    private String _expDt ;
    private String _Qty ;
    private String _price ;
    /**
     * Stored as given rather than derived from _Qty and _price, so the three can disagree if they
     * are set separately. Any check such as 10 × 25.50 = 255.00 has to parse all three first.
     */
    private String _Amt ;
    /**
     * _tradeNo and _orderNo are independent, so either can be null while the other is set.
     */
    private String _tradeNo;
    private String _marketRate ;
    private String _netRate ;


    public String get_Amt() {
        return _Amt;
    }
    public String get_Qty() {
        return _Qty;
    }
    public String get_expDt() {
        return _expDt;
    }
    public String get_marketRate() {
        return _marketRate;
    }
    public String get_netRate() {
        return _netRate;
    }
    public String get_orderNo() {return _orderNo;}
    public String get_ot() {
        return _ot;
    }
    public String get_price() {
        return _price;
    }
    public String get_scripName() {
        return _scripName;
    }
    public String get_scrpCode() {
        return _scrpCode;
    }
    public String get_time() {
        return _time;
    }

    public String get_tradeNo() {
        return _tradeNo;
    }

    public void set_Amt(String _Amt) {
        this._Amt = _Amt;
    }
    public void set_Qty(String _Qty) {
        this._Qty = _Qty;
    }
    public void set_expDt(String _expDt) {
        this._expDt = _expDt;
    }
    public void set_marketRate(String _marketRate) {
        this._marketRate = _marketRate;
    }
    public void set_netRate(String _netRate) {
        this._netRate = _netRate;
    }
    public void set_orderNo(String _orderNo) {
        this._orderNo=_orderNo;
    }
    public void set_ot(String _ot) {
        this._ot=_ot;
    }
    public void set_price(String _price) {
        this._price = _price;
    }
    public void set_scripName(String _scripName) {
        this._scripName = _scripName;
    }
    public void set_scrpCode(String _scrpCode) {
        this._scrpCode = _scrpCode;
    }
    public void set_time(String _time) {
        this._time = _time;
    }
    public void set_tradeNo(String _tradeNo) {
        this._tradeNo = _tradeNo;
    }
}
