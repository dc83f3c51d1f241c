/*
 * Holds eighteen string values for one scrip row, each behind a get_ and set_ accessor that keeps
 * the field's exact name and case. Inward and outward figures come in several forms (_dInward,
 * _pInward, _ActInward, _TotalInward and their outward peers), and the class never adds them up or
 * compares them. Totals and _misMatch are therefore stored as given, not derived. _tranDate is
 * plain text rather than a date type, so its format is whatever the setter received. Unset fields
 * are null.
 */
package com.obtanex.CustAdapter;

public class Ult2TGetset
{
  private String _ActInward;
  /**
   * Spelled with a capital W in OutWard, unlike _TotalOutward, _dOutward and _pOutward; the
   * accessors get_ActOutWard and set_ActOutWard follow that spelling.
   */
  private String _ActOutWard;
  private String _Exch;
  /**
   * No method sums the separate inward values into this total; the same holds for _TotalOutward.
   */
  private String _TotalInward;
  private String _TotalOutward;
  private String _bookType;
  private String _dInward;
  private String _dOutward;
  private String _delQty;
  private String _delValue;
  /**
   * Stored as supplied; nothing in this class compares the inward and outward figures to set it.
   */
  private String _misMatch;
  private String _pInward;
  private String _pOutward;
  private String _prodCode;
  private String _scripCode;
  private String _scripName;
  private String _settlement;
  /**
   * Kept as a String, so no parsing or date check happens when it is set.
   */
  private String _tranDate;
  
  public String get_ActInward()
  {
    return this._ActInward;
  }
  
  public String get_ActOutWard()
  {
    return this._ActOutWard;
  }
  
  public String get_Exch()
  {
    return this._Exch;
  }
  
  public String get_TotalInward()
  {
    return this._TotalInward;
  }
  
  public String get_TotalOutward()
  {
    return this._TotalOutward;
  }
  
  public String get_bookType()
  {
    return this._bookType;
  }
  
  public String get_dInward()
  {
    return this._dInward;
  }
  
  public String get_dOutward()
  {
    return this._dOutward;
  }
  
  public String get_delQty()
  {
    return this._delQty;
  }
  
  public String get_delValue()
  {
    return this._delValue;
  }
  
  public String get_misMatch()
  {
    return this._misMatch;
  }
  
  public String get_pInward()
  {
    return this._pInward;
  }
  
  public String get_pOutward()
  {
    return this._pOutward;
  }
  
  public String get_prodCode()
  {
    return this._prodCode;
  }
  
  public String get_scripCode()
  {
    return this._scripCode;
  }
  
  public String get_scripName()
  {
    return this._scripName;
  }
  
  public String get_settlement()
  {
    return this._settlement;
  }
  
  public String get_tranDate()
  {
    return this._tranDate;
  }
  
  public void set_ActInward(String value)
  {
    this._ActInward = value;
  }
  
  public void set_ActOutWard(String value)
  {
    this._ActOutWard = value;
  }
  
  public void set_Exch(String value)
  {
    this._Exch = value;
  }
  
  public void set_TotalInward(String value)
  {
    this._TotalInward = value;
  }
  
  public void set_TotalOutward(String value)
  {
    this._TotalOutward = value;
  }
  
  public void set_bookType(String value)
  {
    this._bookType = value;
  }
  
  public void set_dInward(String value)
  {
    this._dInward = value;
  }
  
  public void set_dOutward(String value)
  {
    this._dOutward = value;
  }
  
  public void set_delQty(String value)
  {
    this._delQty = value;
  }
  
  public void set_delValue(String value)
  {
    this._delValue = value;
  }
  
  public void set_misMatch(String value)
  {
    this._misMatch = value;
  }
  
  public void set_pInward(String value)
  {
    this._pInward = value;
  }
  
  public void set_pOutward(String value)
  {
    this._pOutward = value;
  }
  
  public void set_prodCode(String value)
  {
    this._prodCode = value;
  }
  
  public void set_scripCode(String value)
  {
    this._scripCode = value;
  }
  
  public void set_scripName(String value)
  {
    this._scripName = value;
  }
  
  public void set_settlement(String value)
  {
    this._settlement = value;
  }
  
  public void set_tranDate(String value)
  {
    this._tranDate = value;
  }
}
