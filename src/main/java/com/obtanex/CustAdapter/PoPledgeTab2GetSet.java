package com.obtanex.CustAdapter;

/**
 * Holds one pledge request row as fourteen public string fields, each with plain get_ and set_
 * accessors. The accessors add nothing beyond reading and writing the field, so setting a field
 * directly has the same effect.
 */
public class PoPledgeTab2GetSet {
    /**
     * NDPTRANSACTIONNO is stored as text, so leading zeros or non-digit characters are kept
     * exactly as given.
     */
    public String NDPTRANSACTIONNO;
    public String DTRANSACTIONDATE;
    public String CPLEDGEEDPCODE;
    public String CPLEDGEEDPID;
    public String CSCRIPCODE;
    public String CSCRIPNAME;
    /**
     * NREQUESTEDQTY and NACCEPETEDQTY are separate strings; nothing here compares them or keeps
     * one within the other.
     */
    public String NREQUESTEDQTY;
    public String NACCEPETEDQTY;
    public String CSTATUS;
    public String CPRFNUMBER;
    /**
     * DTRANSACTIONDATE and DREQUESTDATE are independent strings, neither parsed nor checked
     * against each other.
     */
    public String DREQUESTDATE;
    public String CUSERNAME;
    public String CMACHINEIP;
    /**
     * CENTRYDONEAT, like every field, is free text with no format imposed.
     */
    public String CENTRYDONEAT;

    /**
     * Getter names repeat the field names exactly, including the spelling of NACCEPETEDQTY, so
     * callers must match them as written.
     */
    public String get_NDPTRANSACTIONNO() {
        return NDPTRANSACTIONNO;
    }

    public String get_DTRANSACTIONDATE() {
        return DTRANSACTIONDATE;
    }

    public String get_CPLEDGEEDPCODE() {
        return CPLEDGEEDPCODE;
    }

    public String get_CPLEDGEEDPID() {
        return CPLEDGEEDPID;
    }

    public String get_CSCRIPCODE() {
        return CSCRIPCODE;
    }

    public String get_CSCRIPNAME() {
        return CSCRIPNAME;
    }

    public String get_NREQUESTEDQTY() {
        return NREQUESTEDQTY;
    }

    public String get_NACCEPETEDQTY() {
        return NACCEPETEDQTY;
    }

    public String get_CSTATUS() {
        return CSTATUS;
    }

    public String get_CPRFNUMBER() {
        return CPRFNUMBER;
    }

    public String get_DREQUESTDATE() {
        return DREQUESTDATE;
    }

    public String get_CUSERNAME() {
        return CUSERNAME;
    }

    public String get_CMACHINEIP() {
        return CMACHINEIP;
    }

    public String get_CENTRYDONEAT() {
        return CENTRYDONEAT;
    }

    /**
     * Setters accept any string, including null, and overwrite the previous value without notice.
     */
    public void set_NDPTRANSACTIONNO(String NDPTRANSACTIONNO) {
        this.NDPTRANSACTIONNO = NDPTRANSACTIONNO;
    }

    public void set_DTRANSACTIONDATE(String DTRANSACTIONDATE) {
        this.DTRANSACTIONDATE = DTRANSACTIONDATE;
    }

    public void set_CPLEDGEEDPCODE(String CPLEDGEEDPCODE) {
        this.CPLEDGEEDPCODE = CPLEDGEEDPCODE;
    }

    public void set_CPLEDGEEDPID(String CPLEDGEEDPID) {
        this.CPLEDGEEDPID = CPLEDGEEDPID;
    }

    public void set_CSCRIPCODE(String CSCRIPCODE) {
        this.CSCRIPCODE = CSCRIPCODE;
    }

    public void set_CSCRIPNAME(String CSCRIPNAME) {
        this.CSCRIPNAME = CSCRIPNAME;
    }

    public void set_NREQUESTEDQTY(String NREQUESTEDQTY) {
        this.NREQUESTEDQTY = NREQUESTEDQTY;
    }

    public void set_NACCEPETEDQTY(String NACCEPETEDQTY) {
        this.NACCEPETEDQTY = NACCEPETEDQTY;
    }

    public void set_CSTATUS(String CSTATUS) {
        this.CSTATUS = CSTATUS;
    }

    public void set_CPRFNUMBER(String CPRFNUMBER) {
        this.CPRFNUMBER = CPRFNUMBER;
    }

    public void set_DREQUESTDATE(String DREQUESTDATE) {
        this.DREQUESTDATE = DREQUESTDATE;
    }

    public void set_CUSERNAME(String CUSERNAME) {
        this.CUSERNAME = CUSERNAME;
    }

    public void set_CMACHINEIP(String CMACHINEIP) {
        this.CMACHINEIP = CMACHINEIP;
    }

    public void set_CENTRYDONEAT(String CENTRYDONEAT) {
        this.CENTRYDONEAT = CENTRYDONEAT;
    }
}
