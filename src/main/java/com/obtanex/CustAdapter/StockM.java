/*
 * Keeps twenty-three string values for one scrip row, each behind a matching getter and setter,
 * with nothing linking them. Valuations, totals and the hair-cut value are stored exactly as
 * supplied and are not worked out from the stock counts or rates. Fields are null until set, and
 * nothing is trimmed, parsed or checked, so any numeric handling happens wherever the values are
 * read. Several accessor names differ from the field they touch, so find a value by its method
 * pair rather than by its field name.
 */
package com.obtanex.CustAdapter;

public class StockM {

	/**
	 * _bseMTime and _nseMTime are plain strings, so no time parsing or format check happens when
	 * they are set.
	 */
	private String _bseMTime;
	private String _bseRt;
	/**
	 * Read and written through getScripSeries and setScripSeries, whose names drop the c prefix.
	 */
	private String _cScripSeries;
	private String _collaStk;
	private String _collateralValuation;
	/**
	 * Kept as text; no valuation in this class is reduced by it.
	 */
	private String _hairCut;
	private String _logStk;
	private String _logicalValuation;
	/**
	 * Reached through getMarketValWH and setMarketValWH, whose names shorten Value to Val.
	 */
	private String _marketValueWH;
	/**
	 * Reached through getMkVal and setMkVal; it is kept apart from _marketValueWH, and no method
	 * copies one into the other.
	 */
	private String _marketVal;
	private String _nseMTime;
	private String _nseRt;
	private String _openingValueWH;
	/**
	 * Reached through getOpeningValuation and setOpeningValuation; _openingValueWH is a separate
	 * value with its own accessor pair.
	 */
	private String _openingValue;
	private String _poaStk;
	private String _poaValuation;
	private String _scripName;
	/**
	 * Its accessors are getSMDetail and setSMDetail, with both letters in upper case.
	 */
	private String _smDetail;
	private String _stkValn;
	private String _total;
	private String _totalpoastk;
	private String _totalstk;
	private String _totalstkval;

	public String getBseMTime() {
		return _bseMTime;
	}

	public String getBseRt() {
		return _bseRt;
	}

	public String getCollaStk() {
		return _collaStk;
	}

	public String getCollateralValuation() {
		return _collateralValuation;
	}

	public String getHairCut() {
		return _hairCut;
	}

	public String getLogStk() {
		return _logStk;
	}

	public String getLogicalValuation() {
		return _logicalValuation;
	}

	public String getMarketValWH() {
		return _marketValueWH;
	}

	public String getMkVal() {
		return _marketVal;
	}

	public String getNseMTime() {
		return _nseMTime;
	}

	public String getNseRt() {
		return _nseRt;
	}

	public String getOpeningValWH() {
		return _openingValueWH;
	}

	public String getOpeningValuation() {
		return _openingValue;
	}

	public String getPoaStk() {
		return _poaStk;
	}

	public String getPoaValuation() {
		return _poaValuation;
	}

	public String getSMDetail() {
		return _smDetail;
	}

	public String getScripName() {
		return _scripName;
	}

	public String getScripSeries() {
		return _cScripSeries;
	}

	public String getStkValn() {
		return _stkValn;
	}

	public String getTotal() {
		return _total;
	}

	/**
	 * These three totals accessors keep a lower-case letter after get and set, unlike the rest of
	 * the class, so callers must spell them exactly as here.
	 */
	public String gettotalpoastk() {
		return _totalpoastk;
	}

	public String gettotalstk() {
		return _totalstk;
	}

	public String gettotalstkval() {
		return _totalstkval;
	}

	public void setBseMTime(String value) {
		_bseMTime = value;
	}

	public void setBseRt(String value) {
		_bseRt = value;
	}

	public void setCollaStk(String value) {
		_collaStk = value;
	}

	public void setCollateralValuation(String value) {
		_collateralValuation = value;
	}

	public void setHairCut(String value) {
		_hairCut = value;
	}

	public void setLogStk(String value) {
		_logStk = value;
	}

	public void setLogicalValuation(String value) {
		_logicalValuation = value;
	}

	public void setMarketValWH(String value) {
		_marketValueWH = value;
	}

	public void setMkVal(String value) {
		_marketVal = value;
	}

	public void setNseMTime(String value) {
		_nseMTime = value;
	}

	public void setNseRt(String value) {
		_nseRt = value;
	}

	public void setOpeningValWH(String value) {
		_openingValueWH = value;
	}

	public void setOpeningValuation(String value) {
		_openingValue = value;
	}

	public void setPoaStk(String value) {
		_poaStk = value;
	}

	public void setPoaValuation(String value) {
		_poaValuation = value;
	}

	public void setSMDetail(String value) {
		_smDetail = value;
	}

	public void setScripName(String value) {
		_scripName = value;
	}

	public void setScripSeries(String value) {
		_cScripSeries = value;
	}

	public void setStkValn(String value) {
		_stkValn = value;
	}

	public void setTotal(String value) {
		_total = value;
	}

	public void settotalpoastk(String value) {
		_totalpoastk = value;
	}

	public void settotalstk(String value) {
		_totalstk = value;
	}

	public void settotalstkval(String value) {
		_totalstkval = value;
	}
}
