package com.obtanex.CustAdapter;

/**
 * Holds one row of pledge data as twenty public string fields, each with a get_ and a set_
 * accessor that only reads or writes that field. Because the fields are public, callers can skip
 * the accessors, and both paths reach the same storage.
 */
public class PoPledgeTab1GetSet {

    /**
     * The code fields in the C-prefixed group are kept as text with no length or format check.
     */
    public String CBRANCHCODE;
    public String CCLIENTCODE;
    public String CCLIENTNAME;
    public String CISINCODE;
    public String CPOADPCODE;
    public String CPOADPID;
    public String CSCRIPCODE;
    public String CSCRIPNAME;
    public String CTERMINALCODE;
    /**
     * DTRANSACTIONDATE is a string like every other field here, so it is neither parsed nor
     * checked as a date.
     */
    public String DTRANSACTIONDATE;
    /**
     * The fields from here on carry an N prefix but are declared as String, so any arithmetic on
     * them needs parsing by the caller.
     */
    public String NPOASTOCK;
    public String NFREEQUANTITY;
    public String NPRODCTCODE;
    public String NVALFACTOR;
    public String NEARMARKQUANTITY;
    /**
     * NEARMARKVALUE is not computed from NEARMARKQUANTITY and NMARKETRATE here; it holds only what
     * was set.
     */
    public String NEARMARKVALUE;
    public String NMARKETRATE;
    public String NENTEREDQUANTITY;
    public String NNEWENTEREDVALUE;
    /**
     * NALLOWABLE is independent of the other fields; no setter updates it when NENTEREDQUANTITY or
     * NNEWENTEREDVALUE changes.
     */
    public String NALLOWABLE;


    /**
     * Getters return the stored reference directly, so an unset field comes back as null.
     */
    public String get_CBRANCHCODE() {
        return CBRANCHCODE;
    }

    public String get_CCLIENTCODE() {
        return CCLIENTCODE;
    }

    public String get_CCLIENTNAME() {
        return CCLIENTNAME;
    }

    public String get_CISINCODE() {
        return CISINCODE;
    }

    public String get_CPOADPCODE() {
        return CPOADPCODE;
    }

    public String get_CPOADPID() {
        return CPOADPID;
    }

    public String get_CSCRIPCODE() {
        return CSCRIPCODE;
    }

    public String get_CSCRIPNAME() {
        return CSCRIPNAME;
    }

    public String get_CTERMINALCODE() {
        return CTERMINALCODE;
    }

    public String get_DTRANSACTIONDATE() {
        return DTRANSACTIONDATE;
    }

    public String get_NPOASTOCK() {
        return NPOASTOCK;
    }

    public String get_NFREEQUANTITY() {
        return NFREEQUANTITY;
    }

    public String get_NPRODCTCODE() {
        return NPRODCTCODE;
    }

    public String get_NVALFACTOR() {
        return NVALFACTOR;
    }

    public String get_NEARMARKQUANTITY() {
        return NEARMARKQUANTITY;
    }

    public String get_NEARMARKVALUE() {
        return NEARMARKVALUE;
    }

    public String get_NMARKETRATE() {
        return NMARKETRATE;
    }

    public String get_NENTEREDQUANTITY() {
        return NENTEREDQUANTITY;
    }

    public String get_NNEWENTEREDVALUE() {
        return NNEWENTEREDVALUE;
    }

    public String get_NALLOWABLE() {
        return NALLOWABLE;
    }


    /**
     * Setters store their argument without validation, so null, empty or non-numeric text is
     * accepted for every field.
     */
    public void set_CBRANCHCODE(String CBRANCHCODE) {
        this.CBRANCHCODE = CBRANCHCODE;
    }

    public void set_CCLIENTCODE(String CCLIENTCODE) {
        this.CCLIENTCODE = CCLIENTCODE;
    }

    public void set_CCLIENTNAME(String CCLIENTNAME) {
        this.CCLIENTNAME = CCLIENTNAME;
    }

    public void set_CISINCODE(String CISINCODE) {
        this.CISINCODE = CISINCODE;
    }

    public void set_CPOADPCODE(String CPOADPCODE) {
        this.CPOADPCODE = CPOADPCODE;
    }

    public void set_CPOADPID(String CPOADPID) {
        this.CPOADPID = CPOADPID;
    }

    public void set_CSCRIPCODE(String CSCRIPCODE) {
        this.CSCRIPCODE = CSCRIPCODE;
    }

    public void set_CSCRIPNAME(String CSCRIPNAME) {
        this.CSCRIPNAME = CSCRIPNAME;
    }

    public void set_CTERMINALCODE(String CTERMINALCODE) {
        this.CTERMINALCODE = CTERMINALCODE;
    }

    public void set_DTRANSACTIONDATE(String DTRANSACTIONDATE) {
        this.DTRANSACTIONDATE = DTRANSACTIONDATE;
    }

    public void set_NPOASTOCK(String NPOASTOCK) {
        this.NPOASTOCK = NPOASTOCK;
    }

    public void set_NFREEQUANTITY(String NFREEQUANTITY) {
        this.NFREEQUANTITY = NFREEQUANTITY;
    }

    public void set_NPRODCTCODE(String NPRODCTCODE) {
        this.NPRODCTCODE = NPRODCTCODE;
    }

    public void set_NVALFACTOR(String NVALFACTOR) {
        this.NVALFACTOR = NVALFACTOR;
    }

    public void set_NEARMARKQUANTITY(String NEARMARKQUANTITY) {
        this.NEARMARKQUANTITY = NEARMARKQUANTITY;
    }

    public void set_NEARMARKVALUE(String NEARMARKVALUE) {
        this.NEARMARKVALUE = NEARMARKVALUE;
    }

    public void set_NMARKETRATE(String NMARKETRATE) {
        this.NMARKETRATE = NMARKETRATE;
    }

    public void set_NENTEREDQUANTITY(String NENTEREDQUANTITY) {
        this.NENTEREDQUANTITY = NENTEREDQUANTITY;
    }

    public void set_NNEWENTEREDVALUE(String NNEWENTEREDVALUE) {
        this.NNEWENTEREDVALUE = NNEWENTEREDVALUE;
    }

    /**
     * Like every setter here, this one replaces the previous value outright.
     */
    public void set_NALLOWABLE(String NALLOWABLE) {
        this.NALLOWABLE = NALLOWABLE;
    }


}
