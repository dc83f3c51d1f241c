/*
 * Carries one row of buy, sell and holding data for a scrip and client as strings. The row covers
 * quantities, amounts, rates, dates, charges, a day count, an error flag, several profit-or-loss
 * figures and four NGLOBAL totals. Each field has its own getter and setter with no parsing or
 * checks, so every value stays null until set. Accessor names follow no single pattern, and a few
 * getters and setters for the same field are spelled differently, so match pairs by the field they
 * touch, not by name.
 */
package com.obtanex.CustAdapter;

public class ShortLongGetSet {

    private String _scripcode;
    private String _scripname;
    private  String _clientcode;
    private String _noOfDays;
    private String _nerrorFlag;
    private  String _buyqty;
    private String _boughtamnt;
    private String _buydate;
    private String _sellQty;
    private String _saleAmt;
    private  String _sellDate;
    private String _stockQty;
    private String _ncharges;
    private String _shortTerm;
    private String _shortproLoss;
    private String _longTerm;
    private String _longproLoss;
    private String _specproLoss;
    private String _profitLoss;
    private String _cutoffLongProLoss;
    private String _longtermTaxation;

    /**
     * buyDate is a separate field from _buydate. getbuyDate and setbuyDate use this one, while
     * getbuydate and setbuydate use the other, so calls that differ in the case of one letter
     * return different values.
     */
    private String buyDate;
    private String nQuantity;
    private String _buynetRate;
    private String _sellRate;
    private String _cuttOffRate;

    /**
     * The four _Os fields keep accessors with an underscore prefix, such as get_OsBuyQty and
     * set_OsBuyQty, unlike most fields in this class.
     */
    private String _OsBuyQty;
    private String _OsBuyAmt;
    private String _OsSalesQty;
    private  String _OsSalesAmt;

    /**
     * The four NGLOBAL totals are stored per instance like every other field, so each row carries
     * its own copy. Nothing here keeps the copies in different rows consistent.
     */
    private String NGLOBALCUTOFFLONGPRLOTOTAL;
    private String NGLOBALLONGPRLOTOTAL;
    private  String NGLOBALSHORTPRLOTOTAL;
    private String NGLOBALSPECPRLOTOTAL;

    public String getNGLOBALCUTOFFLONGPRLOTOTAL() {
        return NGLOBALCUTOFFLONGPRLOTOTAL;
    }

    public String getNGLOBALLONGPRLOTOTAL() {
        return NGLOBALLONGPRLOTOTAL;
    }

    public String getNGLOBALSHORTPRLOTOTAL() {
        return NGLOBALSHORTPRLOTOTAL;
    }

    public String getNGLOBALSPECPRLOTOTAL() {
        return NGLOBALSPECPRLOTOTAL;
    }

    public void setNGLOBALCUTOFFLONGPRLOTOTAL(String NGLOBALCUTOFFLONGPRLOTOTAL) {
        this.NGLOBALCUTOFFLONGPRLOTOTAL = NGLOBALCUTOFFLONGPRLOTOTAL;
    }

    public void setNGLOBALLONGPRLOTOTAL(String NGLOBALLONGPRLOTOTAL) {
        this.NGLOBALLONGPRLOTOTAL = NGLOBALLONGPRLOTOTAL;
    }

    public void setNGLOBALSHORTPRLOTOTAL(String NGLOBALSHORTPRLOTOTAL) {
        this.NGLOBALSHORTPRLOTOTAL = NGLOBALSHORTPRLOTOTAL;
    }

    public void setNGLOBALSPECPRLOTOTAL(String NGLOBALSPECPRLOTOTAL) {
        this.NGLOBALSPECPRLOTOTAL = NGLOBALSPECPRLOTOTAL;
    }

    public String get_OsBuyAmt() {
        return _OsBuyAmt;
    }

    public String get_OsBuyQty() {
        return _OsBuyQty;
    }

    public String get_OsSalesAmt() {
        return _OsSalesAmt;
    }

    public String get_OsSalesQty() {
        return _OsSalesQty;
    }

    public  void set_OsBuyAmt(String _OsBuyAmt) {
        this._OsBuyAmt = _OsBuyAmt;
    }

    public  void set_OsBuyQty(String _OsBuyQty) {
        this._OsBuyQty = _OsBuyQty;
    }

    public  void set_OsSalesAmt(String _OsSalesAmt) {
        this._OsSalesAmt = _OsSalesAmt;
    }

    public  void set_OsSalesQty(String _OsSalesQty) {
        this._OsSalesQty = _OsSalesQty;
    }

    public String getcuttOffRate() {
        return _cuttOffRate;
    }

    public void setcuttOffRate(String _cuttOffRate) {
        this._cuttOffRate = _cuttOffRate;
    }

