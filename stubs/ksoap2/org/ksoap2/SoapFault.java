// Stand-in for the ksoap2 SoapFault, written from the app's calls only (getResponse() throws it
// when the reply body is a SOAP Fault; callers catch it as an IOException). Not the library's code.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
