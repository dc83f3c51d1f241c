// Stand-in for the vendor KYC SDK's missing TorvenorBaseService (no registry serves it), written from the app's calls only.
package in.torvenor.sdk.kyc.APIs;

import net.selladex.TorvenorHostnameVerifier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class TorvenorBaseService {

    /** The client of the KYC calls; its host names are checked by verifyHostname. */
    public OkHttpClient buildOkHttpClient() {
        return new OkHttpClient.Builder()
                .hostnameVerifier(new TorvenorHostnameVerifier())
                .build();
    }

    /** The platform's usual check that the certificate names the host. */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
