// Stand-in for the ksoap2 SoapPrimitive, written from the app's calls only (getResponse() gives
// one for a text result; the app reads it with toString()). Not the library's code.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
