/*
 * Holds twelve string values for one record, each read and written through its own accessor pair.
 * The class does no parsing, arithmetic or checks, so differences, margins and totals are stored
 * as given and never derived from the other fields. Every field is null until its setter runs, and
 * a later set replaces the earlier value.
 */
package com.obtanex.CustAdapter;

public class SpanMarginGetSet {
	/**
	 * _FoCode and _FoName keep a capital F after the underscore, and their accessors repeat that
	 * case.
	 */
	private String _FoCode;
	private String _FoName;
	private String _exchange;
	private String _mvmDiff;
	private String _mvmMargin;
	private String _netDiff;
	private String _prevMVM;
	private String _prevSpan;
	private String _prevTotal;
	private String _spanDiff;
	private String _spanMargin;
	/**
	 * Stored as given: no method adds _spanMargin and _mvmMargin into this total, and _netDiff is
	 * likewise not computed from the two diff fields.
	 */
	private String _totalMargin;

	public String get_FoCode() {
		return _FoCode;
	}

	public String get_FoName() {
		return _FoName;
	}

	/**
	 * Reads _spanDiff under the name get__spanDiff, with two underscores, while its setter is
	 * set_spanDiff, so callers must use both spellings exactly as written.
	 */
	public String get__spanDiff() {
		return this._spanDiff;
	}

	public String get_exchange() {
		return this._exchange;
	}

	public String get_mvmDiff() {
		return this._mvmDiff;
	}

	public String get_mvmMargin() {
		return this._mvmMargin;
	}

	public String get_netDiff() {
		return this._netDiff;
	}

	public String get_prevMVM() {
		return this._prevMVM;
	}

	public String get_prevSpan() {
		return this._prevSpan;
	}

	public String get_prevTotal() {
		return this._prevTotal;
	}

	public String get_spanMargin() {
		return this._spanMargin;
	}

	public String get_totalMargin() {
		return this._totalMargin;
	}

	public void set_FoCode(String value) {
		this._FoCode = value;
	}

	public void set_FoName(String value) {
		this._FoName = value;
	}

	public void set_exchange(String value) {
		this._exchange = value;
	}

	public void set_mvmDiff(String value) {
		this._mvmDiff = value;
	}

	public void set_mvmMargin(String value) {
		this._mvmMargin = value;
	}

	public void set_netDiff(String value) {
		this._netDiff = value;
	}

	public void set_prevMVM(String value) {
		this._prevMVM = value;
	}

	public void set_prevSpan(String value) {
		this._prevSpan = value;
	}

	public void set_prevTotal(String value) {
		this._prevTotal = value;
	}

	public void set_spanDiff(String value) {
		this._spanDiff = value;
	}

	public void set_spanMargin(String value) {
		this._spanMargin = value;
	}

	public void set_totalMargin(String value) {
		this._totalMargin = value;
	}
}
