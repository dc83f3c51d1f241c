/*
 * Holds three public string fields; the accessors only prefix get_ or set_ to the field names and
 * do no conversion.
 */
package com.obtanex.CustAdapter;

public class POAPledgeUIGetSet {
    public String CPLEDGEENAME;
    public String CDPCODE;
    public String CDPID;

    public String get_CPLEDGEENAME() {
        return CPLEDGEENAME;
    }

    public String get_CDPCODE() {
        return CDPCODE;
    }

    public String get_CDPID() {
        return CDPID;
    }

    public void set_CPLEDGEENAME(String CPLEDGEENAME) {
        this.CPLEDGEENAME = CPLEDGEENAME;
    }

    public void set_CDPCODE(String CDPCODE) {
        this.CDPCODE = CDPCODE;
    }

    public void set_CDPID(String CDPID) {
        this.CDPID = CDPID;
    }

}
