/*
 * Holds seven string values for one entry: the new client's code, name, mobile number and
 * account-open date, the _referredBy value, the referred client name and the _chooseReward value.
 * Every getter returns what its setter stored, or null, and no checks are made.
 */
package com.obtanex.CustAdapter;

public class FriendGetSet {

    private String _chooseReward;
    /**
     * The date is stored as text with no parsing, so ordering or comparing these values as dates
     * needs the caller to parse them first.
     */
    private String _newAccountOpenDate;
    private String _newClientCode;
    /**
     * Kept as a String, so leading zeros or a plus sign survive unchanged, and no length or digit
     * check is made.
     */
    private String _newClientMobNo;
    private String _newClientName;
    /**
     * _referredBy and _referredClientName are set separately, and nothing ties one to the other.
     */
    private String _referredBy;
    private String _referredClientName;

    public String get_chooseReward() {
        return _chooseReward;
    }

    public String get_newAccountOpenDate() {
        return _newAccountOpenDate;
    }

    public String get_newClientCode() {
        return _newClientCode;
    }

    public String get_newClientMobNo() {
        return _newClientMobNo;
    }

    public String get_newClientName() {
        return _newClientName;
    }

    public String get_referredBy() {
        return _referredBy;
    }

    public String get_referredClientName() {
        return _referredClientName;
    }

    public void set_chooseReward(String _chooseReward) {
        this._chooseReward = _chooseReward;
    }

    public void set_newAccountOpenDate(String _newAccountOpenDate) {
        this._newAccountOpenDate = _newAccountOpenDate;
    }

    public void set_newClientCode(String _newClientCode) {
        this._newClientCode = _newClientCode;
    }

    public void set_newClientMobNo(String _newClientMobNo) {
        this._newClientMobNo = _newClientMobNo;
    }

    public void set_newClientName(String _newClientName) {
        this._newClientName = _newClientName;
    }

    public void set_referredBy(String _referredBy) {
        this._referredBy = _referredBy;
    }

    public void set_referredClientName(String _referredClientName) {
        this._referredClientName = _referredClientName;
    }
}
