/*
 * Exposes two strings from native code, loading its library at class load.
 */
package com.obtanex.Common;

public class Keys {
    static {
        System.loadLibrary("native-lib");
    }

    public native String getApiKey();


    public native String getqazhashwsx();

}
