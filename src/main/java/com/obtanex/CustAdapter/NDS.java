/*
 * Holds one row of per-scrip figures as twenty strings, each with a getter and setter that copy
 * the value unchanged. It has every field of NCS except _mktRt, and adds bfQty, bfVal, Market, ot
 * and price. Shared fields use the same accessor names as in NCS, but the two classes share no
 * type, so code that handles both must read each class separately.
 */
package com.obtanex.CustAdapter;

public class NDS {
    private String _scrpCode;
    private String _shortScript;
    /**
     * _bfQty and _bfVal sit beside the pur and sale figures, but nothing here adds them into
     * _netQty or _netVal; those hold whatever the caller set.
     */
    private String _bfQty;
    private String _bfVal;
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
    private String _pLss;
    /**
     * The underscore prefix is needed because an identifier cannot begin with a digit.
     */
    private String _52WH;
    private String _52WL;
    /**
     * _Market, _ot and _price are reached through getMarket, getOt and getPrice. _price is
     * separate from the average fields and is not computed from them.
     */
    private String _Market;
    private String _ot;
    private String _price;

    public String getscrpCode(){return _scrpCode;}
    public void setscrpCode(String ScrpCode){this._scrpCode=ScrpCode;}
    public String getCShortScript(){return _shortScript;}
    public void setCShortScript(String ShortScript){this._shortScript=ShortScript;}
    public String getBFQty(){return _bfQty;}
    public void setBFQty(String BFQty){this._bfQty=BFQty;}
    public String getBFVal(){return _bfVal;}
    public void setBFVal(String BFVal){this._bfVal=BFVal;}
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
    public String getProLoss(){return _pLss;}
    public void setProLoss(String ProLoss){this._pLss=ProLoss;}
    public String get52WH(){return _52WH;}
    public void set52WH(String WH){this._52WH=WH;}
    public String get52WL(){return _52WL;}
    public void set52WL(String WL){this._52WL=WL;}
    public String getMarket(){return _Market;}
    public void setMarket(String Market){this._Market=Market;}
    public String getOt(){return _ot;}
    public void setOt(String Ot){this._ot=Ot;}
    public String getPrice(){return _price;}
    public void setPrice(String Price){this._price=Price;}
}
