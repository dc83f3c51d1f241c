// Stand-in for the ksoap2 HttpsTransportSE, written from the app's calls only (constructor with
// host, port, file and timeout; call). The same transport as HttpTransportSE on
// https://host:port/file, trusted through the platform's default trust store. Not the library's code.
package org.ksoap2.transport;

public class HttpsTransportSE extends HttpTransportSE {

    public HttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
    }
}
