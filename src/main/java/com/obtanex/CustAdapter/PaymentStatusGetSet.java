/*
 * Holds one payment status record as private string fields, one getter and one setter per field.
 * Each setter stores its argument as given, and each getter returns it unchanged.
 */
package com.obtanex.CustAdapter;

public class PaymentStatusGetSet {
    /**
     * Every field, including dates and amounts, is kept as raw text; nothing here parses, formats
     * or validates it, so callers must convert values themselves.
     */
    private String _tokenNo;
    private String _Status;
    /**
     * Request, approval and entry times are stored as strings, so comparing or sorting them
     * compares text, not time.
     */
    private String _requestDate;
    private String _requestedBy;
    private String _source;
    private String _entryDoneAt;
    private String _realizationStatus;
    private String _bankName;
    private String _modeTransfer;
    private String _acceptedMode;
    private String _bankAccNo;
    private String _ifscCode;
    /**
     * Amounts stay strings; arithmetic on them needs parsing by the caller, and nothing here
     * checks that they are numeric.
     */
    private String _amountRequested;
    private String _approvedCredit;
    private String _approvedBy;
    private String _approvedDate;
    private String _voucherNo;
    private String _bankCode;
    private String _userNotes;


    /**
     * Getter names do not all follow one casing: getEntryDoneat and getacceptedMode differ from
     * their fields, and callers must use them as spelled.
     */
    public String getTokenNo() {
        return _tokenNo;
    }

    public String getStatus() {
        return _Status;
    }

    public String getRequestDate() {
        return _requestDate;
    }

    public String getRequestedBy() {
        return _requestedBy;
    }


    public String getSource() {
        return _source;
    }


    public String getEntryDoneat() {
        return _entryDoneAt;
    }

    public String getRealizationStatus() {
        return _realizationStatus;
    }

    public String getBankName() {
        return _bankName;
    }

    public String getModeTransfer() {
        return _modeTransfer;
    }

    public String getacceptedMode() {
        return _acceptedMode;
    }

    public String getBankAccNo() {
        return _bankAccNo;
    }


    public String getIfscCode() {
        return _ifscCode;
    }

    public String getAmountRequested() {
        return _amountRequested;
    }

    public String getApprovedCredit() {
        return _approvedCredit;
    }

    public String getApprovedBy() {
        return _approvedBy;
    }


    public String getApprovedDate() {
        return _approvedDate;
    }

    public String getVoucherNo() {
        return _voucherNo;
    }

    public String getBankCode() {
        return _bankCode;
    }

    public String getUserNotes() {
        return _userNotes;
    }


    /**
     * Setters accept null and empty strings without complaint, and a later call simply replaces
     * the earlier value.
     */
    public void setTokenNo(String tokenNo) {
        this._tokenNo = tokenNo;
    }

    public void setStatus(String Status) {
        this._Status = Status;
    }

    public void setRequestDate(String requestDate) {
        this._requestDate = requestDate;
    }

    public void setRequestedBy(String requestedBy) {
        this._requestedBy = requestedBy;
    }

    public void setSource(String source) {
        this._source = source;
    }

    public void setEntryDoneat(String entryDoneAt) {
        this._entryDoneAt = entryDoneAt;
    }

    public void setRealizationStatus(String realizationStatus) {
        this._realizationStatus = realizationStatus;
    }

    public void setBankName(String bankName) {
        this._bankName = bankName;
    }

    public void setModeTransfer(String modeTransfer) {
        this._modeTransfer = modeTransfer;
    }

    /**
     * The lowercase a in setacceptedMode matches getacceptedMode, not the field _acceptedMode.
     */
    public void setacceptedMode(String acceptedMode) {
        this._acceptedMode = acceptedMode;
    }

    public void setBankAccNo(String bankAccNo) {
        this._bankAccNo = bankAccNo;
    }

    public void setIfscCode(String ifscCode) {
        this._ifscCode = ifscCode;
    }

    public void setAmountRequested(String amountRequested) {
        this._amountRequested = amountRequested;
    }

    public void setApprovedCredit(String approvedCredit) {
        this._approvedCredit = approvedCredit;
    }

    public void setApprovedBy(String approvedBy) {
        this._approvedBy = approvedBy;
    }


    public void setApprovedDate(String approvedDate) {
        this._approvedDate = approvedDate;
    }


    public void setVoucherNo(String voucherNo) {
        this._voucherNo = voucherNo;
    }

    public void setBankCode(String bankCode) {
        this._bankCode = bankCode;
    }

    public void setUserNotes(String userNotes) {
        this._userNotes = userNotes;
    }

}
