/*
 * Carries one investment idea row as eighteen string fields, each with a matching get_/set_ pair
 * that stores or returns the value unchanged. Prices, rates, percentages and dates are all text,
 * so the class does no parsing, rounding or checking, and an unset field reads back as null.
 * Callers fill an instance through the setters and read it through the getters in any order.
 */
package com.obtanex.CustAdapter;

public class InvestGetset {
    /**
     * The two exchange codes are separate fields, so either one can be null while the other is
     * filled.
     */
    private String _BseCode;
    private String _BuyOrSell;
    /**
     * Together with _StartEntryPrice this holds an entry range as two loose strings, and nothing
     * here compares them or orders them.
     */
    private String _EndEntryPrice;
    private String _IdeaRecordDate;
    private String _IdeaType;
    /**
     * Stored as text, so comparing it with another date string through String.compareTo orders by
     * characters, not by calendar.
     */
    private String _IdeaValidUptoDate;
    private String _LastUpdateDate;
    private String _MarketRate;
    private String _NseSymbol;
    private String _Remark;
    private String _ResearchFileType;
    private String _ResearchId;
    /**
     * Kept as received rather than derived from the prices here, so it can disagree with
     * _MarketRate and _TragetPrice when only some setters are called.
     */
    private String _ReturnPercentage;
    private String _ScripCode;
    private String _ScripName;
    private String _StartEntryPrice;
    /**
     * Callers must use this exact spelling in get_TragetPrice and set_TragetPrice.
     */
    private String _TragetPrice;
    private String _User;

    public String get_BseCode() {
        return _BseCode;
    }
    public String get_BuyOrSell() {
        return _BuyOrSell;
    }

    public String get_EndEntryPrice() {
        return _EndEntryPrice;
    }

    public String get_IdeaRecordDate() {
        return _IdeaRecordDate;
    }

    public String get_IdeaType() {
        return _IdeaType;
    }

    public String get_IdeaValidUptoDate() {
        return _IdeaValidUptoDate;
    }

    public String get_LastUpdateDate() {
        return _LastUpdateDate;
    }

    public String get_MarketRate() {
        return _MarketRate;
    }

    public String get_NseSymbol() {
        return _NseSymbol;
    }

    public String get_Remark() {
        return _Remark;
    }

    public String get_ResearchFileType() {
        return _ResearchFileType;
    }

    public String get_ResearchId() {
        return _ResearchId;
    }

    public String get_ReturnPercentage() {
        return _ReturnPercentage;
    }

    public String get_ScripCode() {
        return _ScripCode;
    }

    public String get_ScripName() {
        return _ScripName;
    }

    public String get_StartEntryPrice() {
        return _StartEntryPrice;
    }

    public String get_TragetPrice() {
        return _TragetPrice;
    }

    public String get_User() {
        return _User;
    }

    /**
     * Each setter overwrites its field with no trimming or null check, so passing null clears a
     * value.
     */
    public void set_BseCode(String _BseCode) {
        this._BseCode = _BseCode;
    }
    public void set_BuyOrSell(String _BuyOrSell) {
        this._BuyOrSell = _BuyOrSell;
    }

    public void set_EndEntryPrice(String _EndEntryPrice) {
        this._EndEntryPrice = _EndEntryPrice;
    }

    public void set_IdeaRecordDate(String _IdeaRecordDate) {
        this._IdeaRecordDate = _IdeaRecordDate;
    }

    public void set_IdeaType(String _IdeaType) {
        this._IdeaType = _IdeaType;
    }

    public void set_IdeaValidUptoDate(String _IdeaValidUptoDate) {
        this._IdeaValidUptoDate = _IdeaValidUptoDate;
    }

    public void set_LastUpdateDate(String _LastUpdateDate) {
        this._LastUpdateDate = _LastUpdateDate;
    }

    public void set_MarketRate(String _MarketRate) {
        this._MarketRate = _MarketRate;
    }

    public void set_NseSymbol(String _NseSymbol) {
        this._NseSymbol = _NseSymbol;
    }

    public void set_Remark(String _Remark) {
        this._Remark = _Remark;
    }

    public void set_ResearchFileType(String _ResearchFileType) {
        this._ResearchFileType = _ResearchFileType;
    }

    public void set_ResearchId(String _ResearchId) {
        this._ResearchId = _ResearchId;
    }

    public void set_ReturnPercentage(String _ReturnPercentage) {
        this._ReturnPercentage = _ReturnPercentage;
    }

    public void set_ScripCode(String _ScripCode) {
        this._ScripCode = _ScripCode;
    }

    public void set_ScripName(String _ScripName) {
        this._ScripName = _ScripName;
    }

    public void set_StartEntryPrice(String _StartEntryPrice) {
        this._StartEntryPrice = _StartEntryPrice;
    }

    public void set_TragetPrice(String _TragetPrice) {
        this._TragetPrice = _TragetPrice;
    }

    public void set_User(String _User) {
        this._User = _User;
    }
}
