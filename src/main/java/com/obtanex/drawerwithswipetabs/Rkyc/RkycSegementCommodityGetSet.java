/*
 * Plain holder for one commodity item and its exchange code; both fields start null, and the
 * setters store values without checks.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

public class RkycSegementCommodityGetSet
{
  private String CCOMMODITYITEM;
  private String CEXCHANGECODE;
  
  public String getCCOMMODITYITEM()
  {
    return CCOMMODITYITEM;
  }
  
  public String getCEXCHANGECODE()
  {
    return CEXCHANGECODE;
  }
  
  public void setCCOMMODITYITEM(String paramString)
  {
    CCOMMODITYITEM = paramString;
  }
  
  public void setCEXCHANGECODE(String paramString)
  {
    CEXCHANGECODE = paramString;
  }
}
