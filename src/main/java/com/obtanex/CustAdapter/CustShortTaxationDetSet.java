package com.obtanex.CustAdapter;

/**
 * One row of the capital gains taxation table (caption, total buy and sell value, overall realized
 * gain/loss, taxable gain), as read from the reply's tax JSON. Written from the app's calls only.
 */
public class CustShortTaxationDetSet {

    private String _Caption;
    private String _TotBuyVal;
    private String _TotSellVal;
    private String _OverGainLoss;
    private String _TotGain;

    public String getCaption() {
        return _Caption;
    }

    public void setCaption(String value) {
        this._Caption = value;
    }

    public String getTotBuyVal() {
        return _TotBuyVal;
    }

    public void setTotBuyVal(String value) {
        this._TotBuyVal = value;
    }

    public String getTotSellVal() {
        return _TotSellVal;
    }

    public void setTotSellVal(String value) {
        this._TotSellVal = value;
    }

    public String getOverGainLoss() {
        return _OverGainLoss;
    }

    public void setOverGainLoss(String value) {
        this._OverGainLoss = value;
    }

    public String getTotGain() {
        return _TotGain;
    }

    public void setTotGain(String value) {
        this._TotGain = value;
    }
}
