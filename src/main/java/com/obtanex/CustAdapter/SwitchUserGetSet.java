/*
 * Carries five string values for one user entry, each with a plain getter and setter named get or
 * set plus the field name in its original case. No value is checked or converted, so allowMovement
 * is kept as text rather than a boolean, and unset fields are null.
 */
package com.obtanex.CustAdapter;

public class SwitchUserGetSet
{
  private String allowMovement;
  private String branchCode;
  private String clientCode;
  private String clientName;
  private String terminalCode;
  
  public String getallowMovement()
  {
    return this.allowMovement;
  }
  
  public String getbranchCode()
  {
    return this.branchCode;
  }
  
  public String getclientCode()
  {
    return this.clientCode;
  }
  
  public String getclientName()
  {
    return this.clientName;
  }
  
  public String getterminalCode()
  {
    return this.terminalCode;
  }
  
  public void setallowMovement(String allowMovement)
  {
    this.allowMovement = allowMovement;
  }
  
  public void setbranchCode(String branchCode)
  {
    this.branchCode = branchCode;
  }
  
  public void setclientCode(String clientCode)
  {
    this.clientCode = clientCode;
  }
  
  public void setclientName(String clientName)
  {
    this.clientName = clientName;
  }
  
  public void setterminalCode(String terminalCode)
  {
    this.terminalCode = terminalCode;
  }
}
