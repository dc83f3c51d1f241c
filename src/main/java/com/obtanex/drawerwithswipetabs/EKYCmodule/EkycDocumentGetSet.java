/*
 * Holds one document record as seven public strings that can also be reached through matching
 * getters and setters; nothing is checked or given a default, so unset fields read as null.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

public class EkycDocumentGetSet   {

    /**
     * The fields are public, so code can bypass the accessors, and both routes reach the same
     * value.
     */
    public String CDOCDESCRIPTION;
    public String CFILENAME;
    public String CFORMCODE;
    public String CWHATSAPPFLAG;
    public String NDOCUMENTID;
    public String NTRANNUMBER;
    public String PDOCIMAGE;

    public String getCDOCDESCRIPTION() {
        return CDOCDESCRIPTION;
    }

    public void setCDOCDESCRIPTION(String CDOCDESCRIPTION) {
        this.CDOCDESCRIPTION = CDOCDESCRIPTION;
    }

    public String getCFILENAME() {
        return CFILENAME;
    }

    public void setCFILENAME(String CFILENAME) {
        this.CFILENAME = CFILENAME;
    }

    public String getCFORMCODE() {
        return CFORMCODE;
    }

    public void setCFORMCODE(String CFORMCODE) {
        this.CFORMCODE = CFORMCODE;
    }

    public String getCWHATSAPPFLAG() {
        return CWHATSAPPFLAG;
    }

    public void setCWHATSAPPFLAG(String CWHATSAPPFLAG) {
        this.CWHATSAPPFLAG = CWHATSAPPFLAG;
    }

    public String getNDOCUMENTID() {
        return NDOCUMENTID;
    }

    public void setNDOCUMENTID(String NDOCUMENTID) {
        this.NDOCUMENTID = NDOCUMENTID;
    }

    public String getNTRANNUMBER() {
        return NTRANNUMBER;
    }

    public void setNTRANNUMBER(String NTRANNUMBER) {
        this.NTRANNUMBER = NTRANNUMBER;
    }

    public String getPDOCIMAGE() {
        return PDOCIMAGE;
    }

    public void setPDOCIMAGE(String PDOCIMAGE) {
        this.PDOCIMAGE = PDOCIMAGE;
    }
}
