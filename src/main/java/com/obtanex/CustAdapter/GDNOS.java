/*
 * Holds thirty-five string values for one row: client, expiry and _out fields; net, market, price
 * and _ot values; _pur and _sale groups; the _todayPrLoss, _pLss, _OverAllpLss and _RealpLss
 * values; family client fields; _52WH and _52WL; and _hiPrice and _lwPrice. Unlike GCNOS, no field
 * has two accessor pairs. Each field has exactly one getter and one setter, mixing get_ names such
 * as get_mktRate with plain names such as getNetQty. Nothing is derived or checked: values are
 * kept as text and read back as set, and are null until set.
 */
package com.obtanex.CustAdapter;

public class GDNOS {

    /**
     * The first group uses get_/set_ accessors that match the field names exactly.
     */
    private String _clientCode;
    private String _clientName;
    /**
     * _expiryDate and the other date fields are plain text, so compare or sort them only after
     * parsing, because string order need not match date order.
     */
    private String _expiryDate;
    private String _lastUpdateDate;
    private String _noTrades;
    private String _outAvg;
    private String _outQty;
    private String _outVal;
    private String _todayPrLoss;
    private String _tradeToday;
    /**
     * The field is named _tranDate here, while GCNOS uses _txnDate; each class's accessors follow
     * its own spelling.
     */
    private String _tranDate;

    /**
     * Apart from _mktRate, which keeps get_mktRate/set_mktRate, this group uses accessors without
     * the underscore, such as getNetQty and setNetQty.
     */
    private String _netQty;
    private String _netVal;
    private String _avg;
    private String _mktRate;
    private String _mktVal;
    /**
     * Exposed as getProLoss and setProLoss.
     */
    private String _pLss;
    private String _price;
    private String _ot;

    /**
     * The _pur, _sale and _net fields are independent; setting one never updates the others or any
     * average.
     */
    private String _purQty;
    private String _purVal;
    private String _purAvg;
    private String _saleQty;
    private String _saleVal;
    private String _saleAvg;
    /**
     * _scrpCode comes after the _sale fields and has a single pair, getscrpCode and setscrpCode,
     * with a lowercase s.
     */
    private String _scrpCode;
    private String _OverAllpLss;
    private String _RealpLss;
    private String _FamilyClientCode;
    private String _FamilyClientName;

    /**
     * Read through get52WH and get52WL, without the GC prefix that GCNOS uses.
     */
    private String _52WH;
    private String _52WL;
    /**
     * The accessors are getCShortScript and setCShortScript, with an extra C before Short.
     */
    private String _shortScript;


    /**
     * _hiPrice and _lwPrice are separate from _52WH and _52WL, and no ordering between any of them
     * is checked.
     */
    private String _hiPrice;
    private String _lwPrice;

    public String get_clientCode() {
        return _clientCode;
    }

    public String get_clientName() {
        return _clientName;
    }

    public String get_expiryDate() {
        return _expiryDate;
    }

    public String get_lastUpdateDate() {
        return _lastUpdateDate;
    }

    public String get_noTrades() {
        return _noTrades;
    }

    public String get_outAvg() {
        return _outAvg;
    }

    public String get_outQty() {
        return _outQty;
    }

    public String get_outVal() {
        return _outVal;
    }

    public String get_todayPrLoss() {
        return _todayPrLoss;
    }

    public String get_tradeToday() {
        return _tradeToday;
    }

    public String get_tranDate() {
        return _tranDate;
    }

    public String getNetQty() {
        return _netQty;
    }

    public String getNetVal() {
        return _netVal;
    }

    public String getAvg() {
        return _avg;
    }

    /**
     * The only getter in this group that keeps the get_ prefix.
     */
    public String get_mktRate() {
        return _mktRate;
    }

    public String getMktVal() {
        return _mktVal;
    }

    public String getPrice() {
        return _price;
    }

    public String getOt() {
        return _ot;
    }

    public String getPurQty() {
        return _purQty;
    }

    public String getPurVal() {
        return _purVal;
    }

    public String getPurAvg() {
        return _purAvg;
    }

    public String getSaleQty() {
        return _saleQty;
    }

    public String getSaleVal() {
        return _saleVal;
    }

