// Stand-in for the vendor KYC SDK's missing TorvenorBaseService (no registry serves it), written from the app's calls only.
package in.torvenor.sdk.kyc.APIs;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TorvenorBaseService {

    /** The platform's usual check that the certificate names the host. */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
