/*
 * A plain value holder of seven strings with one getter and one setter each; no method checks or
 * converts its input, so a getter returns null until its setter has run and otherwise returns
 * exactly what was last stored.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

/**
 * Every field is a String and there is no constructor taking values, so a new instance starts with
 * all seven null and is filled one setter at a time.
 */
public class RkycSegmentGetSet {
    private String CACTIVATION;
    private String CCLIENTCODE;
    private String CDISPLAYEXCHANGE;
    private String CEXCHANGE;
    private String CEXISTS;
    private String CFIRMNUMBER;
    private String CSEGMENT;

    public String getCACTIVATION() {
        return CACTIVATION;
    }

    public String getCCLIENTCODE() {
        return CCLIENTCODE;
    }

    public String getCDISPLAYEXCHANGE() {
        return CDISPLAYEXCHANGE;
    }

    public String getCEXCHANGE() {
        return CEXCHANGE;
    }

    public String getCEXISTS() {
        return CEXISTS;
    }

    public String getCFIRMNUMBER() {
        return CFIRMNUMBER;
    }

    public String getCSEGMENT() {
        return CSEGMENT;
    }

    public void setCACTIVATION(String CACTIVATION) {
        this.CACTIVATION = CACTIVATION;
    }

    public void setCCLIENTCODE(String CCLIENTCODE) {
        this.CCLIENTCODE = CCLIENTCODE;
    }

    public void setCDISPLAYEXCHANGE(String CDISPLAYEXCHANGE) {
        this.CDISPLAYEXCHANGE = CDISPLAYEXCHANGE;
    }

    public void setCEXCHANGE(String CEXCHANGE) {
        this.CEXCHANGE = CEXCHANGE;
    }

    public void setCEXISTS(String CEXISTS) {
        this.CEXISTS = CEXISTS;
    }

    public void setCFIRMNUMBER(String CFIRMNUMBER) {
        this.CFIRMNUMBER = CFIRMNUMBER;
    }

    public void setCSEGMENT(String CSEGMENT) {
        this.CSEGMENT = CSEGMENT;
    }
}