    public String getSaleAvg() {
        return _saleAvg;
    }

    public String getProLoss() {
        return _pLss;
    }

    public String get_OverAllpLss() {
        return _OverAllpLss;
    }

    public String get_RealpLss() {
        return _RealpLss;
    }

    public String get_FamilyClientCode() {
        return _FamilyClientCode;
    }

    public String get_FamilyClientName() {
        return _FamilyClientName;
    }

    /**
     * The s after get is lowercase, so this class has no method named getScrpCode.
     */
    public String getscrpCode() {
        return _scrpCode;
    }

    public String get52WH() {
        return _52WH;
    }

    public String get52WL() {
        return _52WL;
    }

    public String getCShortScript() {
        return _shortScript;
    }

    public String getHiPrice() {
        return _hiPrice;
    }

    public String getLwPrice() {
        return _lwPrice;
    }

    public void set_clientCode(String _clientCode) {
        this._clientCode = _clientCode;
    }

    public void set_clientName(String _clientName) {
        this._clientName = _clientName;
    }

    public void set_expiryDate(String _expiryDate) {
        this._expiryDate = _expiryDate;
    }

    public void set_lastUpdateDate(String _lastUpdateDate) {
        this._lastUpdateDate = _lastUpdateDate;
    }

    public void set_noTrades(String _noTrades) {
        this._noTrades = _noTrades;
    }

    public void set_outAvg(String _outAvg) {
        this._outAvg = _outAvg;
    }

    public void set_outQty(String _outQty) {
        this._outQty = _outQty;
    }

    public void set_outVal(String _outVal) {
        this._outVal = _outVal;
    }

    public void set_todayPrLoss(String _todayPrLoss) {
        this._todayPrLoss = _todayPrLoss;
    }

    public void set_tradeToday(String _tradeToday) {
        this._tradeToday = _tradeToday;
    }

    public void set_tranDate(String _tranDate) {
        this._tranDate = _tranDate;
    }

    public void setNetQty(String _netQty) {
        this._netQty = _netQty;
    }

    public void setNetVal(String _netVal) {
        this._netVal = _netVal;
    }

    public void setAvg(String _avg) {
        this._avg = _avg;
    }

    public void set_mktRate(String _mktRate) {
        this._mktRate = _mktRate;
    }

    public void setMktVal(String _mktVal) {
        this._mktVal = _mktVal;
    }

    public void setPrice(String _price) {
        this._price = _price;
    }

    public void setOt(String _ot) {
        this._ot = _ot;
    }

    public void setPurQty(String _purQty) {
        this._purQty = _purQty;
    }

    public void setPurVal(String _purVal) {
        this._purVal = _purVal;
    }

    public void setPurAvg(String _purAvg) {
        this._purAvg = _purAvg;
    }

    public void setSaleQty(String _saleQty) {
        this._saleQty = _saleQty;
    }

    public void setSaleVal(String _saleVal) {
        this._saleVal = _saleVal;
    }

    public void setSaleAvg(String _saleAvg) {
        this._saleAvg = _saleAvg;
    }

    public void setProLoss(String _pLss) {
        this._pLss = _pLss;
    }

    public void set_OverAllpLss(String _OverAllpLss) {
        this._OverAllpLss = _OverAllpLss;
    }

    public void set_RealpLss(String _RealpLss) {
        this._RealpLss = _RealpLss;
    }

    public void set_FamilyClientCode(String _FamilyClientCode) {
        this._FamilyClientCode = _FamilyClientCode;
    }

    public void set_FamilyClientName(String _FamilyClientName) {
        this._FamilyClientName = _FamilyClientName;
    }

    public void setscrpCode(String _scrpCode) {
        this._scrpCode = _scrpCode;
    }

    public void set52WH(String _52WH) {
        this._52WH = _52WH;
    }

    public void set52WL(String _52WL) {
        this._52WL = _52WL;
    }

    public void setCShortScript(String _shortScript) {
        this._shortScript = _shortScript;
    }

    public void setHiPrice(String _hiPrice) {
        this._hiPrice = _hiPrice;
    }

    public void setLwPrice(String _lwPrice) {
        this._lwPrice = _lwPrice;
    }

}
