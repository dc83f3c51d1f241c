/*
 * Holds one help entry, an option and its description, in private strings with plain accessors;
 * unset fields read as null.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

public class HelpGetSet {
    private String CDESCRIPTION;
    private String COPTION;

    public String getCDESCRIPTION() {
        return CDESCRIPTION;
    }

    public void setCDESCRIPTION(String CDESCRIPTION) {
        this.CDESCRIPTION = CDESCRIPTION;
    }

    public String getCOPTION() {
        return COPTION;
    }

    public void setCOPTION(String COPTION) {
        this.COPTION = COPTION;
    }
}
