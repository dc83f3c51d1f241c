/*
 * Calls one of six instance methods on a stored TorvenorExternalWebViewFragment2, chosen by a kind
 * fixed at construction. The methods cover proceed and download button state, captcha load failure
 * and the OTP verify result.
 */
package kyc.tasks;

import in.torvenor.sdk.kyc.TorvenorExternalWebViewFragment2;

public final class WebViewTaskRunner implements Runnable {

    public final int kind;
    public final TorvenorExternalWebViewFragment2 webFragment;

    public WebViewTaskRunner(TorvenorExternalWebViewFragment2 webFragment, int kind) {
        this.kind = kind;
        this.webFragment = webFragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:  webFragment.applyEnableProceedButton(); break;
            case 1:  webFragment.applyDisableProceedButton(); break;
            case 2:  webFragment.showCaptchaLoadFailure(); break;
            case 3:  webFragment.applyDisableDownloadButton(); break;
            case 4:  webFragment.handleOtpVerifyResult(); break;
            // Any kind other than 0 to 4 calls applyEnableDownloadButton.
            default: webFragment.applyEnableDownloadButton(); break;
        }
    }
}
