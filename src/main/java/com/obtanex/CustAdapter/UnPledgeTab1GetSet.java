/*
 * Holds fifteen string values for one row, with each field both public and wrapped by a get_ and
 * set_ accessor of the same upper-case name. Because the fields are public, a value can change by
 * direct assignment without any setter running, so the accessors add no control over what is
 * stored. Quantities, rate, token and NACTIVE are all text. Nothing compares NREQUESTEDQTY with
 * NBENQTY or converts NACTIVE to a boolean. Unset fields are null.
 */
package com.obtanex.CustAdapter;

public class UnPledgeTab1GetSet
{
  /**
   * Each field below is public, so callers may read or assign it directly or through its accessor;
   * both paths reach the same storage.
   */
  public String CBENDPCODE;
  public String CBENDPID;
  /**
   * Named CCLDPCODE and CCLDPID here, while UnPledgeTab2GetSet uses CCLIENTDPCODE and CCLIENTDPID,
   * so the two classes do not share these names.
   */
  public String CCLDPCODE;
  public String CCLDPID;
  public String CCLIENTCODE;
  public String CREMARK;
  public String CSCRIPCODE;
  public String CSCRIPNAME;
  public String CSTATUS;
  public String NACTIVE;
  public String NBENQTY;
  public String NMARKETRATE;
  public String NPRODUCTCODE;
  /**
   * Stored with no check against NBENQTY, so a value larger than NBENQTY is kept as given.
   */
  public String NREQUESTEDQTY;
  /**
   * Kept as text, so leading zeros or any other formatting survive unchanged.
   */
  public String NTOKENNUMBER;
  
  public String get_CBENDPCODE()
  {
    return this.CBENDPCODE;
  }
  
  public String get_CBENDPID()
  {
    return this.CBENDPID;
  }
  
  public String get_CCLDPCODE()
  {
    return this.CCLDPCODE;
  }
  
  public String get_CCLDPID()
  {
    return this.CCLDPID;
  }
  
  public String get_CCLIENTCODE()
  {
    return this.CCLIENTCODE;
  }
  
  public String get_CREMARK()
  {
    return this.CREMARK;
  }
  
  public String get_CSCRIPCODE()
  {
    return this.CSCRIPCODE;
  }
  
  public String get_CSCRIPNAME()
  {
    return this.CSCRIPNAME;
  }
  
  public String get_CSTATUS()
  {
    return this.CSTATUS;
  }
  
  public String get_NACTIVE()
  {
    return this.NACTIVE;
  }
  
  public String get_NBENQTY()
  {
    return this.NBENQTY;
  }
  
  public String get_NMARKETRATE()
  {
    return this.NMARKETRATE;
  }
  
  public String get_NPRODUCTCODE()
  {
    return this.NPRODUCTCODE;
  }
  
  public String get_NREQUESTEDQTY()
  {
    return this.NREQUESTEDQTY;
  }
  
  public String get_NTOKENNUMBER()
  {
    return this.NTOKENNUMBER;
  }
  
  public void set_CBENDPCODE(String value)
  {
    this.CBENDPCODE = value;
  }
  
  public void set_CBENDPID(String value)
  {
    this.CBENDPID = value;
  }
  
  public void set_CCLDPCODE(String value)
  {
    this.CCLDPCODE = value;
  }
  
  public void set_CCLDPID(String value)
  {
    this.CCLDPID = value;
  }
  
  public void set_CCLIENTCODE(String value)
  {
    this.CCLIENTCODE = value;
  }
  
  public void set_CREMARK(String value)
  {
    this.CREMARK = value;
  }
  
  public void set_CSCRIPCODE(String value)
  {
    this.CSCRIPCODE = value;
  }
  
  public void set_CSCRIPNAME(String value)
  {
    this.CSCRIPNAME = value;
  }
  
  public void set_CSTATUS(String value)
  {
    this.CSTATUS = value;
  }
  
  public void set_NACTIVE(String value)
  {
    this.NACTIVE = value;
  }
  
  public void set_NBENQTY(String value)
  {
    this.NBENQTY = value;
  }
  
  public void set_NMARKETRATE(String value)
  {
    this.NMARKETRATE = value;
  }
  
  public void set_NPRODUCTCODE(String value)
  {
    this.NPRODUCTCODE = value;
  }
  
  public void set_NREQUESTEDQTY(String value)
  {
    this.NREQUESTEDQTY = value;
  }
  
  public void set_NTOKENNUMBER(String value)
  {
    this.NTOKENNUMBER = value;
  }
}
