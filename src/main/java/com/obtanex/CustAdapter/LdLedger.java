/*
 * Holds one ledger line as fifteen string fields, behind getters and setters that copy values in
 * and out unchanged. Eight fields are public, so callers can read or write them directly as well
 * as through the accessors; both paths touch the same storage. Amounts and dates are text, so sums
 * or sorting need parsing first.
 */
package com.obtanex.CustAdapter;

public class LdLedger {

    private String _date;
    private String _narrn;
    private String _voucher;
    /**
     * Public, so a direct write here and a setDrBal call are interchangeable, and whichever runs
     * last wins.
     */
    public String _DrBal;
    /**
     * _DrCrBal and _balnc are set separately from _DrBal and _CrBal, and nothing here computes one
     * from the others.
     */
    private String _DrCrBal;
    public String _CrBal;
    private String _balnc;
    private String _exch;
    private String _banckCode;
    public String _booktype;
    public String _branchCode;
    public String _productCode;
    public String _settlement;
    public String _bookTypeName;
    /**
     * _date and _transactionDate are two independent fields with separate accessors, so one does
     * not fill the other.
     */
    public String _transactionDate;



    /**
     * Accessor names differ from field names in places: getNarr reads _narrn, getBalance reads
     * _balnc and getBankCode reads _banckCode.
     */
    public String getDate() {
        return _date;
    }

    public void setDate(String _date) {
        this._date = _date;
    }

    public String getNarr() {
        return _narrn;
    }

    public void setNarr(String _narrn) {
        this._narrn = _narrn;
    }

    public String getVoucher() {
        return _voucher;
    }

    public void setVoucher(String _voucher) {
        this._voucher = _voucher;
    }

    public String getDrBal() {
        return _DrBal;
    }

    public void setDrBal(String _DrBal) {
        this._DrBal = _DrBal;
    }

    public String getDrCrBal() {
        return _DrCrBal;
    }

    public void setDrCrBal(String _DrCrBal) {
        this._DrCrBal = _DrCrBal;
    }

    public String getCrBal() {
        return _CrBal;
    }

    public void setCrBal(String _CrBal) {
        this._CrBal = _CrBal;
    }


    public String getBalance() {
        return _balnc;
    }

    public void setBalance(String _balnc) {
        this._balnc = _balnc;
    }

    public String getBankCode() {
        return _banckCode;
    }

    public void setBankCode(String _banckCode) {
        this._banckCode = _banckCode;
    }

    public String getExch() {
        return _exch;
    }

    public void setExch(String _exch) {
        this._exch = _exch;
    }

    public String getBooktype() {
        return _booktype;
    }

    public void setBooktype(String _booktype) {
        this._booktype = _booktype;
    }

    public String getBranchCode() {
        return _branchCode;
    }

    public void setBranchCode(String _branchCode) {
        this._branchCode = _branchCode;
    }

    public String getProductCode() {
        return _productCode;
    }

    public void setProductCode(String _productCode) {
        this._productCode = _productCode;
    }

    public String getSettlement() {
        return _settlement;
    }

    public void setSettlement(String _settlement) {
        this._settlement = _settlement;
    }

    public String getBooktypeName() {
        return _bookTypeName;
    }

    public void setBooktypeName(String _bookTypeName) {
        this._bookTypeName = _bookTypeName;
    }

    public String getTransactionDate() {
        return _transactionDate;
    }

    public void setTransactionDate(String _transactionDate) {
        this._transactionDate = _transactionDate;
    }
}
