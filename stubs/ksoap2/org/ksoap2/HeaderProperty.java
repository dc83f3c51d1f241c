// Stand-in for the ksoap2 HeaderProperty, written from the app's calls only (an HTTP header
// name and value sent with HttpTransportSE.call). Not the library's code.
package org.ksoap2;

public class HeaderProperty {

    private final String key;
    private final String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
