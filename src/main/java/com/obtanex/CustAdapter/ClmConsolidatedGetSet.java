/*
 * Holder for one consolidated brokerage row per scrip, with a name and code, rate and minimum
 * values, a start and end pair, three N rates and four C fields. All thirteen are strings, each
 * getter returns what its setter stored, and no field is computed from another.
 */
package com.obtanex.CustAdapter;

/**
 * 
 * This is ClmConsolidated Get Set
 * 
 */
public class ClmConsolidatedGetSet {
	private String CSCRIPNAME;
	private String CSCRIPCODE;
	private String NBROKRATE;
	private String NBROKMIN;
	/**
	 * NSTARTRS and NENDRS are stored as text, so nothing here checks their order or that either
	 * one parses as a number.
	 */
	private String NSTARTRS;
	private String NENDRS;
	private String NSQOFFRATE;
	private String NDAYSQRATE;
	private String NOPENPOSRATE;
	/**
	 * The C fields ending in RS are set apart from the N rate fields, so nothing keeps a C value
	 * consistent with any N value.
	 */
	private String CBROKRS;
	private String COPENBROKRS;
	private String CDAYBROKRS;
	private String CSQBROKRS;

	public String getCSCRIPNAME() {
		return CSCRIPNAME;
	}

	public void setCSCRIPNAME(String cSCRIPNAME) {
		CSCRIPNAME = cSCRIPNAME;
	}

	public String getCSCRIPCODE() {
		return CSCRIPCODE;
	}

	public void setCSCRIPCODE(String cSCRIPCODE) {
		CSCRIPCODE = cSCRIPCODE;
	}

	public String getNBROKRATE() {
		return NBROKRATE;
	}

	public void setNBROKRATE(String nBROKRATE) {
		NBROKRATE = nBROKRATE;
	}

	public String getNBROKMIN() {
		return NBROKMIN;
	}

	public void setNBROKMIN(String nBROKMIN) {
		NBROKMIN = nBROKMIN;
	}

	public String getNSTARTRS() {
		return NSTARTRS;
	}

	public void setNSTARTRS(String nSTARTRS) {
		NSTARTRS = nSTARTRS;
	}

	public String getNENDRS() {
		return NENDRS;
	}

	public void setNENDRS(String nENDRS) {
		NENDRS = nENDRS;
	}

	public String getNSQOFFRATE() {
		return NSQOFFRATE;
	}

	public void setNSQOFFRATE(String nSQOFFRATE) {
		NSQOFFRATE = nSQOFFRATE;
	}

	public String getNDAYSQRATE() {
		return NDAYSQRATE;
	}

	public void setNDAYSQRATE(String nDAYSQRATE) {
		NDAYSQRATE = nDAYSQRATE;
	}

	public String getNOPENPOSRATE() {
		return NOPENPOSRATE;
	}

	public void setNOPENPOSRATE(String nOPENPOSRATE) {
		NOPENPOSRATE = nOPENPOSRATE;
	}

	public String getCBROKRS() {
		return CBROKRS;
	}

	public void setCBROKRS(String cBROKRS) {
		CBROKRS = cBROKRS;
	}

	public String getCOPENBROKRS() {
		return COPENBROKRS;
	}

	public void setCOPENBROKRS(String cOPENBROKRS) {
		COPENBROKRS = cOPENBROKRS;
	}

	public String getCDAYBROKRS() {
		return CDAYBROKRS;
	}

	public void setCDAYBROKRS(String cDAYBROKRS) {
		CDAYBROKRS = cDAYBROKRS;
	}

	public String getCSQBROKRS() {
		return CSQBROKRS;
	}

	public void setCSQBROKRS(String cSQBROKRS) {
		CSQBROKRS = cSQBROKRS;
	}

}