    /**
     * This getter has an underscore, but the matching setter, setbuynetRate, does not.
     */
    public String get_buynetRate() {
        return _buynetRate;
    }

    public void setbuynetRate(String _buynetRate) {
        this._buynetRate = _buynetRate;
    }

    /**
     * getboughtamnte reads _boughtamnt, the field that setboughtamnt writes.
     */
    public String getboughtamnte() {
        return _boughtamnt;
    }

    public void setboughtamnt(String _boughtamnt) {
        this._boughtamnt = _boughtamnt;
    }

    public String getbuyDate() {
        return buyDate;
    }


    public void setbuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getbuydate() {
        return _buydate;
    }

    public void setbuydate(String _buydate) {
        this._buydate = _buydate;
    }

    public String getbuyqty() {
        return _buyqty;
    }

    public void setbuyqty(String _buyqty) {
        this._buyqty = _buyqty;
    }

    public String getclientcode() {
        return _clientcode;
    }

    public void setclientcode(String _clientcode) {
        this._clientcode = _clientcode;
    }

    public String getcutoffLongProLoss() {
        return _cutoffLongProLoss;
    }


    public void setcutoffLongProLoss(String _cutoffLongProLoss) {
        this._cutoffLongProLoss = _cutoffLongProLoss;
    }

    public String getlongproLoss() {
        return _longproLoss;
    }

    public void setlongproLoss(String _longproLoss) {
        this._longproLoss = _longproLoss;
    }
    public String getlongTerm() {
        return _longTerm;
    }

    public void setlongTerm(String _longTerm) {
        this._longTerm = _longTerm;
    }

    public String getlongtermTaxation() {
        return _longtermTaxation;
    }

    public void setlongtermTaxation(String _longtermTaxation) {
        this._longtermTaxation = _longtermTaxation;
    }


    /**
     * nQuantity, like buyDate, has no underscore prefix, so its accessors are getnQuantity and
     * setnQuantity.
     */
    public  String getnQuantity() {
        return nQuantity;
    }

    public  void setnQuantity(String nQuantity) {
        this.nQuantity = nQuantity;
    }

    public String getncharges() {
        return _ncharges;
    }


    public void setncharges(String _ncharges) {
        this._ncharges = _ncharges;
    }


    /**
     * _nerrorFlag is a string like every other field, so any code testing it compares text, not a
     * boolean or a number.
     */
    public String getnerrorFlag() {
        return _nerrorFlag;
    }

    public void setnerrorFlag(String _nerrorFlag) {
        this._nerrorFlag = _nerrorFlag;
    }

    /**
     * _noOfDays is also text, so any day-count arithmetic must parse it first.
     */
    public String getnoOfDays() {
        return _noOfDays;
    }

    public void setnoOfDays(String _noOfDays) {
        this._noOfDays = _noOfDays;
    }

    /**
     * getprofitLoss pairs with set_profitLoss, the only setter for _profitLoss.
     */
    public String getprofitLoss() {
        return _profitLoss;
    }

    public void set_profitLoss(String _profitLoss) {
        this._profitLoss = _profitLoss;
    }

    public String getsaleAmt() {
        return _saleAmt;
    }

    public void setsaleAmt(String _saleAmt) {
        this._saleAmt = _saleAmt;
    }
    public String getscripcode() {
        return _scripcode;
    }

    public void setscripcode(String _scripcode) {
        this._scripcode = _scripcode;
    }

    public String getscripname() {
        return _scripname;
    }

    public void setscripname(String _scripname) {
        this._scripname = _scripname;
    }
    public String getsellDate() {
        return _sellDate;
    }


    public void setsellDate(String _sellDate) {
        this._sellDate = _sellDate;
    }
    public String getsellQty() {
        return _sellQty;
    }

    public void setsellQty(String _sellQty) {
        this._sellQty = _sellQty;
    }

    public String getsellRate() {
        return _sellRate;
    }
    public void setsellRate(String _sellRate) {
        this._sellRate = _sellRate;
    }

    public String getshortTerm() {
        return _shortTerm;
    }


    public void setshortTerm(String _shortTerm) {
        this._shortTerm = _shortTerm;
    }

    public String getshortproLoss() {
        return _shortproLoss;
    }

    public void setshortproLoss(String _shortproLoss) {
        this._shortproLoss = _shortproLoss;
    }

    public String getspecproLoss() {
        return _specproLoss;
    }

    public void setspecproLoss(String _specproLoss) {
        this._specproLoss = _specproLoss;
    }

    public String getstockQty() {
        return _stockQty;
    }

    public void setstockQty(String _stockQty) {
        this._stockQty = _stockQty;
    }
}
