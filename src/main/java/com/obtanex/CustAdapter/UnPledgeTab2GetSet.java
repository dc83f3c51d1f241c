/*
 * Holds sixteen string values for one row, each field public and also wrapped by a get_ and set_
 * accessor of the same upper-case name, so direct assignment and setters write the same storage.
 * DCHECKEDON, DENTRYDONEON and DREQUESTDATE are plain strings, so no date parsing or ordering
 * check happens when they are set. The quantity fields are text as well, and nothing relates
 * NREQUESTEDQTY, NQUANTITYTGIVEN and NBENQTY. Unset fields are null.
 */
package com.obtanex.CustAdapter;

public class UnPledgeTab2GetSet
{
  public String CBENDPCODE;
  public String CBENDPID;
  /**
   * CCHECKEDBY and DCHECKEDON are set independently; nothing requires one to be present when the
   * other is.
   */
  public String CCHECKEDBY;
  public String CCLIENTDPCODE;
  public String CCLIENTDPID;
  /**
   * The accessors get_CMAKERCHEQUER and set_CMAKERCHEQUER use this exact spelling, and the value
   * is free text with no set of allowed values enforced here.
   */
  public String CMAKERCHEQUER;
  public String CSCRIPCODE;
  public String CSCRIPNAME;
  public String CSTATUS;
  public String DCHECKEDON;
  public String DENTRYDONEON;
  public String DREQUESTDATE;
  public String NBENQTY;
  /**
   * Kept as text with no conversion; UnPledgeTab1GetSet has NACTIVE instead, so code copying
   * values between the two classes must map these fields itself.
   */
  public String NINACTIVE;
  /**
   * Spelled with a T before GIVEN, and the accessors get_NQUANTITYTGIVEN and set_NQUANTITYTGIVEN
   * repeat that spelling.
   */
  public String NQUANTITYTGIVEN;
  public String NREQUESTEDQTY;
  
  public String get_CBENDPCODE()
  {
    return this.CBENDPCODE;
  }
  
  public String get_CBENDPID()
  {
    return this.CBENDPID;
  }
  
  public String get_CCHECKEDBY()
  {
    return this.CCHECKEDBY;
  }
  
  public String get_CCLIENTDPCODE()
  {
    return this.CCLIENTDPCODE;
  }
  
  public String get_CCLIENTDPID()
  {
    return this.CCLIENTDPID;
  }
  
  public String get_CMAKERCHEQUER()
  {
    return this.CMAKERCHEQUER;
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
  
  public String get_DCHECKEDON()
  {
    return this.DCHECKEDON;
  }
  
  public String get_DENTRYDONEON()
  {
    return this.DENTRYDONEON;
  }
  
  public String get_DREQUESTDATE()
  {
    return this.DREQUESTDATE;
  }
  
  public String get_NBENQTY()
  {
    return this.NBENQTY;
  }
  
  public String get_NINACTIVE()
  {
    return this.NINACTIVE;
  }
  
  public String get_NQUANTITYTGIVEN()
  {
    return this.NQUANTITYTGIVEN;
  }
  
  public String get_NREQUESTEDQTY()
  {
    return this.NREQUESTEDQTY;
  }
  
  public void set_CBENDPCODE(String value)
  {
    this.CBENDPCODE = value;
  }
  
  public void set_CBENDPID(String value)
  {
    this.CBENDPID = value;
  }
  
  public void set_CCHECKEDBY(String value)
  {
    this.CCHECKEDBY = value;
  }
  
  public void set_CCLIENTDPCODE(String value)
  {
    this.CCLIENTDPCODE = value;
  }
  
  public void set_CCLIENTDPID(String value)
  {
    this.CCLIENTDPID = value;
  }
  
  public void set_CMAKERCHEQUER(String value)
  {
    this.CMAKERCHEQUER = value;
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
  
  public void set_DCHECKEDON(String value)
  {
    this.DCHECKEDON = value;
  }
  
  public void set_DENTRYDONEON(String value)
  {
    this.DENTRYDONEON = value;
  }
  
  public void set_DREQUESTDATE(String value)
  {
    this.DREQUESTDATE = value;
  }
  
  public void set_NBENQTY(String value)
  {
    this.NBENQTY = value;
  }
  
  public void set_NINACTIVE(String value)
  {
    this.NINACTIVE = value;
  }
  
  public void set_NQUANTITYTGIVEN(String value)
  {
    this.NQUANTITYTGIVEN = value;
  }
  
  public void set_NREQUESTEDQTY(String value)
  {
    this.NREQUESTEDQTY = value;
  }
}
