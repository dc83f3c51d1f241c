/*
 * Holds one record of text values for a client row, along with five totals. Each value is kept
 * exactly as set, with no parsing, rounding or checks. Nothing is computed here, so sums,
 * formatting and number parsing are left to whoever reads the values.
 */
package com.obtanex.CustAdapter;

public class FamilyPortfolioReportGetSet
{
	/**
	 * Fields start null, and a getter returns null until its setter has run.
	 */
	private String totInvestValue,totUnrealizedGainLoss,totTodayPrLoss,totRealizedGainLoss,totCurrentValue;
	/**
	 * Amounts are Strings, not numbers, so comparing them orders by text; for example, "9" sorts
	 * after "10". Parse them before any arithmetic or sorting.
	 */
	private String clientCode,clientName,investmentValue,unRealisedGainLoss,todayPrLoss,realisedGainLoss,netAverage,netQty,currentValue;
	
	/**
	 * Accessor names keep the field's lower-case start, so the getter is gettotInvestValue rather
	 * than getTotInvestValue.
	 */
	public String gettotInvestValue() {
		return totInvestValue;
	}
	public void settotInvestValue(String totInvestValue) {
		this.totInvestValue = totInvestValue;
	}
	public String gettotUnrealizedGainLoss() {
		return totUnrealizedGainLoss;
	}
	public void settotUnrealizedGainLoss(String totUnrealizedGainLoss) {
		this.totUnrealizedGainLoss = totUnrealizedGainLoss;
	}
	public String gettotTodayPrLoss() {
		return totTodayPrLoss;
	}
	public void settotTodayPrLoss(String totTodayPrLoss) {
		this.totTodayPrLoss = totTodayPrLoss;
	}
	public String gettotRealizedGainLoss() {
		return totRealizedGainLoss;
	}
	public void settotRealizedGainLoss(String totRealizedGainLoss) {
		this.totRealizedGainLoss = totRealizedGainLoss;
	}
	public String gettotCurrentValue() {
		return totCurrentValue;
	}
	public void settotCurrentValue(String totCurrentValue) {
		this.totCurrentValue = totCurrentValue;
	}
	public String getclientCode() {
		return clientCode;
	}
	public void setclientCode(String clientCode) {
		this.clientCode = clientCode;
	}
	public String getclientName() {
		return clientName;
	}
	public void setclientName(String clientName) {
		this.clientName = clientName;
	}
	public String getinvestmentValue() {
		return investmentValue;
	}
	public void setinvestmentValue(String investmentValue) {
		this.investmentValue = investmentValue;
	}
	public String getunRealisedGainLoss() {
		return unRealisedGainLoss;
	}
	public void setunRealisedGainLoss(String unRealisedGainLoss) {
		this.unRealisedGainLoss = unRealisedGainLoss;
	}
	public String gettodayPrLoss() {
		return todayPrLoss;
	}
	public void settodayPrLoss(String todayPrLoss) {
		this.todayPrLoss = todayPrLoss;
	}
	public String getrealisedGainLoss() {
		return realisedGainLoss;
	}
	public void setrealisedGainLoss(String realisedGainLoss) {
		this.realisedGainLoss = realisedGainLoss;
	}
	public String getnetAverage() {
		return netAverage;
	}
	public void setnetAverage(String netAverage) {
		this.netAverage = netAverage;
	}
	public String getcurrentValue() {
		return currentValue;
	}
	public void setcurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}	
	
}
