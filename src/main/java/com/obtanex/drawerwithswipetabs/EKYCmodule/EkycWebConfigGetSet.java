/*
 * Holds one configuration entry as a key, a value and a description in private strings with plain
 * accessors; unset fields read as null.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

public class EkycWebConfigGetSet   {
    private String CDESCRIPTION;
    private String CKEY;
    private String CVALUE;

    public String getCDESCRIPTION() {
        return CDESCRIPTION;
    }

    public void setCDESCRIPTION(String CDESCRIPTION) {
        this.CDESCRIPTION = CDESCRIPTION;
    }

    public String getCKEY() {
        return CKEY;
    }

    public void setCKEY(String CKEY) {
        this.CKEY = CKEY;
    }

    public String getCVALUE() {
        return CVALUE;
    }

    public void setCVALUE(String CVALUE) {
        this.CVALUE = CVALUE;
    }
}
