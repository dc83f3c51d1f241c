/*
 * Carries a customer profile as seventeen plain String fields, covering _strCode and _strPan,
 * three address lines, city, state, country, pincode, three telephone fields, date of birth,
 * mobile, email, status and term code. Values are stored and returned exactly as given, with no
 * validation, trimming or conversion, so null and empty strings pass through unchanged. Most
 * getters use a get_ prefix and the setters have none, so callers must pair getters and setters by
 * field, not by name pattern.
 */
package com.obtanex.CustAdapter;

public class ComboProfile {

    /**
     * Every field is null on a fresh instance until its setter is called, so a getter on an
     * unfilled profile returns null.
     */
    private String _strCode;
    private String _strPan;
    private String _strAdd1;
    private String _strAdd2;
    private String _strAdd3;
    private String _strCity;
    private String _strState;
    private String _strCountry;
    private String _strPincode;
    private String _strTel1;
    private String _strTel2;
    private String _strTel3;
    private String _strDob;
    private String _strMobile;
    private String _strEmail;
    private String _strStatus;
    private String _strTermcode;

    /**
     * This is the only getter without the get_ prefix, and it pairs with setTermcode.
     */
    public String getTermcode() {
        return _strTermcode;
    }

    public String get_Code() {
        return _strCode;
    }

    public String get_Pan() {
        return _strPan;
    }

    public String get_Add1() {
        return _strAdd1;
    }
    public String get_Add2() {
        return _strAdd2;
    }
    public String get_Add3() {
        return _strAdd3;
    }
    public String get_City() {
        return _strCity;
    }
    public String get_State() {
        return _strState;
    }
    public String get_Country() {
        return _strCountry;
    }
    public String get_Pincode() {
        return _strPincode;
    }
    public String get_Tel1() {
        return _strTel1;
    }
    public String get_Tel2() {
        return _strTel2;
    }
    public String get_Tel3() {
        return _strTel3;
    }
    public String get_Dob() {
        return _strDob;
    }
    public String get_Mobile() {
        return _strMobile;
    }
    public String get_Email() {
        return _strEmail;
    }
    public String get_Status() {
        return _strStatus;
    }

    public void setCode(String _strCode) {
        this._strCode =_strCode;
    }
    public void setPan(String _strPan) {
        this._strPan = _strPan;
    }
    public void setAdd1(String _strAdd1) {
        this._strAdd1= _strAdd1;
    }
    /**
     * setAdd, not setAdd2, is the setter for _strAdd2, which get_Add2 reads back.
     */
    public void setAdd(String _strAdd2) {
        this._strAdd2 =_strAdd2;
    }

    public void setAdd3(String _strAdd3) {
        this._strAdd3 = _strAdd3;
    }

    public void setCity(String _strCity) {
        this._strCity= _strCity;
    }
    public void setState(String _strState) {
        this._strState =_strState;
    }

    public void setCountry(String _strCountry) {
        this._strCountry =_strCountry;
    }
    public void setPincode(String _strPincode) {
        this._strPincode = _strPincode;
    }

    public void setTel1(String _strTel1) {
        this._strTel1= _strTel1;
    }
    public void setTel2(String _strTel2) {
        this._strTel2= _strTel2;
    }

    public void setTel3(String _strTel3) {
        this._strTel3= _strTel3;
    }
    public void setDob(String _strDob) {
        this._strDob= _strDob;
    }

    public void setMobile(String _strMobile) {
        this._strMobile= _strMobile;
    }

    public void setEmail(String _strEmail) {
        this._strEmail = _strEmail;
    }

    public void setStatus(String _strStatus) {
        this._strStatus = _strStatus;
    }

    /**
     * The lowercase parameter name does not clash with _strTermcode, so the assignment always
     * reaches the field.
     */
    public void setTermcode(String _strtermcode) {
        this._strTermcode = _strtermcode;
    }
}
