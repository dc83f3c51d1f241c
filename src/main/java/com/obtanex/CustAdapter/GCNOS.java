/*
 * Holds thirty-four string values for one row: book, client, exchange and settlement identifiers,
 * _os quantity, value and average, net, _pur, _sale and market figures, the _todayPrLoss, _pLss,
 * _OverAllpLss and _RealpLss values, family client fields, and _52WH, _52WL and _shortScript.
 * Accessors come in two naming styles, get_/set_ and getGC/setGC. Each pair reads and writes one
 * field, except that _scrpCode has two pairs, so both pairs see the same value. Nothing is
 * computed or validated here, and every field is null until set.
 */
package com.obtanex.CustAdapter;

public class GCNOS {

    /**
     * The first group is declared in alphabetical order and uses get_/set_ accessors named after
     * each field.
     */
    private String _bookType;
    private String _clientCode;
    private String _clientName;
    private String _exchange;
    private String _lastUpdateDate;
    /**
     * _noClients and _noTrades hold counts as text, so callers must parse them before summing and
     * handle null or blank values.
     */
    private String _noClients;
    private String _noTrades;
    private String _osAvg;
    private String _osQty;
    private String _osVal;
    /**
     * Two accessor pairs share this field. A write through setGCscrpCode is visible through
     * get_scrpCode, and the reverse is also true.
     */
    private String _scrpCode;
    private String _settlement;
    private String _todayPrLoss;
    private String _tradeToday;
    private String _txnDate;

    /**
     * This group is read and written through getGC/setGC names that drop the underscore, such as
     * getGCNetQty for _netQty.
     */
    private String _netQty;
    private String _netVal;
    private String _avg;
    private String _mktRt;
    private String _mktVal;
    /**
     * The _pur, _sale and _net fields are set independently. Nothing here keeps _netQty equal to
     * any difference of _purQty and _saleQty, so callers must set them together if they need to
     * agree.
     */
    private String _purQty;
    private String _purVal;
    private String _purAvg;
    private String _saleQty;
    private String _saleVal;
    private String _saleAvg;
    /**
     * _pLss is exposed as getGCProLoss and setGCProLoss, not by its field name.
     */
    private String _pLss;

    /**
     * These four fields return to the get_/set_ style with the exact field name, as in
     * get_OverAllpLss.
     */
    private String _OverAllpLss;
    private String _RealpLss;
    private String _FamilyClientCode;
    private String _FamilyClientName;

    /**
     * The names start with a digit after the underscore. Their accessors are getGC52WH/setGC52WH
     * and getGC52WL/setGC52WL.
     */
    private String _52WH;
    private String _52WL;
    /**
     * Read and written through getGCCShortScript and setGCCShortScript, which have a doubled C.
     */
    private String _shortScript;

    public String get_bookType() {
        return _bookType;
    }

    public String get_clientCode() {
        return _clientCode;
    }

    public String get_clientName() {
        return _clientName;
    }

    public String get_exchange() {
        return _exchange;
    }

    public String get_lastUpdateDate() {
        return _lastUpdateDate;
    }

    public String get_noClients() {
        return _noClients;
    }

    public String get_noTrades() {
        return _noTrades;
    }

    public String get_osAvg() {
        return _osAvg;
    }

    public String get_osQty() {
        return _osQty;
    }

    public String get_osVal() {
        return _osVal;
    }

    public String get_scrpCode() {
        return _scrpCode;
    }

    public String get_settlement() {
        return _settlement;
    }

    public String get_todayPrLoss() {
        return _todayPrLoss;
    }

    public String get_tradeToday() {
        return _tradeToday;
    }

    public String get_txnDate() {
        return _txnDate;
    }

    public String getGCNetQty() {
        return _netQty;
    }

    public String getGCNetVal() {
        return _netVal;
    }

    public String getGCAvg() {
        return _avg;
    }

    public String getGCMktRt() {
        return _mktRt;
    }

