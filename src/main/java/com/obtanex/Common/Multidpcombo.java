/*
 * Holds one string value through a getter and setter.
 */
package com.obtanex.Common;

public class Multidpcombo {
    private String _multidpc;
    public String getMultidp() {
        return _multidpc;
    }
    public void setMultidp(String value) {

        _multidpc = value;
    }

}
