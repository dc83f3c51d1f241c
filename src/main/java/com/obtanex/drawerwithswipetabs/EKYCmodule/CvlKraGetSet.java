/*
 * Holds one record of forty text values in a mutable holder, with a getter and a setter for each
 * field and no other behaviour. Values go in only through the setters and come out only through
 * the getters. No method reads or changes any field but its own, so the order of calls does not
 * matter. Every field starts as null and stays null until it is set, and each value is stored and
 * returned as the same String reference it was given, with no trimming, checking or conversion.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

/**
 * There is no declared constructor, so only the implicit no-argument one exists; a new instance
 * carries no data and must be filled field by field before it is read.
 */
public class CvlKraGetSet {
    /**
     * Every field is a String, including those whose names end in DT, PINCD, MOB_NO, INCOME or
     * NETWRTH, so any date or number parsing happens outside this class and a caller may store
     * text in any form, empty strings included.
     */
    private String APP_COR_ADD1;
    private String APP_COR_ADD2;
    private String APP_COR_ADD3;
    private String APP_COR_ADD_DT;
    private String APP_COR_ADD_PROOF;
    private String APP_COR_ADD_REF;
    private String APP_COR_CITY;
    private String APP_COR_CTRY;
    private String APP_COR_PINCD;
    private String APP_COR_STATE;
    private String APP_DOB_DT;
    private String APP_DOC_PROOF;
    private String APP_F_NAME;
    private String APP_GEN;
    private String APP_INCOME;
    private String APP_MAR_STATUS;
    private String APP_MOB_NO;
    private String APP_NAME;
    private String APP_NATIONALITY;
    private String APP_NETWORTH_DT;
    private String APP_NETWRTH;
    private String APP_OCC;
    private String APP_OTH_NATIONALITY;
    private String APP_OTH_OCC;
    /**
     * The APP_PER_ group repeats the suffixes of the APP_COR_ group above (ADD1 to ADD3, ADD_DT,
     * ADD_PROOF, ADD_REF, CITY, CTRY, PINCD, STATE), but the two groups are stored separately, so
     * setting one never copies into the other.
     */
    private String APP_PER_ADD1;
    private String APP_PER_ADD2;
    private String APP_PER_ADD3;
    private String APP_PER_ADD_DT;
    private String APP_PER_ADD_PROOF;
    private String APP_PER_ADD_REF;
    private String APP_PER_CITY;
    private String APP_PER_CTRY;
    private String APP_PER_PINCD;
    private String APP_PER_STATE;
    private String APP_POL_CONN;
    private String APP_RES_STATUS;
    /**
     * These four c-prefixed fields are separate from APP_PER_CTRY, APP_PER_STATE, APP_COR_CTRY and
     * APP_COR_STATE, and nothing here keeps them in step, so a caller that fills one and later
     * reads the other must set both itself.
     */
    private String cPerCountry;
    private String cPerState;
    private String cCorrCountry;
    /**
     * cCorrstate has a lowercase s, unlike cPerState, and its getter and setter copy that
     * spelling, so calling code must match it exactly.
     */
    private String cCorrstate ;

    /**
     * Each getter returns its field directly, which is null if the matching setter was never
     * called, so callers that concatenate, compare or parse the result should allow for null.
     */
    public String getAPP_COR_ADD1() {
        return APP_COR_ADD1;
    }

    public String getAPP_COR_ADD2() {
        return APP_COR_ADD2;
    }

    public String getAPP_COR_ADD3() {
        return APP_COR_ADD3;
    }

    public String getAPP_COR_ADD_DT() {
        return APP_COR_ADD_DT;
    }

    public String getAPP_COR_ADD_PROOF() {
        return APP_COR_ADD_PROOF;
    }

    public String getAPP_COR_ADD_REF() {
        return APP_COR_ADD_REF;
    }

    public String getAPP_COR_CITY() {
        return APP_COR_CITY;
    }

    public String getAPP_COR_CTRY() {
        return APP_COR_CTRY;
    }

    public String getAPP_COR_PINCD() {
        return APP_COR_PINCD;
    }

    public String getAPP_COR_STATE() {
        return APP_COR_STATE;
    }

    public String getAPP_DOB_DT() {
        return APP_DOB_DT;
    }

    public String getAPP_DOC_PROOF() {
        return APP_DOC_PROOF;
    }

