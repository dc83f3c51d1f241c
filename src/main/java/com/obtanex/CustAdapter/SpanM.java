/*
 * Holds one row of string values: a script, exchange, expiry and code, plus quantities, rates,
 * values, several paired totals, and today's buy and sell averages and values. Each field has a
 * getter and a setter that stores the text unchanged, with no parsing, so every value is null
 * until set. Many accessor names differ from their field names, so match accessors by the field
 * they read or write.
 */
package com.obtanex.CustAdapter;

public class SpanM {

    private String _shortScript;
    private String _exch;
    private String _expiryDate;

    private String _tmQty;
    private String _tpQty;
    private String _bfQty;
    private String _ntQty;
    private String _mktRate;
    private  String _avg;
    private String _mktValue;
    private String _ntVal;

    /**
     * _mtmpl, _mvm and _spnMrg sit beside _tMtmpl, _tMvm and _tSpnMrg. Each has its own accessor,
     * so setting one of a pair leaves the other unchanged.
     */
    private String  _mtmpl;
    private String _mvm;
    private String _spnMrg;
    private String _tSpnMrg;
    private String _tMvm;
    private String _tMtmpl;

    private String _price;
    private String _nbfRate;
    private String _ot;
    private String _comQty;
    private String _scrpCode;

    private String _todayBuyAvg ;
    private String _todaySellAvg ;
    private String _todayBuyVal;
    private String _todaySellValue ;

    /**
     * Getters map to fields as follows: getAverage to _avg, getCShortScript to _shortScript,
     * getExchange to _exch, getMkRate to _mktRate, getMkValue to _mktValue, getTSpnMar to
     * _tSpnMrg, getTMVM to _tMvm, getTdMQty to _tmQty and getTdPQty to _tpQty.
     */
    public String getAverage() {
        return _avg;
    }

    public String getBFQty() {
        return _bfQty;
    }

    public String getCShortScript() {
        return _shortScript;
    }
    public String getComQty() {
        return _comQty;
    }
    public String getExchange() {
        return _exch;
    }

    public String getExpiryDate() {
        return _expiryDate;
    }
    public String getMkRate() {
        return _mktRate;
    }
    public String getMkValue() {
        return _mktValue;
    }
    public String getMtmpl() {
        return _mtmpl;
    }
    public String getMvm() {
        return _mvm;
    }
    public String getNbfRate() {
        return _nbfRate;
    }
    public String getNtQty() {
        return _ntQty;
    }
    public String getNtVal() {
        return _ntVal;
    }
    public String getOt() {
        return _ot;
    }
    public String getPrice() {
        return _price;
    }
    public String getSpnMrg() {
        return _spnMrg;
    }

    public String getTMVM() {
        return _tMvm;
    }
    public String getTMtmpl() {
        return _tMtmpl;
    }

    public String getTSpnMar() {
        return _tSpnMrg;
    }

    public String getTdMQty() {
        return _tmQty;
    }

    public String getTdPQty() {
        return _tpQty;
    }

    public String getTodayBuyAvg() {
        return _todayBuyAvg;
    }
    public String getTodayBuyVal() {
        return _todayBuyVal;
    }

    public String getTodaySellAvg() {
        return _todaySellAvg;
    }
    public String getTodaySellValue() {
        return _todaySellValue;
    }
    /**
     * getscrpCode and setscrpCode start in lower case after get and set, unlike the other
     * accessors here, so callers must use that exact spelling.
     */
    public String getscrpCode() {
        return _scrpCode;
    }

    /**
     * Every setter takes a parameter named value, so this. is not strictly needed. The string is
     * stored exactly as given, including null.
     */
    public void setAverage(String value) {
        this._avg = value;
    }

    public void setBFQty(String value) {
        this._bfQty = value;
    }

    public void setCShortScript(String value) {
        this._shortScript = value;
    }
    public void setComQty (String value) {
        this._comQty = value;
    }
    public void setExchange(String value) {
        this._exch = value;
    }

    public void setExpiryDate(String value) {
        this._expiryDate = value;
    }
    public void setMkRate(String value) {
        this._mktRate = value;
    }
    public void setMkValue(String value ) {
        this._mktValue = value;
    }
    public void setMtmpl(String value) {
        this._mtmpl = value;
    }
    public void setMvm(String value) {
        this._mvm = value;
    }
    public void setNbfRate(String value) {
        this._nbfRate = value;
    }
    public void setNtQty(String value) {
        this._ntQty = value;
    }
    public void setNtVal(String value) {
        this._ntVal = value;
    }
    public void setOt(String value) {
        this._ot = value;
    }
    public void setPrice(String value) {
        this._price = value;
    }
    public void setSpnMrg(String value) {
        this._spnMrg = value;
    }


    public void setTMVM(String value) {
        this._tMvm = value;
    }
    public void setTMtmpl(String value) {
        this._tMtmpl = value;
    }
    /**
     * setTSpnMar writes _tSpnMrg and is spelled to match getTSpnMar rather than the field.
     */
    public void setTSpnMar(String value) {
        this._tSpnMrg = value;
    }

    /**
     * setTdMQty and setTdPQty write _tmQty and _tpQty respectively.
     */
    public void setTdMQty(String value) {
        this._tmQty = value;
    }

    public void setTdPQty(String value) {
        this._tpQty = value;
    }

    public void setTodayBuyAvg(String value) {
        this._todayBuyAvg = value;
    }
    public void setTodayBuyVal(String value) {
        this._todayBuyVal = value;
    }

    public void setTodaySellAvg(String value ) {
        this._todaySellAvg = value;
    }
    public void setTodaySellValue(String value) {
        this._todaySellValue = value;
    }
    public void setscrpCode (String value){ this._scrpCode = value;}
}
