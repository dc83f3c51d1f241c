/*
 * Holds one row of per-scrip figures as sixteen strings: code and short name; quantity, value and
 * average for pur and for sale; net quantity and value; avg; market value and rate; ProLoss; and
 * 52WH and 52WL. Each getter and setter copies one string unchanged, so numbers arrive and leave
 * as text and the class does no arithmetic. Net values, averages and totals are whatever the
 * caller set, not computed from the other fields.
 */
package com.obtanex.CustAdapter;

public class NCS {
    private String _scrpCode;
    private String _shortScript;
    private String _purQty;
    private String _purVal;
    private String _purAvg;
    private String _saleQty;
    private String _saleVal;
    private String _saleAvg;
    private String _netQty;
    private String _netVal;
    private String _avg;
    private String _mktVal;
    private String _mktRt;
    private String _pLss;
    /**
     * These fields start with an underscore because a Java identifier cannot begin with a digit;
     * the accessors get52WH and set52WH carry the digits after the get/set prefix.
     */
    private String _52WH;
    private String _52WL;

    /**
     * Accessor and field names differ: getCShortScript reads _shortScript and getProLoss reads
     * _pLss.
     */
    public String getscrpCode(){return _scrpCode;}
    public void setscrpCode(String ScrpCode){this._scrpCode=ScrpCode;}
    public String getCShortScript(){return _shortScript;}
    public void setCShortScript(String ShortScript){this._shortScript=ShortScript;}
    public String getPurQty(){return _purQty;}
    public void setPurQty(String PurQty){this._purQty=PurQty;}
    public String getPurVal(){return _purVal;}
    public void setPurVal(String PurVal){this._purVal=PurVal;}
    public String getPurAvg(){return _purAvg;}
    public void setPurAvg(String PurAvg){this._purAvg=PurAvg;}
    public String getSaleQty(){return _saleQty;}
    public void setSaleQty(String SaleQty){this._saleQty=SaleQty;}
    public String getSaleVal(){return _saleVal;}
    public void setSaleVal(String SaleVal){this._saleVal=SaleVal;}
    public String getSaleAvg(){return _saleAvg;}
    public void setSaleAvg(String SaleAvg){this._saleAvg=SaleAvg;}
    public String getNetQty(){return _netQty;}
    public void setNetQty(String NetQty){this._netQty=NetQty;}
    public String getNetVal(){return _netVal;}
    public void setNetVal(String NetVal){this._netVal=NetVal;}
    public String getAvg(){return _avg;}
    public void setAvg(String Avg){this._avg=Avg;}
    public String getMktVal(){return _mktVal;}
    public void setMktVal(String MktVal){this._mktVal=MktVal;}
    public String getMktRt(){return _mktRt;}
    public void setMktRt(String MktRt){this._mktRt=MktRt;}
    public String getProLoss(){return _pLss;}
    public void setProLoss(String ProLoss){this._pLss=ProLoss;}
    public String get52WH(){return _52WH;}
    public void set52WH(String WH){this._52WH=WH;}
    public String get52WL(){return _52WL;}
    public void set52WL(String WL){this._52WL=WL;}

}