    public String getGCMktVal() {
        return _mktVal;
    }

    public String getGCPurQty() {
        return _purQty;
    }

    public String getGCPurVal() {
        return _purVal;
    }

    public String getGCPurAvg() {
        return _purAvg;
    }

    public String getGCSaleQty() {
        return _saleQty;
    }

    public String getGCSaleVal() {
        return _saleVal;
    }

    public String getGCSaleAvg() {
        return _saleAvg;
    }

    public String getGCProLoss() {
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
     * A second getter for _scrpCode; it always returns the same value as get_scrpCode.
     */
    public String getGCscrpCode() {
        return _scrpCode;
    }

    public String getGC52WH() {
        return _52WH;
    }

    public String getGC52WL() {
        return _52WL;
    }
    /**
     * Returns _shortScript. The name has GCC, so there is no method named getGCShortScript on this
     * class.
     */
    public String getGCCShortScript() {
        return _shortScript;
    }
    public void set_bookType(String _bookType) {
        this._bookType = _bookType;
    }

    public void set_clientCode(String _clientCode) {
        this._clientCode = _clientCode;
    }

    public void set_clientName(String _clientName) {
        this._clientName = _clientName;
    }

    public void set_exchange(String _exchange) {
        this._exchange = _exchange;
    }

    public void set_lastUpdateDate(String _lastUpdateDate) {
        this._lastUpdateDate = _lastUpdateDate;
    }

    public void set_noClients(String _noClients) {
        this._noClients = _noClients;
    }

    public void set_noTrades(String _noTrades) {
        this._noTrades = _noTrades;
    }

    public void set_osAvg(String _osAvg) {
        this._osAvg = _osAvg;
    }

    public void set_osQty(String _osQty) {
        this._osQty = _osQty;
    }

    public void set_osVal(String _osVal) {
        this._osVal = _osVal;
    }

    public void set_scrpCode(String _scrpCode) {
        this._scrpCode = _scrpCode;
    }

    public void set_settlement(String _settlement) {
        this._settlement = _settlement;
    }

    public void set_todayPrLoss(String _todayPrLoss) {
        this._todayPrLoss = _todayPrLoss;
    }

    public void set_tradeToday(String _tradeToday) {
        this._tradeToday = _tradeToday;
    }

    public void set_txnDate(String _txnDate) {
        this._txnDate = _txnDate;
    }

    public void setGCNetQty(String _netQty) {
        this._netQty = _netQty;
    }

    public void setGCNetVal(String _netVal) {
        this._netVal = _netVal;
    }

    public void setGCAvg(String _avg) {
        this._avg = _avg;
    }

    public void setGCMktRt(String _mktRt) {
        this._mktRt = _mktRt;
    }

    public void setGCMktVal(String _mktVal) {
        this._mktVal = _mktVal;
    }

    public void setGCPurQty(String _purQty) {
        this._purQty = _purQty;
    }

    public void setGCPurVal(String _purVal) {
        this._purVal = _purVal;
    }

    public void setGCPurAvg(String _purAvg) {
        this._purAvg = _purAvg;
    }

    public void setGCSaleQty(String _saleQty) {
        this._saleQty = _saleQty;
    }

    public void setGCSaleVal(String _saleVal) {
        this._saleVal = _saleVal;
    }

    public void setGCSaleAvg(String _saleAvg) {
        this._saleAvg = _saleAvg;
    }

    public void setGCProLoss(String _pLss) {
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

    /**
     * Overwrites the same _scrpCode that set_scrpCode writes, so whichever setter runs last wins.
     */
    public void setGCscrpCode(String _scrpCode) {
        this._scrpCode = _scrpCode;
    }

    public void setGC52WH(String _52WH) {
        this._52WH = _52WH;
    }

    public void setGC52WL(String _52WL) {
        this._52WL = _52WL;
    }

    public void setGCCShortScript(String _shortScript) {
        this._shortScript = _shortScript;
    }
}
