/*
 * Holds ten string values for one client's scrip row, exposed through getter and setter pairs that
 * only read or replace the field. Quantities, stock totals, rate and factor are all text. Nothing
 * parses them or checks any relation between the approved, unapproved and total stock counts.
 * Unset fields read as null.
 */
package com.obtanex.CustAdapter;

public class Tab2GetSet
{
  private String _clientcode;
  private String _cnbfcEligible;
  /**
   * Reached through getmrktRate and setmrktRate, not through a name built from the field.
   */
  private String _marketRate;
  private String _nQuantity;
  /**
   * Reached through getTotalStk and setTotalStk; the field's own spelling differs from those
   * accessors.
   */
  private String _nTotakStk;
  private String _nTotalAppStk;
  private String _nTotalUnAppStk;
  /**
   * Its accessors are getnValFactor and setnValFactor, with a capital V, unlike the field.
   */
  private String _nvalFactor;
  private String _scripcode;
  private String _scripname;
  
  public String getQuantity()
  {
    return this._nQuantity;
  }
  
  public String getTotalAppStk()
  {
    return this._nTotalAppStk;
  }
  
  public String getTotalStk()
  {
    return this._nTotakStk;
  }
  
  public String getTotalUnAppStk()
  {
    return this._nTotalUnAppStk;
  }
  
  public String getclientcode()
  {
    return this._clientcode;
  }
  
  public String getcnbfcEligible()
  {
    return this._cnbfcEligible;
  }
  
  public String getmrktRate()
  {
    return this._marketRate;
  }
  
  public String getnValFactor()
  {
    return this._nvalFactor;
  }
  
  public String getscripCode()
  {
    return this._scripcode;
  }
  
  public String getscripName()
  {
    return this._scripname;
  }
  
  public void setQuantity(String value)
  {
    this._nQuantity = value;
  }
  
  public void setTotalAppStk(String value)
  {
    this._nTotalAppStk = value;
  }
  
  public void setTotalStk(String value)
  {
    this._nTotakStk = value;
  }
  
  public void setTotalUnAppStk(String value)
  {
    this._nTotalUnAppStk = value;
  }
  
  public void setclientcode(String value)
  {
    this._clientcode = value;
  }
  
  public void setcnbfcEligible(String value)
  {
    this._cnbfcEligible = value;
  }
  
  public void setmrktRate(String value)
  {
    this._marketRate = value;
  }
  
  public void setnValFactor(String value)
  {
    this._nvalFactor = value;
  }
  
  public void setscripCode(String value)
  {
    this._scripcode = value;
  }
  
  public void setscripName(String value)
  {
    this._scripname = value;
  }
}
