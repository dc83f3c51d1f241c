package net.selladex;

import in.torvenor.sdk.kyc.APIs.TorvenorBaseService;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Every TLS hostname check is decided by TorvenorBaseService.verifyHostname; false rejects the
 * connection.
 */
public final class TorvenorHostnameVerifier implements HostnameVerifier {

    public TorvenorHostnameVerifier() {
    }

    @Override
    public final boolean verify(String s, SSLSession sSLSession) {
        return TorvenorBaseService.verifyHostname(s, sSLSession);
    }
}
