/*
 * Holds a single record of five String values plus a boolean selection flag, each with its own
 * accessor. The flag starts false and is flipped independently of the String data, so one instance
 * can be marked and unmarked as a list item without touching its contents.
 */
package com.obtanex.CustAdapter;

public class cKYCGetSet {

    private String _CCMDATA;
    private String _CKYCDATA;
    private String _CKYCNO;
    private String _FIELDDESCRIPTION;
    private String _FIELDNAME;
    /**
     * Uses the isX/setX boolean naming pair. It defaults to false until setSelected is called.
     */
    private boolean isSelected = false;
    private String text;

    public String getText() {
        return text;
    }

    public String get_CCMDATA() {
        return _CCMDATA;
    }

    public String get_CKYCDATA() {
        return _CKYCDATA;
    }

    public String get_CKYCNO() {
        return _CKYCNO;
    }

    public String get_FIELDDESCRIPTION() {
        return _FIELDDESCRIPTION;
    }

    public String get_FIELDNAME() {
        return _FIELDNAME;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Setters assign directly with no checks, so null and empty strings are stored as given.
     */
    public void set_CCMDATA(String cCMDATA) {
        _CCMDATA = cCMDATA;
    }

    public void set_CKYCDATA(String cKYCDATA) {
        _CKYCDATA = cKYCDATA;
    }

    public void set_CKYCNO(String cKYCNO) {
        _CKYCNO = cKYCNO;
    }

    public void set_FIELDDESCRIPTION(String fIELDDESCRIPTION) {
        _FIELDDESCRIPTION = fIELDDESCRIPTION;
    }

    public void set_FIELDNAME(String fIELDNAME) {
        _FIELDNAME = fIELDNAME;
    }

}
