/*
 * Pairs a boxed Integer _img with a String _name; unboxing _img to int before set_img runs throws
 * NullPointerException.
 */
package com.obtanex.CustAdapter;

public class Getsetdash {

    private Integer _img;
    private String _name;


    public Integer get_img() {
        return _img;
    }

    public String get_name() {
        return _name;
    }

    public void set_img(Integer _img) {
        this._img = _img;
    }

    public void set_name(String _name) {
        this._name = _name;
    }
}
