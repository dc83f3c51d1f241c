/*
 * Carries one entry's twenty values as strings, filled through setters and read back unchanged
 * through getters; nothing here parses, checks or converts them. RkycStatusAdapter reads six of
 * them to draw a row: NEKYCDOUCMENTNO into lblRefNo, CREQUESTTYPE into lblReqType, CREQUESTSTATUS
 * into lblStatus, DREQUESTDATE into lblRequestDate, CESIGNEDDONEBY into lblRequestby, and
 * CREQREJECTIONREASON into the remark line.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

/**
 * With only the default constructor, a new instance has every field null until its setter runs.
 */
public class RkycStatusGetSet {
    private String CCHECKER;
    private String CCLIENTCODE;
    private String CDEVICEINFO;
    private String CESIGNDONE;
    private String CESIGNEDDONEBY;
    private String CESIGNEDSTATUS;
    private String CESIGNIDENTIFIER;
    private String CESIGNMETHOD;
    private String CNOMINEEOPTED;
    private String CNOMINEEOPTOUT;
    /**
     * RkycStatusAdapter calls isEmpty on this value, so it must be set to a non-null string before
     * the entry is shown; an empty string or "N.A" hides the remark line.
     */
    private String CREQREJECTIONREASON;
    private String CREQUESTSTATUS;
    private String CREQUESTTYPE;
    private String DESIGNDONEON;
    private String DESIGNEXPIREON;
    private String DESIGNRESPONCERECDON;
    private String DREJECTIONDATE;
    /**
     * Held as plain text and shown exactly as stored; no date parsing happens in this class or in
     * the adapter.
     */
    private String DREQUESTDATE;
    private String DVERIFIEDDATE;
    /**
     * Displayed in lblRefNo; like the other fields it is a String, so any numeric value arrives
     * and is shown as text.
     */
    private String NEKYCDOUCMENTNO;

    public String getCCHECKER() {
        return CCHECKER;
    }

    public String getCCLIENTCODE() {
        return CCLIENTCODE;
    }

    public String getCDEVICEINFO() {
        return CDEVICEINFO;
    }

    public String getCESIGNDONE() {
        return CESIGNDONE;
    }

    public String getCESIGNEDDONEBY() {
        return CESIGNEDDONEBY;
    }

    public String getCESIGNEDSTATUS() {
        return CESIGNEDSTATUS;
    }

    public String getCESIGNIDENTIFIER() {
        return CESIGNIDENTIFIER;
    }

    public String getCESIGNMETHOD() {
        return CESIGNMETHOD;
    }

    public String getCNOMINEEOPTED() {
        return CNOMINEEOPTED;
    }

    public String getCNOMINEEOPTOUT() {
        return CNOMINEEOPTOUT;
    }

    /**
     * Returns the value unchanged, so a null set here reaches the adapter's isEmpty call as null.
     */
    public String getCREQREJECTIONREASON() {
        return CREQREJECTIONREASON;
    }

    public String getCREQUESTSTATUS() {
        return CREQUESTSTATUS;
    }

    public String getCREQUESTTYPE() {
        return CREQUESTTYPE;
    }

    public String getDESIGNDONEON() {
        return DESIGNDONEON;
    }

    public String getDESIGNEXPIREON() {
        return DESIGNEXPIREON;
    }

    public String getDESIGNRESPONCERECDON() {
        return DESIGNRESPONCERECDON;
    }

    public String getDREJECTIONDATE() {
        return DREJECTIONDATE;
    }

    public String getDREQUESTDATE() {
        return DREQUESTDATE;
    }

    public String getDVERIFIEDDATE() {
        return DVERIFIEDDATE;
    }

    public String getNEKYCDOUCMENTNO() {
        return NEKYCDOUCMENTNO;
    }

    public void setCCHECKER(String CCHECKER) {
        this.CCHECKER = CCHECKER;
    }

    public void setCCLIENTCODE(String CCLIENTCODE) {
        this.CCLIENTCODE = CCLIENTCODE;
    }

    public void setCDEVICEINFO(String CDEVICEINFO) {
        this.CDEVICEINFO = CDEVICEINFO;
    }

    public void setCESIGNDONE(String CESIGNDONE) {
        this.CESIGNDONE = CESIGNDONE;
    }

    public void setCESIGNEDDONEBY(String CESIGNEDDONEBY) {
        this.CESIGNEDDONEBY = CESIGNEDDONEBY;
    }

    public void setCESIGNEDSTATUS(String CESIGNEDSTATUS) {
        this.CESIGNEDSTATUS = CESIGNEDSTATUS;
    }

    public void setCESIGNIDENTIFIER(String CESIGNIDENTIFIER) {
        this.CESIGNIDENTIFIER = CESIGNIDENTIFIER;
    }

    public void setCESIGNMETHOD(String CESIGNMETHOD) {
        this.CESIGNMETHOD = CESIGNMETHOD;
    }

    public void setCNOMINEEOPTED(String CNOMINEEOPTED) {
        this.CNOMINEEOPTED = CNOMINEEOPTED;
    }

    public void setCNOMINEEOPTOUT(String CNOMINEEOPTOUT) {
        this.CNOMINEEOPTOUT = CNOMINEEOPTOUT;
    }

    public void setCREQREJECTIONREASON(String CREQREJECTIONREASON) {
        this.CREQREJECTIONREASON = CREQREJECTIONREASON;
    }

    public void setCREQUESTSTATUS(String CREQUESTSTATUS) {
        this.CREQUESTSTATUS = CREQUESTSTATUS;
    }

    public void setCREQUESTTYPE(String CREQUESTTYPE) {
        this.CREQUESTTYPE = CREQUESTTYPE;
    }

    public void setDESIGNDONEON(String DESIGNDONEON) {
        this.DESIGNDONEON = DESIGNDONEON;
    }

    public void setDESIGNEXPIREON(String DESIGNEXPIREON) {
        this.DESIGNEXPIREON = DESIGNEXPIREON;
    }

    public void setDESIGNRESPONCERECDON(String DESIGNRESPONCERECDON) {
        this.DESIGNRESPONCERECDON = DESIGNRESPONCERECDON;
    }

    public void setDREJECTIONDATE(String DREJECTIONDATE) {
        this.DREJECTIONDATE = DREJECTIONDATE;
    }

    /**
     * Stores the value as given; any formatting must happen before this call, because the adapter
     * displays it verbatim.
     */
    public void setDREQUESTDATE(String DREQUESTDATE) {
        this.DREQUESTDATE = DREQUESTDATE;
    }

    public void setDVERIFIEDDATE(String DVERIFIEDDATE) {
        this.DVERIFIEDDATE = DVERIFIEDDATE;
    }

    /**
     * Takes the string as given; an empty value leaves lblRefNo blank rather than hiding it.
     */
    public void setNEKYCDOUCMENTNO(String NEKYCDOUCMENTNO) {
        this.NEKYCDOUCMENTNO = NEKYCDOUCMENTNO;
    }
}
