package com.obtanex.CustAdapter;

/**
 * Holds one scrip row with quantity, market rate, stock value and sector name and percentage as
 * private strings, and exposes them through plain get_ and set_ accessors.
 */
public class PoScripAlGetSet {
    /**
     * No field is derived from another: _StockVal is not computed from _Quantity and _MktRate, and
     * _SectorPer is stored as given.
     */
    private String _ScripCode;
    private String _ScripName;
    private String _Quantity;
    private String _MktRate;
    private String _StockVal;
    /**
     * Sector name and percentage are independent strings, so nothing here ties a percentage to its
     * sector or checks its range.
     */
    private String _SectorName;
    private String _SectorPer;

    public String get_ScripCode() {
        return _ScripCode;
    }

    public String get_ScripName() {
        return _ScripName;
    }

    public String get_Quantity() {
        return _Quantity;
    }

    public String get_MktRate() {
        return _MktRate;
    }

    public String get_StockVal() {
        return _StockVal;
    }

    public String get_SectorName() {
        return _SectorName;
    }

    public String get_SectorPer() {
        return _SectorPer;
    }

    /**
     * Setters store their argument unchanged, so null and empty strings come back from the
     * matching getter as is.
     */
    public void set_ScripCode(String _ScripCode) {
        this._ScripCode = _ScripCode;
    }

    public void set_ScripName(String _ScripName) {
        this._ScripName = _ScripName;
    }

    public void set_Quantity(String _Quantity) {
        this._Quantity = _Quantity;
    }

    public void set_MktRate(String _MktRate) {
        this._MktRate = _MktRate;
    }

    public void set_StockVal(String _StockVal) {
        this._StockVal = _StockVal;
    }

    public void set_SectorName(String _SectorName) {
        this._SectorName = _SectorName;
    }

    public void set_SectorPer(String _SectorPer) {
        this._SectorPer = _SectorPer;
    }

}
