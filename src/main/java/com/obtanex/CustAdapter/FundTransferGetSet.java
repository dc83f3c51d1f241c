/*
 * Holds eight string values for one record: AtombankCode, firmNumber and merchantid, plus five
 * bank fields (account number, account type, code, IFS code and name). Each has a getter and
 * setter that store and return the value unchanged; a field reads as null until it is set.
 */
package com.obtanex.CustAdapter;

public class FundTransferGetSet {

    /**
     * This is the only field that starts with a capital letter. Its accessors are getAtombankCode
     * and setAtombankCode.
     */
    private  String AtombankCode;
    private String firmNumber;
    private String  merchantid;

    private String bankAccno;
    private String bankAcctype;
    private String bankCode;
    private String bankIfsCode;
    private String bankName;


    public String getAtombankCode() {
        return AtombankCode;
    }

    public String getFirmNumber() {
        return firmNumber;
    }

    public String getMerchantid() {
        return merchantid;
    }

    /**
     * The bank accessors keep a lowercase letter after get and set, as in getbankAccno, unlike
     * getFirmNumber above. Callers must use these exact names.
     */
    public String getbankAccno() {
        return bankAccno;
    }

    public String getbankAcctype() {
        return bankAcctype;
    }

    public String getbankCode() {
        return bankCode;
    }

    public String getbankIfsCode() {
        return bankIfsCode;
    }

    public String getbankName() {
        return bankName;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment reaches the field without needing this.
     */
    public void setAtombankCode(String atombankCode) {
        AtombankCode = atombankCode;
    }

    public void setFirmNumber(String firmNumber) {
        this.firmNumber = firmNumber;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public void setbankAccno(String bankAccno) {
        this.bankAccno = bankAccno;
    }

    public void setbankAcctype(String bankAcctype) {
        this.bankAcctype = bankAcctype;
    }

    public void setbankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setbankIfsCode(String bankIfsCode) {
        this.bankIfsCode = bankIfsCode;
    }

    public void setbankName(String bankName) {
        this.bankName = bankName;
    }

}
