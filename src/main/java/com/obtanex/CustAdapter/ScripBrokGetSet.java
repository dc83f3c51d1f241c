/*
 * Holds one scrip's brokerage settings as strings: a code, a name and an exchange, the values
 * ONESIDE and DELIVERY, and a set of PERCENT/MIN pairs. Each field has a plain getter and setter
 * with no parsing or checks. Every value is therefore null until its setter runs, and callers must
 * convert numeric-looking values themselves.
 */
package com.obtanex.CustAdapter;

public class ScripBrokGetSet {
	private String CSCRIPCODE;
	private String ONESIDE;
	private String CEXCHANGE;
	/**
	 * Fields come in ...PERCENT and ...MIN pairs that share a prefix (NDEL, NCUROPT, NCURFUT,
	 * NOPT, NFUT, NCOMOPT, NCOMFUT, NJOBB). Each half has its own accessor, so setting one leaves
	 * its partner unchanged.
	 */
	private String NDELPERCENT;
	private String NDELMIN;
	private String DELIVERY;
	private String NCUROPTPERCENT;
	private String NCUROPTMIN;
	private String NCURFUTPERCENT;
	private String NCURFUTMIN;
	private String NOPTPERCENT;
	private String NOPTMIN;
	private String NFUTPERCENT;
	private String NFUTMIN;
	private String NCOMOPTPERCENT;
	private String NCOMOPTMIN;
	private String NCOMFUTPERCENT;
	private String NCOMFUTMIN;
	private String NJOBBPERCENT;
	private String NJOBBMIN;
	private String CSCRIPNAME;

	/**
	 * Accessors are sorted alphabetically rather than in field order, so look up a field's pair by
	 * its name.
	 */
	public String getCEXCHANGE()
	{
		return CEXCHANGE;
	}

	public String getCSCRIPCODE()
	{
		return CSCRIPCODE;
	}

	public String getCSCRIPNAME()
	{
		return CSCRIPNAME;
	}

	public String getDELIVERY()
	{
		return DELIVERY;
	}

	public String getNCOMFUTMIN()
	{
		return NCOMFUTMIN;
	}

	public String getNCOMFUTPERCENT()
	{
		return NCOMFUTPERCENT;
	}

	public String getNCOMOPTMIN()
	{
		return NCOMOPTMIN;
	}

	public String getNCOMOPTPERCENT()
	{
		return NCOMOPTPERCENT;
	}

	public String getNCURFUTMIN()
	{
		return NCURFUTMIN;
	}

	public String getNCURFUTPERCENT()
	{
		return NCURFUTPERCENT;
	}

	public String getNCUROPTMIN()
	{
		return NCUROPTMIN;
	}

	public String getNCUROPTPERCENT()
	{
		return NCUROPTPERCENT;
	}
	public String getNDELMIN()
	{
		return NDELMIN;
	}
	public String getNDELPERCENT()
	{
		return NDELPERCENT;
	}
	public String getNFUTMIN()
	{
		return NFUTMIN;
	}
	public String getNFUTPERCENT()
	{
		return NFUTPERCENT;
	}
	public String getNJOBBMIN()
	{
		return NJOBBMIN;
	}
	public String getNJOBBPERCENT()
	{
		return NJOBBPERCENT;
	}
	public String getNOPTMIN()
	{
		return NOPTMIN;
	}
	public String getNOPTPERCENT()
	{
		return NOPTPERCENT;
	}
	public String getONESIDE()
	{
		return ONESIDE;
	}

	/**
	 * Setters assign without this. because each parameter differs from its field only in the case
	 * of its first letter, which Java treats as a different name. Renaming a parameter to match
	 * its field exactly would turn the line into a self-assignment and leave the field null.
	 */
	public void setCEXCHANGE(String cEXCHANGE)
	{
		CEXCHANGE = cEXCHANGE;
	}

	public void setCSCRIPCODE(String cSCRIPCODE)
	{
		CSCRIPCODE = cSCRIPCODE;
	}

	public void setCSCRIPNAME(String cSCRIPNAME)
	{
		CSCRIPNAME = cSCRIPNAME;
	}

	public void setDELIVERY(String dELIVERY)
	{
		DELIVERY = dELIVERY;
	}

	public void setNCOMFUTMIN(String nCOMFUTMIN)
	{
		NCOMFUTMIN = nCOMFUTMIN;
	}

	public void setNCOMFUTPERCENT(String nCOMFUTPERCENT)
	{
		NCOMFUTPERCENT = nCOMFUTPERCENT;
	}

	public void setNCOMOPTMIN(String nCOMOPTMIN)
	{
		NCOMOPTMIN = nCOMOPTMIN;
	}

	public void setNCOMOPTPERCENT(String nCOMOPTPERCENT)
	{
		NCOMOPTPERCENT = nCOMOPTPERCENT;
	}

	public void setNCURFUTMIN(String nCURFUTMIN)
	{
		NCURFUTMIN = nCURFUTMIN;
	}

	public void setNCURFUTPERCENT(String nCURFUTPERCENT)
	{
		NCURFUTPERCENT = nCURFUTPERCENT;
	}

	public void setNCUROPTMIN(String nCUROPTMIN)
	{
		NCUROPTMIN = nCUROPTMIN;
	}

	public void setNCUROPTPERCENT(String nCUROPTPERCENT)
	{
		NCUROPTPERCENT = nCUROPTPERCENT;
	}
	public void setNDELMIN(String nDELMIN)
	{
		NDELMIN = nDELMIN;
	}
	public void setNDELPERCENT(String nDELPERCENT)
	{
		NDELPERCENT = nDELPERCENT;
	}
	public void setNFUTMIN(String nFUTMIN)
	{
		NFUTMIN = nFUTMIN;
	}
	public void setNFUTPERCENT(String nFUTPERCENT)
	{
		NFUTPERCENT = nFUTPERCENT;
	}
	public void setNJOBBMIN(String nJOBBMIN)
	{
		NJOBBMIN = nJOBBMIN;
	}
	public void setNJOBBPERCENT(String nJOBBPERCENT)
	{
		NJOBBPERCENT = nJOBBPERCENT;
	}
	public void setNOPTMIN(String nOPTMIN)
	{
		NOPTMIN = nOPTMIN;
	}
	public void setNOPTPERCENT(String nOPTPERCENT)
	{
		NOPTPERCENT = nOPTPERCENT;
	}
	public void setONESIDE(String oNESIDE)
	{
		ONESIDE = oNESIDE;
	}
}
