/*
 * Carries one family member's financial row as six independent String values, each with one getter
 * and one setter. Nothing is validated or derived, so every field stays null until its setter is
 * called.
 */
package com.obtanex.Common;

public class FamilyFinacialGetSet {

    private String _clientname;
    private String _clientcode;
    private String _Balance;
    private String _description;
    private String _productCode;
    /**
     * Kept separately from _Balance; nothing here computes one from the other.
     */
    private String _finalBal;

    public String get_Clientname() {
        return _clientname;
    }

    public String get_Clientcode() {
        return _clientcode;
    }

    public String get_Balance() {
        return _Balance;
    }

    public String get_Description() {
        return _description;
    }
    public String get_productCode() {
        return _productCode;
    }

    public String    get_finalBal() {
        return _finalBal;
    }


    public void set_Clientname(String _clientname) {
        this._clientname = _clientname;
    }

    public void set_Clientcode(String _clientcode) {
        this._clientcode = _clientcode;
    }

    public void set_Balance(String _Balance) {
        this._Balance = _Balance;
    }

    public void set_Description(String _description) {
        this._description = _description;
    }

    public void set_productCode(String _productCode) {
        this._productCode = _productCode;
    }
    public void set_finalBal(String _finalBal) {
        this._finalBal = _finalBal;
    }


}
