/*
 * Pairs a field name with its default value, both kept as unchecked strings; a value never set
 * stays null.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

public class EkycDefaultParametersGetSet {
    private String CDEFAULTDATA;
    private String CFIELDNAME;

    public String getCDEFAULTDATA() { return this.CDEFAULTDATA; }
    public String getCFIELDNAME() { return this.CFIELDNAME; }

    public void setCDEFAULTDATA(String value) { this.CDEFAULTDATA = value; }
    public void setCFIELDNAME(String value) { this.CFIELDNAME = value; }
}
