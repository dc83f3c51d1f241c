/*
 * Holds one firm entry as eight strings (firm name and number, FinYrs, facyear, multidp, NDPID, a
 * connection string and eKyc), each with a getter and setter, and renders itself through toString.
 */
package com.obtanex.CustAdapter;

public class LstTest {

    private String _FirmName;
    private String _FirmNum;
    private String _FinYrs;
    private String
            _multidp;
    private String
            _facyear;
    private String
            _NDPID;
    private String
            _conString;
    private String
            eKyc;
    /**
     * Accessor names do not always match the fields: getFName and setFName use _FirmName, and
     * getMultdp and setMultdp use _multidp.
     */
    public String getFName() {
        return _FirmName;
    }
    public void setFName(String Firmname) {
        this._FirmName = Firmname;
    }

    public String getFinYrs() {
        return _FinYrs;
    }
    public void setFinYrs(String FinYrs) {
        this._FinYrs = FinYrs;
    }

    public String getFirmNum() {
        return _FirmNum;
    }
    public void setFirmNum(String Firmno) {
        this._FirmNum = Firmno;
    }
public String getMultdp() {
        return _multidp;
    }
    public void setMultdp(String Muldp) {
        this._multidp = Muldp;
    }

    public String getNDPID() {
        return _NDPID;
    }
    public void setNDPID(String NDPID) {
        this._NDPID = NDPID;
    }

    public String getConString() {
        return _conString;
    }
    public void setConString(String ConString) {
        this._conString = ConString;
    }
    public String get_facyear() {
        return _facyear;
    }
    public void set_facyear(String facyear) {
        this._facyear = facyear;
    }
    public String geteKyc() {
        return eKyc;
    }
    public void seteKyc(String eKyc) {
        this.eKyc = eKyc;
    }

    @Override
    public String toString() {
        // String concatenation prints unset fields as "null", so a firm named "ABC" with no FinYrs
        // set gives "ABC~null". The "~" lets a caller split the two parts apart again, as long as
        // neither part itself contains "~".
        return _FirmName + "~" + _FinYrs;
    }

}
