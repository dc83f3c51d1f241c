/*
 * Holds eKYC parameter values as twenty-three private strings, each with a plain getter and
 * setter. No value is parsed, checked or given a default, so unset fields read as null and any
 * conversion is left to the code that reads them.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

public class EkycParametersGetSet  {

    private String CAUTOGENERATECODE;
    private String CBIOMETRICKEY;
    /**
     * URL-named values are kept as raw text with no format check, so a bad value shows up only
     * where it is used.
     */
    private String CBIOMETRICURL;
    private String CBROKERAGECODE;
    /**
     * Flag-named values stay strings rather than booleans; what each value means is decided by the
     * callers.
     */
    private String CBROKERAGEFLAG;
    private String CCDSLMASTERPOAID;
    private String CCOMMODITYFIRM;
    private String CDPSELECTION;
    private String CEKYCSERVICEURL;
    private String CEMAILTO;
    private String CEQUITYFIRM;
    private String CESIGNAPP;
    private String CESIGNREASONNEW;
    private String CESIGNREASONREKYC;
    private String CESIGNSTAMPLOCATION;
    private String CESIGNURL;
    private String CHELPEMAIL;
    private String CHELPMOBILE;
    private String CINSTAACCOUNT;
    private String CKRAPDFEXPORT;
    private String CNSDLMASTERPOAID;
    private String CRESTRICTOTHERDP;
    /**
     * The expiry value is stored as text; a caller that needs a number must parse it and handle
     * null or non-numeric input.
     */
    private String NEXPIRETIME;

    /**
     * Each getter returns the stored reference as it is.
     */
    public String getCAUTOGENERATECODE() {
        return CAUTOGENERATECODE;
    }

    public void setCAUTOGENERATECODE(String CAUTOGENERATECODE) {
        this.CAUTOGENERATECODE = CAUTOGENERATECODE;
    }

    public String getCBIOMETRICKEY() {
        return CBIOMETRICKEY;
    }

    public void setCBIOMETRICKEY(String CBIOMETRICKEY) {
        this.CBIOMETRICKEY = CBIOMETRICKEY;
    }

    public String getCBIOMETRICURL() {
        return CBIOMETRICURL;
    }

    public void setCBIOMETRICURL(String CBIOMETRICURL) {
        this.CBIOMETRICURL = CBIOMETRICURL;
    }

    public String getCBROKERAGECODE() {
        return CBROKERAGECODE;
    }

    public void setCBROKERAGECODE(String CBROKERAGECODE) {
        this.CBROKERAGECODE = CBROKERAGECODE;
    }

    public String getCBROKERAGEFLAG() {
        return CBROKERAGEFLAG;
    }

    public void setCBROKERAGEFLAG(String CBROKERAGEFLAG) {
        this.CBROKERAGEFLAG = CBROKERAGEFLAG;
    }

    public String getCCDSLMASTERPOAID() {
        return CCDSLMASTERPOAID;
    }

    public void setCCDSLMASTERPOAID(String CCDSLMASTERPOAID) {
        this.CCDSLMASTERPOAID = CCDSLMASTERPOAID;
    }

    public String getCCOMMODITYFIRM() {
        return CCOMMODITYFIRM;
    }

    public void setCCOMMODITYFIRM(String CCOMMODITYFIRM) {
        this.CCOMMODITYFIRM = CCOMMODITYFIRM;
    }

    public String getCDPSELECTION() {
        return CDPSELECTION;
    }

    public void setCDPSELECTION(String CDPSELECTION) {
        this.CDPSELECTION = CDPSELECTION;
    }

    public String getCEKYCSERVICEURL() {
        return CEKYCSERVICEURL;
    }

    public void setCEKYCSERVICEURL(String CEKYCSERVICEURL) {
        this.CEKYCSERVICEURL = CEKYCSERVICEURL;
    }

    public String getCEMAILTO() {
        return CEMAILTO;
    }

    public void setCEMAILTO(String CEMAILTO) {
        this.CEMAILTO = CEMAILTO;
    }

    public String getCEQUITYFIRM() {
        return CEQUITYFIRM;
    }

    public void setCEQUITYFIRM(String CEQUITYFIRM) {
        this.CEQUITYFIRM = CEQUITYFIRM;
    }

    public String getCESIGNAPP() {
        return CESIGNAPP;
    }

    public void setCESIGNAPP(String CESIGNAPP) {
        this.CESIGNAPP = CESIGNAPP;
    }

    public String getCESIGNREASONNEW() {
        return CESIGNREASONNEW;
    }

    public void setCESIGNREASONNEW(String CESIGNREASONNEW) {
        this.CESIGNREASONNEW = CESIGNREASONNEW;
    }

    public String getCESIGNREASONREKYC() {
        return CESIGNREASONREKYC;
    }

    public void setCESIGNREASONREKYC(String CESIGNREASONREKYC) {
        this.CESIGNREASONREKYC = CESIGNREASONREKYC;
    }

    public String getCESIGNSTAMPLOCATION() {
        return CESIGNSTAMPLOCATION;
    }

    public void setCESIGNSTAMPLOCATION(String CESIGNSTAMPLOCATION) {
        this.CESIGNSTAMPLOCATION = CESIGNSTAMPLOCATION;
    }

    public String getCESIGNURL() {
        return CESIGNURL;
    }

    public void setCESIGNURL(String CESIGNURL) {
        this.CESIGNURL = CESIGNURL;
    }

    public String getCHELPEMAIL() {
        return CHELPEMAIL;
    }

    public void setCHELPEMAIL(String CHELPEMAIL) {
        this.CHELPEMAIL = CHELPEMAIL;
    }

    public String getCHELPMOBILE() {
        return CHELPMOBILE;
    }

    public void setCHELPMOBILE(String CHELPMOBILE) {
        this.CHELPMOBILE = CHELPMOBILE;
    }

    public String getCINSTAACCOUNT() {
        return CINSTAACCOUNT;
    }

    public void setCINSTAACCOUNT(String CINSTAACCOUNT) {
        this.CINSTAACCOUNT = CINSTAACCOUNT;
    }

    public String getCKRAPDFEXPORT() {
        return CKRAPDFEXPORT;
    }

    public void setCKRAPDFEXPORT(String CKRAPDFEXPORT) {
        this.CKRAPDFEXPORT = CKRAPDFEXPORT;
    }

    public String getCNSDLMASTERPOAID() {
        return CNSDLMASTERPOAID;
    }

    public void setCNSDLMASTERPOAID(String CNSDLMASTERPOAID) {
        this.CNSDLMASTERPOAID = CNSDLMASTERPOAID;
    }

    public String getCRESTRICTOTHERDP() {
        return CRESTRICTOTHERDP;
    }

    public void setCRESTRICTOTHERDP(String CRESTRICTOTHERDP) {
        this.CRESTRICTOTHERDP = CRESTRICTOTHERDP;
    }

    public String getNEXPIRETIME() {
        return NEXPIRETIME;
    }

    /**
     * Like every setter here, this accepts null and overwrites the value with no check, so the
     * last call wins.
     */
    public void setNEXPIRETIME(String NEXPIRETIME) {
        this.NEXPIRETIME = NEXPIRETIME;
    }
}
