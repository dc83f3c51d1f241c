/*
 * Holds twelve string values for one record: account type, father, gender, marriage, mother
 * maiden, occupation, risk category and resident code, plus two address flags and a declaration
 * date and place. Each field has one getter and one setter that keep the value as given. Nothing
 * is validated, mapped or defaulted, so an unset field reads as null.
 */
package com.obtanex.CustAdapter;

public class IPVKRAGetSet {

    private String accountType;
    /**
     * corrAddFlag and permanentAddFlag are Strings, not booleans, so whatever text the caller uses
     * as a flag is kept and must be compared as text.
     */
    private String corrAddFlag;
    /**
     * The date is kept as text with no format check.
     */
    private String declarationDate;
    private String declarationPlace;
    private  String father;
    private  String gender;
    private  String marriage;
    private  String motherMaiden;
    private  String occupation;
    private  String permanentAddFlag;
    /**
     * Free text like the other fields; no fixed set of categories is enforced here.
     */
    private  String riskCategory;
    private  String residentCode;

    /**
     * Getters return null for any field whose setter has not run, so callers that build output
     * from them must handle null.
     */
    public String getAccountType() {
        return accountType;
    }

    public String getCorrAddFlag() {
        return corrAddFlag;
    }

    public String getDeclarationDate() {
        return declarationDate;
    }

    public String getDeclarationPlace() {
        return declarationPlace;
    }

    public String getFather() {
        return father;
    }

    public String getGender() {
        return gender;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getMotherMaiden() {
        return motherMaiden;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getPermanentAddFlag() {
        return permanentAddFlag;
    }

    public String getResidentCode() {
        return residentCode;
    }

    public String getRiskCategory() {
        return riskCategory;
    }

    /**
     * Setters accept null and empty strings alike and store them exactly as given.
     */
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCorrAddFlag(String corrAddFlag) {
        this.corrAddFlag = corrAddFlag;
    }

    public void setDeclarationDate(String declarationDate) {
        this.declarationDate = declarationDate;
    }

    public void setDeclarationPlace(String declarationPlace) {
        this.declarationPlace = declarationPlace;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setMotherMaiden(String motherMaiden) {
        this.motherMaiden = motherMaiden;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setPermanentAddFlag(String permanentAddFlag) {
        this.permanentAddFlag = permanentAddFlag;
    }

    public void setResidentCode(String residentCode) {
        this.residentCode = residentCode;
    }

    public void setRiskCategory(String riskCategory) {
        this.riskCategory = riskCategory;
    }
}