    public String getAPP_F_NAME() {
        return APP_F_NAME;
    }

    public String getAPP_GEN() {
        return APP_GEN;
    }

    public String getAPP_INCOME() {
        return APP_INCOME;
    }

    public String getAPP_MAR_STATUS() {
        return APP_MAR_STATUS;
    }

    public String getAPP_MOB_NO() {
        return APP_MOB_NO;
    }

    public String getAPP_NAME() {
        return APP_NAME;
    }

    public String getAPP_NATIONALITY() {
        return APP_NATIONALITY;
    }

    public String getAPP_NETWORTH_DT() {
        return APP_NETWORTH_DT;
    }

    public String getAPP_NETWRTH() {
        return APP_NETWRTH;
    }

    public String getAPP_OCC() {
        return APP_OCC;
    }

    public String getAPP_OTH_NATIONALITY() {
        return APP_OTH_NATIONALITY;
    }

    public String getAPP_OTH_OCC() {
        return APP_OTH_OCC;
    }

    public String getAPP_PER_ADD1() {
        return APP_PER_ADD1;
    }

    public String getAPP_PER_ADD2() {
        return APP_PER_ADD2;
    }

    public String getAPP_PER_ADD3() {
        return APP_PER_ADD3;
    }

    public String getAPP_PER_ADD_DT() {
        return APP_PER_ADD_DT;
    }

    public String getAPP_PER_ADD_PROOF() {
        return APP_PER_ADD_PROOF;
    }

    public String getAPP_PER_ADD_REF() {
        return APP_PER_ADD_REF;
    }

    public String getAPP_PER_CITY() {
        return APP_PER_CITY;
    }

    public String getAPP_PER_CTRY() {
        return APP_PER_CTRY;
    }

    public String getAPP_PER_PINCD() {
        return APP_PER_PINCD;
    }

    public String getAPP_PER_STATE() {
        return APP_PER_STATE;
    }

    public String getAPP_POL_CONN() {
        return APP_POL_CONN;
    }

    public String getAPP_RES_STATUS() {
        return APP_RES_STATUS;
    }

    /**
     * The accessors for the c-prefixed fields put a lowercase c right after get or set, which
     * keeps the field name unchanged inside the method name; renaming a field without its
     * accessors, or the reverse, breaks that pairing for any reflection-based mapping that relies
     * on it.
     */
    public String getcCorrCountry() {
        return cCorrCountry;
    }

    public String getcCorrstate() {
        return cCorrstate;
    }

    public String getcPerCountry() {
        return cPerCountry;
    }

    public String getcPerState() {
        return cPerState;
    }


    /**
     * Each setter overwrites its field with the argument as given, so a later call replaces an
     * earlier one, and passing null returns the field to its starting state.
     */
    public void setAPP_COR_ADD1(String APP_COR_ADD1) {
        this.APP_COR_ADD1 = APP_COR_ADD1;
    }

    public void setAPP_COR_ADD2(String APP_COR_ADD2) {
        this.APP_COR_ADD2 = APP_COR_ADD2;
    }

    public void setAPP_COR_ADD3(String APP_COR_ADD3) {
        this.APP_COR_ADD3 = APP_COR_ADD3;
    }

    public void setAPP_COR_ADD_DT(String APP_COR_ADD_DT) {
        this.APP_COR_ADD_DT = APP_COR_ADD_DT;
    }

    public void setAPP_COR_ADD_PROOF(String APP_COR_ADD_PROOF) {
        this.APP_COR_ADD_PROOF = APP_COR_ADD_PROOF;
    }

    public void setAPP_COR_ADD_REF(String APP_COR_ADD_REF) {
        this.APP_COR_ADD_REF = APP_COR_ADD_REF;
    }

    public void setAPP_COR_CITY(String APP_COR_CITY) {
        this.APP_COR_CITY = APP_COR_CITY;
    }

    public void setAPP_COR_CTRY(String APP_COR_CTRY) {
        this.APP_COR_CTRY = APP_COR_CTRY;
    }

    public void setAPP_COR_PINCD(String APP_COR_PINCD) {
        this.APP_COR_PINCD = APP_COR_PINCD;
    }

    public void setAPP_COR_STATE(String APP_COR_STATE) {
        this.APP_COR_STATE = APP_COR_STATE;
    }

