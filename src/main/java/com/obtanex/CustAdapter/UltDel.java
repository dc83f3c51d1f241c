/*
 * Keeps seventeen string values for one scrip row, each exposed through a getter and setter whose
 * names often differ from the field they touch. Stock counts, rate, factor and valuation are
 * stored as text side by side, and the class never multiplies or sums them. _val and _marketValue
 * therefore hold whatever was set, not values worked out from _netStk or _mktRt. Unset fields read
 * as null, and no value is checked.
 */
package com.obtanex.CustAdapter;

public class UltDel
{
  /**
   * Reached through getBenStock and setBenStock; _netStk and _poaStk likewise use Stock in their
   * accessor names.
   */
  private String _benStk;
  private String _bseCode;
  private String _illiquid;
  private String _isinCd;
  private String _marketValue;
  /**
   * Read through getMktRate but written through setMktrate, with a lower-case r, so the two names
   * differ in case.
   */
  private String _mktRt;
  private String _napproved;
  private String _netStk;
  private String _nseSym;
  /**
   * Reached through getnvalfactor and setnvalfactor, which drop the final e of the field name.
   */
  private String _nvalfactore;
  private String _pledgestock;
  private String _poaStk;
  private String _scrpCode;
  /**
   * Reached through getCShortScript and setCShortScript, which add a C that the field name lacks.
   */
  private String _shortScript;
  private String _toDel;
  private String _toRec;
  /**
   * Reached through getValuation and setValuation.
   */
  private String _val;
  
  public String getBenStock()
  {
    return this._benStk;
  }
  
  public String getBseCode()
  {
    return this._bseCode;
  }
  
  public String getCShortScript()
  {
    return this._shortScript;
  }
  
  public String getIsinCode()
  {
    return this._isinCd;
  }
  
  public String getMarketValue()
  {
    return this._marketValue;
  }
  
  public String getMktRate()
  {
    return this._mktRt;
  }
  
  public String getNetStock()
  {
    return this._netStk;
  }
  
  public String getNseSym()
  {
    return this._nseSym;
  }
  
  public String getPoaStock()
  {
    return this._poaStk;
  }
  
  public String getToDel()
  {
    return this._toDel;
  }
  
  public String getToRec()
  {
    return this._toRec;
  }
  
  public String getValuation()
  {
    return this._val;
  }
  
  public String getilliquid()
  {
    return this._illiquid;
  }
  
  public String getnapproved()
  {
    return this._napproved;
  }
  
  public String getnvalfactor()
  {
    return this._nvalfactore;
  }
  
  public String getpledgestock()
  {
    return this._pledgestock;
  }
  
  public String getscrpCode()
  {
    return this._scrpCode;
  }
  
  public void setBenStock(String value)
  {
    this._benStk = value;
  }
  
  public void setBseCode(String value)
  {
    this._bseCode = value;
  }
  
  public void setCShortScript(String value)
  {
    this._shortScript = value;
  }
  
  public void setIsinCode(String value)
  {
    this._isinCd = value;
  }
  
  public void setMarketValue(String value)
  {
    this._marketValue = value;
  }
  
  public void setMktrate(String value)
  {
    this._mktRt = value;
  }
  
  public void setNetStock(String value)
  {
    this._netStk = value;
  }
  
  public void setNseSym(String value)
  {
    this._nseSym = value;
  }
  
  public void setPoaStock(String value)
  {
    this._poaStk = value;
  }
  
  public void setToDel(String value)
  {
    this._toDel = value;
  }
  
  public void setToRec(String value)
  {
    this._toRec = value;
  }
  
  public void setValuation(String value)
  {
    this._val = value;
  }
  
  public void setilliquid(String value)
  {
    this._illiquid = value;
  }
  
  public void setnapproved(String value)
  {
    this._napproved = value;
  }
  
  public void setnvalfactor(String value)
  {
    this._nvalfactore = value;
  }
  
  public void setpledgestock(String value)
  {
    this._pledgestock = value;
  }
  
  public void setscrpCode(String value)
  {
    this._scrpCode = value;
  }
}
