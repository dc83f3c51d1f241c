/*
 * A plain mutable holder for fourteen String values, each read and written through its own getter
 * and setter pair. No constructor takes arguments and no method touches more than one field, so
 * callers fill an instance piece by piece and read values back in any order. Every value is kept
 * as text exactly as supplied, including numeric-looking figures, and nothing is parsed, trimmed
 * or checked. A field that was never set reads back as null.
 */
package com.obtanex.CustAdapter;

public class UtilN {
    /**
     * All fields start as null. A caller converting them to numbers has to handle that case and
     * any non-numeric text itself.
     */
    private String _colla;
    private String _dmtStk;
    private String _exchange;
    private String _financ;
    private String _mtmmargin;
    private String _mvmmargin;
    private String _ntMrgn;
    private String _perUtil;
    private String _poa;
    private String _spanmargin;
    private String _totmargin;
    private String _umOnFinBal;
    private String _umOnNetMarg;
    private String _varmargin;

    /**
     * Getters return the stored reference unchanged and supply no defaults.
     */
    public String getColla() {
        return _colla;
    }

    public String getDmtStk() {
        return _dmtStk;
    }

    public String getExchange() {
        return _exchange;
    }

    public String getFinanc() {
        return _financ;
    }

    /**
     * Accessor names capitalise differently from the fields (getMtmMargin reads _mtmmargin), so
     * search by accessor rather than by field name.
     */
    public String getMtmMargin() {
        return _mtmmargin;
    }

    public String getMvmMargin() {
        return _mvmmargin;
    }

    public String getNtMrgn() {
        return _ntMrgn;
    }

    public String getPerUtil() {
        return _perUtil;
    }

    public String getPoa() {
        return _poa;
    }

    public String getSpanMargin() {
        return _spanmargin;
    }

    public String getTotMargin() {
        return _totmargin;
    }

    public String getUmOnFinBal() {
        return _umOnFinBal;
    }

    public String getUmOnNetMarg() {
        return _umOnNetMarg;
    }

    public String getVarMargin() {
        return _varmargin;
    }

    /**
     * Setters overwrite the previous value unconditionally and accept null or empty strings.
     */
    public void setColla(String colla) {
        this._colla = colla;
    }

    public void setDmtStk(String dmtstk) {
        this._dmtStk = dmtstk;
    }

    public void setExchange(String exchange) {
        this._exchange = exchange;
    }

    public void setFinanc(String financ) {
        this._financ = financ;
    }

    public void setMtmMargin(String mtmmargin) {
        this._mtmmargin = mtmmargin;
    }

    public void setMvmMargin(String mvmmargin) {
        this._mvmmargin = mvmmargin;
    }

    public void setNtMrgn(String ntMrgn) {
        this._ntMrgn = ntMrgn;
    }

    public void setPerUtil(String perUtil) {
        this._perUtil = perUtil;
    }

    public void setPoa(String poa) {
        this._poa = poa;
    }

    public void setSpanMargin(String spanmargin) {
        this._spanmargin = spanmargin;
    }

    public void setTotMargin(String totmargin) {
        this._totmargin = totmargin;
    }

    public void setUmOnFinBal(String umOnFinBal) {
        this._umOnFinBal = umOnFinBal;
    }

    public void setUmOnNetMarg(String umOnNetMarg) {
        this._umOnNetMarg = umOnNetMarg;
    }

    public void setVarMargin(String varmargin) {
        this._varmargin = varmargin;
    }
}