    public void setAPP_DOB_DT(String APP_DOB_DT) {
        this.APP_DOB_DT = APP_DOB_DT;
    }

    public void setAPP_DOC_PROOF(String APP_DOC_PROOF) {
        this.APP_DOC_PROOF = APP_DOC_PROOF;
    }

    public void setAPP_F_NAME(String APP_F_NAME) {
        this.APP_F_NAME = APP_F_NAME;
    }

    public void setAPP_GEN(String APP_GEN) {
        this.APP_GEN = APP_GEN;
    }

    public void setAPP_INCOME(String APP_INCOME) {
        this.APP_INCOME = APP_INCOME;
    }

    public void setAPP_MAR_STATUS(String APP_MAR_STATUS) {
        this.APP_MAR_STATUS = APP_MAR_STATUS;
    }

    public void setAPP_MOB_NO(String APP_MOB_NO) {
        this.APP_MOB_NO = APP_MOB_NO;
    }

    public void setAPP_NAME(String APP_NAME) {
        this.APP_NAME = APP_NAME;
    }

    public void setAPP_NATIONALITY(String APP_NATIONALITY) {
        this.APP_NATIONALITY = APP_NATIONALITY;
    }

    public void setAPP_NETWORTH_DT(String APP_NETWORTH_DT) {
        this.APP_NETWORTH_DT = APP_NETWORTH_DT;
    }

    public void setAPP_NETWRTH(String APP_NETWRTH) {
        this.APP_NETWRTH = APP_NETWRTH;
    }

    public void setAPP_OCC(String APP_OCC) {
        this.APP_OCC = APP_OCC;
    }

    public void setAPP_OTH_NATIONALITY(String APP_OTH_NATIONALITY) {
        this.APP_OTH_NATIONALITY = APP_OTH_NATIONALITY;
    }

    public void setAPP_OTH_OCC(String APP_OTH_OCC) {
        this.APP_OTH_OCC = APP_OTH_OCC;
    }

    public void setAPP_PER_ADD1(String APP_PER_ADD1) {
        this.APP_PER_ADD1 = APP_PER_ADD1;
    }

    public void setAPP_PER_ADD2(String APP_PER_ADD2) {
        this.APP_PER_ADD2 = APP_PER_ADD2;
    }

    public void setAPP_PER_ADD3(String APP_PER_ADD3) {
        this.APP_PER_ADD3 = APP_PER_ADD3;
    }

    public void setAPP_PER_ADD_DT(String APP_PER_ADD_DT) {
        this.APP_PER_ADD_DT = APP_PER_ADD_DT;
    }

    public void setAPP_PER_ADD_PROOF(String APP_PER_ADD_PROOF) {
        this.APP_PER_ADD_PROOF = APP_PER_ADD_PROOF;
    }

    public void setAPP_PER_ADD_REF(String APP_PER_ADD_REF) {
        this.APP_PER_ADD_REF = APP_PER_ADD_REF;
    }

    public void setAPP_PER_CITY(String APP_PER_CITY) {
        this.APP_PER_CITY = APP_PER_CITY;
    }

    public void setAPP_PER_CTRY(String APP_PER_CTRY) {
        this.APP_PER_CTRY = APP_PER_CTRY;
    }

    public void setAPP_PER_PINCD(String APP_PER_PINCD) {
        this.APP_PER_PINCD = APP_PER_PINCD;
    }

    public void setAPP_PER_STATE(String APP_PER_STATE) {
        this.APP_PER_STATE = APP_PER_STATE;
    }

    public void setAPP_POL_CONN(String APP_POL_CONN) {
        this.APP_POL_CONN = APP_POL_CONN;
    }

    public void setAPP_RES_STATUS(String APP_RES_STATUS) {
        this.APP_RES_STATUS = APP_RES_STATUS;
    }

    /**
     * No accessor is synchronized, so when an instance is filled on one thread and read on
     * another, the caller must order the two so that the reads see the writes.
     */
    public void setcCorrCountry(String cCorrCountry) {
        this.cCorrCountry = cCorrCountry;
    }

    public void setcCorrstate(String cCorrstate) {
        this.cCorrstate = cCorrstate;
    }

    public void setcPerCountry(String cPerCountry) {
        this.cPerCountry = cPerCountry;
    }

    public void setcPerState(String cPerState) {
        this.cPerState = cPerState;
    }


}
