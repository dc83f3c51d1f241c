/*
 * Plain holder of seven string fields named for an IFSC code, bank code, bank name, RTGS address,
 * MICR code, state and city, each exposed through a matching getter and setter pair. Callers fill
 * it field by field and read the values back; nothing links one field to another or derives one
 * from another.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

public class RkycIfscGetSet {

    /**
     * Each field starts null and changes only through its setter; no accessor trims, checks or
     * copies, so a caller gets back exactly the last string stored.
     */
    private String CIFSCCODE;
    private String CBANKCODE;
    private String CBANKNAME;
    private String CRTGSADDRESS;
    private String CMICRCODE;
    private String CSTATE;
    private String CCITY;

    public String getCIFSCCODE(){
        return this.CIFSCCODE;
    }

    public void setCIFSCCODE(String cifsccode) {
        this.CIFSCCODE = cifsccode;
    }

    public String getCBANKCODE(){
        return this.CBANKCODE;
    }

    public void setCBANKCODE(String cbankcode) {
        this.CBANKCODE = cbankcode;
    }

    public String getCBANKNAME(){
        return this.CBANKNAME;
    }

    public void setCBANKNAME(String cbankname) {
        this.CBANKNAME = cbankname;
    }

    public String getCRTGSADDRESS(){
        return this.CRTGSADDRESS;
    }

    public void setCRTGSADDRESS(String crtgsaddress) {
        this.CRTGSADDRESS = crtgsaddress;
    }

    public String getCMICRCODE(){
        return this.CMICRCODE;
    }

    public void setCMICRCODE(String micrcode) {
        this.CMICRCODE = micrcode;
    }

    public String getCSTATE(){
        return this.CSTATE;
    }

    public void setCSTATE(String state) {
        this.CSTATE = state;
    }

    public String getCCITY(){
        return this.CCITY;
    }

    public void setCCITY(String city) {
        this.CCITY = city;
    }

}
