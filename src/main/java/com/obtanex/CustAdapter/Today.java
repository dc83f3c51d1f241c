/*
 * Stores twenty-three string values for one scrip line, each read and written by its own accessor
 * pair, with no shared state and no required call order. Buy and sell quantities, values and
 * averages sit side by side, but the class never derives an average, net figure or MTM from them.
 * Every value, including _Avg, _ntQty and _ntVal, is kept exactly as set, so these values agree
 * with each other only if the caller sets them consistently. Fields are null until set, and no
 * accessor parses or validates text.
 */
package com.obtanex.CustAdapter;

public class Today
{
  /**
   * Read by get_Avg; it is stored on its own and not computed from _buyAvg or _sellAvg.
   */
  private String _Avg;
  private String _bseCd;
  private String _buyAvg;
  private String _buyQty;
  private String _buyValue;
  private String _closingRate;
  /**
   * Its accessors are getisinCode and setisinCode, with neither an underscore nor a capital after
   * get or set.
   */
  private String _isinCode;
  private String _logQty;
  /**
   * _logicalMTM and _todayMTM are separate values; neither is worked out from the other or from
   * the quantities.
   */
  private String _logicalMTM;
  private String _marketValue;
  /**
   * Held apart from _marketValue; no method relates the two.
   */
  private String _marketbeforeValue;
  private String _modTime;
  private String _nseCd;
  private String _ntQty;
  private String _ntVal;
  private String _scripSeries;
  private String _sellAvg;
  private String _sellQty;
  private String _sellValue;
  private String _todayMTM;
  private String _todayQty;
  /**
   * _varMargin and _varPercent are both stored as given; the margin is not computed from the
   * percent or from any value field.
   */
  private String _varMargin;
  private String _varPercent;
  
  /**
   * Unlike the get_ and set_ accessors further down, the accessors for _bseCd, _nseCd, _ntQty and
   * _ntVal use a capitalised name without the underscore.
   */
  public String getBseCd()
  {
    return this._bseCd;
  }
  
  public String getNseCd()
  {
    return this._nseCd;
  }
  
  public String getNtQty()
  {
    return this._ntQty;
  }
  
  public String getNtVal()
  {
    return this._ntVal;
  }
  
  public String get_Avg()
  {
    return this._Avg;
  }
  
  public String get_buyAvg()
  {
    return this._buyAvg;
  }
  
  public String get_buyQty()
  {
    return this._buyQty;
  }
  
  public String get_buyValue()
  {
    return this._buyValue;
  }
  
  public String get_closingRate()
  {
    return this._closingRate;
  }
  
  public String get_logQty()
  {
    return this._logQty;
  }
  
  public String get_logicalMTM()
  {
    return this._logicalMTM;
  }
  
  public String get_marketValue()
  {
    return this._marketValue;
  }
  
  public String get_marketbeforeValue()
  {
    return this._marketbeforeValue;
  }
  
  public String get_modTime()
  {
    return this._modTime;
  }
  
  public String get_scripSeries()
  {
    return this._scripSeries;
  }
  
  public String get_sellAvg()
  {
    return this._sellAvg;
  }
  
  public String get_sellQty()
  {
    return this._sellQty;
  }
  
  public String get_sellValue()
  {
    return this._sellValue;
  }
  
  public String get_todayMTM()
  {
    return this._todayMTM;
  }
  
  public String get_todayQty()
  {
    return this._todayQty;
  }
  
  public String get_varMargin()
  {
    return this._varMargin;
  }
  
  public String get_varPercent()
  {
    return this._varPercent;
  }
  
  public String getisinCode()
  {
    return this._isinCode;
  }
  
  public void setBseCd(String value)
  {
    this._bseCd = value;
  }
  
  public void setNseCd(String value)
  {
    this._nseCd = value;
  }
  
  public void setNtQty(String value)
  {
    this._ntQty = value;
  }
  
  public void setNtVal(String value)
  {
    this._ntVal = value;
  }
  
  public void set_Avg(String value)
  {
    this._Avg = value;
  }
  
  public void set_buyAvg(String value)
  {
    this._buyAvg = value;
  }
  
  public void set_buyQty(String value)
  {
    this._buyQty = value;
  }
  
  public void set_buyValue(String value)
  {
    this._buyValue = value;
  }
  
  public void set_closingRate(String value)
  {
    this._closingRate = value;
  }
  
  public void set_logQty(String value)
  {
    this._logQty = value;
  }
  
  public void set_logicalMTM(String value)
  {
    this._logicalMTM = value;
  }
  
  public void set_marketValue(String value)
  {
    this._marketValue = value;
  }
  
  public void set_marketbeforeValue(String value)
  {
    this._marketbeforeValue = value;
  }
  
  public void set_modTime(String value)
  {
    this._modTime = value;
  }
  
  public void set_scripSeries(String value)
  {
    this._scripSeries = value;
  }
  
  public void set_sellAvg(String value)
  {
    this._sellAvg = value;
  }
  
  public void set_sellQty(String value)
  {
    this._sellQty = value;
  }
  
  public void set_sellValue(String value)
  {
    this._sellValue = value;
  }
  
  public void set_todayMTM(String value)
  {
    this._todayMTM = value;
  }
  
  public void set_todayQty(String value)
  {
    this._todayQty = value;
  }
  
  public void set_varMargin(String value)
  {
    this._varMargin = value;
  }
  
  public void set_varPercent(String value)
  {
    this._varPercent = value;
  }
  
  public void setisinCode(String value)
  {
    this._isinCode = value;
  }
}
