/*
 * Mutable holder of one set of brokerage values, all kept as strings: an exchange, a delivery
 * value, a one-side value, and several field pairs whose names end in Per and Min. Each getter
 * returns exactly what its setter last stored, or null before any call. No parsing, range check or
 * default is applied, so turning these values into numbers is left to the code that reads them.
 */
package com.obtanex.CustAdapter;

/**
 * 
 * This is Brokerage Get Set
 * 
 */
public class BrockGetset {
	/**
	 * Values stay text even when they hold numbers, so "0.05" and ".05" are different values here.
	 */
	private String _Exch;
	private String _Delivery;
	private String _DelMin;
	private String _DelPer;
	/**
	 * This field and its accessors begin with a lowercase letter after the underscore, unlike the
	 * other fields, so callers must use get_oneSide and set_oneSide exactly as spelled.
	 */
	private String _oneSide;
	private String _JobPer;
	private String _JobMin;
	/**
	 * The Cur-prefixed pairs are separate fields from the Fut and Opt pairs, so setting one never
	 * changes another.
	 */
	private String _CurOptPer;
	private String _CurOptMin;
	private String _CurFutPer;
	private String _CurFutMin;
	private String _FutPer;
	private String _FutMin;
	private String _OptPer;
	private String _OptMin;

	public String get_Exch() {
		return _Exch;
	}

	public void set_Exch(String _Exch) {
		this._Exch = _Exch;
	}

	public String get_Delivery() {
		return _Delivery;
	}

	public void set_Delivery(String _Delivery) {
		this._Delivery = _Delivery;
	}

	public String get_DelMin() {
		return _DelMin;
	}

	public void set_DelMin(String _DelMin) {
		this._DelMin = _DelMin;
	}

	public String get_DelPer() {
		return _DelPer;
	}

	public void set_DelPer(String _DelPer) {
		this._DelPer = _DelPer;
	}

	public String get_oneSide() {
		return _oneSide;
	}

	public void set_oneSide(String _oneSide) {
		this._oneSide = _oneSide;
	}

	public String get_JobPer() {
		return _JobPer;
	}

	public void set_JobPer(String _JobPer) {
		this._JobPer = _JobPer;
	}

	public String get_JobMin() {
		return _JobMin;
	}

	public void set_JobMin(String _JobMin) {
		this._JobMin = _JobMin;
	}

	public String get_CurOptPer() {
		return _CurOptPer;
	}

	public void set_CurOptPer(String _CurOptPer) {
		this._CurOptPer = _CurOptPer;
	}

	public String get_CurOptMin() {
		return _CurOptMin;
	}

	public void set_CurOptMin(String _CurOptMin) {
		this._CurOptMin = _CurOptMin;
	}

	public String get_CurFutPer() {
		return _CurFutPer;
	}

	public void set_CurFutPer(String _CurFutPer) {
		this._CurFutPer = _CurFutPer;
	}

	public String get_CurFutMin() {
		return _CurFutMin;
	}

	public void set_CurFutMin(String _CurFutMin) {
		this._CurFutMin = _CurFutMin;
	}

	public String get_FutPer() {
		return _FutPer;
	}

	public void set_FutPer(String _FutPer) {
		this._FutPer = _FutPer;
	}

	public String get_FutMin() {
		return _FutMin;
	}

	public void set_FutMin(String _FutMin) {
		this._FutMin = _FutMin;
	}

	public String get_OptPer() {
		return _OptPer;
	}

	public void set_OptPer(String _OptPer) {
		this._OptPer = _OptPer;
	}

	public String get_OptMin() {
		return _OptMin;
	}

	public void set_OptMin(String _OptMin) {
		this._OptMin = _OptMin;
	}

}
