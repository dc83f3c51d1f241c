// Stand-in for the ksoap2 SoapEnvelope, written from the app's calls only (SoapEnvelope.VER10, VER11
// and the envelope handed to HttpTransportSE.call). Not the library's code.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {

    /** Both versions write a SOAP 1.1 envelope; the app passes either to the same .NET service. */
    public static final int VER10 = 100;
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final int version;
    /** The request body (a SoapObject). */
    public Object bodyOut;
    /** The reply body after a call: the response element as a SoapObject, or a SoapFault. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request envelope as UTF-8 bytes. */
    public abstract byte[] createRequestData() throws IOException;

    /** Reads a reply envelope into bodyIn. */
    public abstract void parseResponse(InputStream in) throws IOException, XmlPullParserException;
}
