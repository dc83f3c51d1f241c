/*
 * A plain holder for a firm's number, name, financial year and connection string. toString joins
 * name and year with a tilde, so name "A" and year "B" give "A~B", and unset fields print as
 * "null".
 */
package com.obtanex.Common;

public class LstTest {
    private String _FirmNum;
    private String _FinYrs;
    private String _FirmName;
    private String _conString;


    public  String getConString(){
        return _conString;
    }
    public void setConString(String value){

        _conString = value;
    }
    public String getFName() {
        return _FirmName;
    }

    // Method to set the name
    public void setFName(String value) {
        _FirmName = value;
    }

    public String getFinYrs() {
        return _FinYrs;
    }
    public void setFinYrs(String value){

        _FinYrs = value;
    }
    public String getFirmNum() {
        return _FirmNum;
    }
    public void setFirmNum(String value){

        _FirmNum = value;
    }
    @Override
    public String toString()
    {
        return _FirmName+ "~" +_FinYrs;
    }
}
