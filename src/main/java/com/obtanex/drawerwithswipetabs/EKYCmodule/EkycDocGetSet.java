/*
 * Holds one document entry as strings: description, file name, form code, a flag, document id,
 * transaction number and image data. Nothing is validated or converted, so each getter returns the
 * last value set, or null if none was.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

public class EkycDocGetSet {
    private String CDOCDESCRIPTION;
    private String CFILENAME;
    private String CFORMCODE;
    private String CWHATSAPPFLAG;
    /**
     * The N-prefixed ids are Strings too, so numeric text is stored unparsed and compares as text
     * unless the caller converts it.
     */
    private String NDOCUMENTID;
    private String NTRANNUMBER;
    private String PDOCIMAGE;

    public String getCDOCDESCRIPTION() { return this.CDOCDESCRIPTION; }
    public String getCFILENAME() { return this.CFILENAME; }
    public String getCFORMCODE() { return this.CFORMCODE; }
    public String getCWHATSAPPFLAG() { return this.CWHATSAPPFLAG; }
    public String getNDOCUMENTID() { return this.NDOCUMENTID; }
    public String getNTRANNUMBER() { return this.NTRANNUMBER; }
    public String getPDOCIMAGE() { return this.PDOCIMAGE; }

    public void setCDOCDESCRIPTION(String value) { this.CDOCDESCRIPTION = value; }
    public void setCFILENAME(String value) { this.CFILENAME = value; }
    public void setCFORMCODE(String value) { this.CFORMCODE = value; }
    public void setCWHATSAPPFLAG(String value) { this.CWHATSAPPFLAG = value; }
    public void setNDOCUMENTID(String value) { this.NDOCUMENTID = value; }
    public void setNTRANNUMBER(String value) { this.NTRANNUMBER = value; }
    public void setPDOCIMAGE(String value) { this.PDOCIMAGE = value; }
}
