/*
 * Holds one check record as five independent strings (check time, remark, status, checker and
 * sender time), with a plain getter and setter for each. Nothing is parsed, validated or
 * defaulted, so every field stays null until it is set.
 */
package com.obtanex.CustAdapter;

public class IPVStatusGetSet {

    /**
     * Both times are kept as text exactly as given, so any ordering or date arithmetic must parse
     * them first.
     */
    private String _checkDateTime;
    private String _checkRemark;
    private String _checkStatus;
    private String _checkedBy;
    private String _senderDateTime;

    public String get_checkDateTime() {
        return _checkDateTime;
    }
    public String get_checkRemark() {
        return _checkRemark;
    }
    public String get_checkStatus() {
        return _checkStatus;
    }
    public String get_checkedBy() {
        return _checkedBy;
    }
    public String get_senderDateTime() {
        return _senderDateTime;
    }

    public void set_checkDateTime(String _checkDateTime) {
        this._checkDateTime = _checkDateTime;
    }
    public void set_checkRemark(String _checkRemark) {
        this._checkRemark = _checkRemark;
    }
    public void set_checkStatus(String _checkStatus) {
        this._checkStatus = _checkStatus;
    }
    public void set_checkedBy(String _checkedBy) {
        this._checkedBy = _checkedBy;
    }
    public void set_senderDateTime(String _senderDateTime) {
        this._senderDateTime = _senderDateTime;
    }
}
