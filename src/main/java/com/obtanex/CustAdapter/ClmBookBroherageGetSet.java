/*
 * Holder for one book-type brokerage row keyed by exchange and book type, with four more values
 * for a percentage, a minimum and two lot amounts. All six are strings stored and returned
 * unchanged.
 */
package com.obtanex.CustAdapter;

/**
 * 
 * This is ClmBookBroherage Get Set
 * 
 */
public class ClmBookBroherageGetSet {
	private String CEXCHANGE;
	private String CBOOKTYPE;
	private String NJOBBPERCENT;
	private String NJOBBMIN;
	private String NFARLOTBROK;
	private String NLOTBROK;

	public String getCEXCHANGE() {
		return CEXCHANGE;
	}

	/**
	 * Setters assign without this. because the lowercase first letter of the parameter keeps it
	 * distinct from the uppercase field.
	 */
	public void setCEXCHANGE(String cEXCHANGE) {
		CEXCHANGE = cEXCHANGE;
	}

	public String getCBOOKTYPE() {
		return CBOOKTYPE;
	}

	public void setCBOOKTYPE(String cBOOKTYPE) {
		CBOOKTYPE = cBOOKTYPE;
	}

	public String getNJOBBPERCENT() {
		return NJOBBPERCENT;
	}

	public void setNJOBBPERCENT(String nJOBBPERCENT) {
		NJOBBPERCENT = nJOBBPERCENT;
	}

	public String getNJOBBMIN() {
		return NJOBBMIN;
	}

	public void setNJOBBMIN(String nJOBBMIN) {
		NJOBBMIN = nJOBBMIN;
	}

	public String getNFARLOTBROK() {
		return NFARLOTBROK;
	}

	public void setNFARLOTBROK(String nFARLOTBROK) {
		NFARLOTBROK = nFARLOTBROK;
	}

	public String getNLOTBROK() {
		return NLOTBROK;
	}

	public void setNLOTBROK(String nLOTBROK) {
		NLOTBROK = nLOTBROK;
	}

}
