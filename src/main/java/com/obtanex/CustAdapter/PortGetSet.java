/*
 * Carries six string values for one row between code that fills them through the setters and code
 * that reads them back through the getters. No parsing, validation or defaults happen here, so
 * each value stays null until its setter runs.
 */
package com.obtanex.CustAdapter;

public class PortGetSet {
    /**
     * Each field holds whatever text the caller passes, including null or empty strings.
     * Numeric-looking values are never converted here, so any sorting or arithmetic must parse
     * them first.
     */
    private String _Description;

    private String _StockVal;
    private String _StockPert;
    private String _AmtDrCr;
    private String _TotalDrCr;
    private String _SectorName;

    public String get_AmtDrCr() {
        return _AmtDrCr;
    }

    public String get_Description() {
        return _Description;
    }

    public String get_SectorName() {
        return _SectorName;
    }

    public String get_StockPert() {
        return _StockPert;
    }

    public String get_StockVal() {
        return _StockVal;
    }

    public String get_TotalDrCr() {
        return _TotalDrCr;
    }

    public void set_AmtDrCr(String _AmtDrCr) {
        this._AmtDrCr = _AmtDrCr;
    }

    public void set_Description(String _Description) {
        this._Description = _Description;
    }

    public void set_SectorName(String _SectorName) {
        this._SectorName = _SectorName;
    }

    public void set_StockPert(String _StockPert) {
        this._StockPert = _StockPert;
    }

    public void set_StockVal(String _StockVal) {
        this._StockVal = _StockVal;
    }

    public void set_TotalDrCr(String _TotalDrCr) {
        this._TotalDrCr = _TotalDrCr;
    }
}
