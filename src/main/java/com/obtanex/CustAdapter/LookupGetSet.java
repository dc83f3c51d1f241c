/*
 * Serves as one generic lookup row for many kinds of values: a plain code and name, family values,
 * an address, a depository name and code, and paired code and description fields such as delivery,
 * fut, mfo, currency, intrafut and option. Only Name takes part in identity. Because equals and
 * hashCode are built on it, lists and hash collections treat two rows with the same name as the
 * same row, whatever their other fields hold. The one-argument constructor builds a probe row with
 * only a name, so a caller can pass it to indexOf, contains or remove on a list of full rows.
 * Every other accessor copies a string in or out unchanged.
 */
package com.obtanex.CustAdapter;

public class LookupGetSet {
    private String Code;
    private String Name;
    /**
     * EFamily and Mfamily share one declaration, and Mfamily is read through both getMfamily and
     * getMFamily.
     */
    private String EFamily, Mfamily;
    private String ACode;
    private String Address;
    private String CENTITYCODE;
    private String CSUBCATCODE;
    private String CSUBCATDESC;
    private String CAMC;
    private String CDPScheme;
    private String cschemecode;
    private String cschemedesc;
    private String cdeliverycode;
    private String cfutcode;
    private String cmfocode;
    private String ccurrencycode;
    private String cintrafutcode;
    private String coptioncode;
    private String cCurrencydesc;
    private String cDeliverydesc;
    private String cMfodesc;
    private String cfirmnumber;
    private String cFutdesc;
    private String cOptiondesc;
    private String cIntrafutdesc;
    private String dpName;
    private String dpCode;

    /**
     * Leaves every field null, so a row built this way equals only itself until setName is called.
     */
    public LookupGetSet() {
    }

    /** A row that only carries a name, to find the row of that name in a list (indexOf). */
    public LookupGetSet(String name) {
        this.Name = name;
    }

    /** Rows with the same (non-null) name are equal, so a list can be searched by name. */
    @Override
    public boolean equals(Object o) {
        // Example: row A (Name "Cash", Code "1") and row B (Name "Cash", Code "2") are equal, so
        // list.indexOf(new LookupGetSet("Cash")) returns the index of whichever of them comes
        // first in the list.
        return this == o || (o instanceof LookupGetSet && Name != null && Name.equals(((LookupGetSet) o).Name));
    }

    @Override
    public int hashCode() {
        // Hashes the same Name that equals compares, so equal rows hash alike. A null-named row
        // falls back to its identity hash, which matches equals treating it as equal only to
        // itself. Changing Name after a row is stored in a HashSet, or used as a HashMap key,
        // changes its hash, and the row can then no longer be found there.
        return Name == null ? System.identityHashCode(this) : Name.hashCode();
    }

    /**
     * Name drives equals and hashCode, so renaming a row changes which probes and which other rows
     * it matches.
     */
    public void setName(String name) {
        this.Name = name;
    }

    public String getName() {
        return Name;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getCode() {
        return Code;
    }

    public void setEFamily(String code) {
    }

    public String getEFamily() {
        return EFamily;
    }

    public void setACode(String code) {
        this.ACode = code;
    }

    public String getACode() {
        return ACode;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * Stores into Address despite the parameter being called name.
     */
    public void setAddress(String name) {
        this.Address = name;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String name) {
        this.dpName = name;
    }

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String code) {
        this.dpCode = code;
    }

    public String getCENTITYCODE() {
        return CENTITYCODE;
    }

    public String getCSUBCATCODE() {
        return CSUBCATCODE;
    }

    public void setCENTITYCODE(String CENTITYCODE) {
        this.CENTITYCODE = CENTITYCODE;
    }

    public void setCSUBCATCODE(String CSUBCATCODE) {
        this.CSUBCATCODE = CSUBCATCODE;
    }

    public String getCSUBCATDESC() {
        return CSUBCATDESC;
    }

    public void setCSUBCATDESC(String CSUBCATDESC) {
        this.CSUBCATDESC = CSUBCATDESC;
    }

    public String getCAMC() {
        return CAMC;
    }

    public void setCAMC(String CAMC) {
        this.CAMC = CAMC;
    }

    public String getCDPScheme() {
        return CDPScheme;
    }

    public void setCDPScheme(String CDPScheme) {
        this.CDPScheme = CDPScheme;
    }

    public String getCschemecode() {
        return cschemecode;
    }

    public String getCschemedesc() {
        return cschemedesc;
    }

    public void setCschemecode(String cschemecode) {
        this.cschemecode = cschemecode;
    }

    public void setCschemedesc(String cschemedesc) {
        this.cschemedesc = cschemedesc;
    }

    public void setMfamily(String mfamily) {
        this.Mfamily = mfamily;
    }

    public String getMfamily() {
        return Mfamily;
    }

    public void setMFamily(String mfamily) {
    }

    public String getMFamily() {
        return Mfamily;
    }

    public String getCdeliverycode() {
        return cdeliverycode;
    }

    public void setCdeliverycode(String cdeliverycode) {
        this.cdeliverycode = cdeliverycode;
    }

    public String getCfutcode() {
        return cfutcode;
    }

    public void setCfutcode(String cfutcode) {
        this.cfutcode = cfutcode;
    }

    public String getCmfocode() {
        return cmfocode;
    }

    public void setCmfocode(String cmfocode) {
        this.cmfocode = cmfocode;
    }

    public String getCcurrencycode() {
        return ccurrencycode;
    }

    public void setCcurrencycode(String ccurrencycode) {
        this.ccurrencycode = ccurrencycode;
    }

    public String getCintrafutcode() {
        return cintrafutcode;
    }

    public void setCintrafutcode(String cintrafutcode) {
        this.cintrafutcode = cintrafutcode;
    }

    public String getCoptioncode() {
        return coptioncode;
    }

    public void setCoptioncode(String coptioncode) {
        this.coptioncode = coptioncode;
    }

    public String getCCurrencydesc() {
        return cCurrencydesc;
    }

    /**
     * Despite the parameter name, the value is stored in cCurrencydesc and read back by
     * getCCurrencydesc.
     */
    public void setCCurrencydesc(String CurrencyName) {
        this.cCurrencydesc = CurrencyName;
    }

    public String getCDeliverydesc() {
        return cDeliverydesc;
    }

    public void setCDeliverydesc(String cDeliverydesc) {
        this.cDeliverydesc = cDeliverydesc;
    }

    public String getCMfodesc() {
        return cMfodesc;
    }

    public void setCMfodesc(String cMfodesc) {
        this.cMfodesc = cMfodesc;
    }

    public String getCfirmnumber() {
        return cfirmnumber;
    }

    public void setCfirmnumber(String cfirmnumber) {
        this.cfirmnumber = cfirmnumber;
    }

    public String getCFutdesc() {
        return cFutdesc;
    }

    public void setCFutdesc(String cFutdesc) {
        this.cFutdesc = cFutdesc;
    }

    public String getCOptiondesc() {
        return cOptiondesc;
    }

    public void setCOptiondesc(String cOptiondesc) {
        this.cOptiondesc = cOptiondesc;
    }

    public String getCIntrafutdesc() {
        return cIntrafutdesc;
    }

    public void setCIntrafutdesc(String cIntrafutdesc) {
        this.cIntrafutdesc = cIntrafutdesc;
    }
}
