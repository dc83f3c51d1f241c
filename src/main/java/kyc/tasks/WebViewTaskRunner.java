package kyc.tasks;

import in.torvenor.sdk.kyc.TorvenorExternalWebViewFragment2;

/**
 * A Runnable form of one web fragment action, picked by kind. The fragment is passed through as
 * given.
 */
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
            case 0:  TorvenorExternalWebViewFragment2.runEnableProceedButton(webFragment); break;
            case 1:  TorvenorExternalWebViewFragment2.runDisableProceedButton(webFragment); break;
            case 2:  TorvenorExternalWebViewFragment2.runCaptchaLoadFailure(webFragment); break;
            case 3:  TorvenorExternalWebViewFragment2.runDisableDownloadButton(webFragment); break;
            case 4:  TorvenorExternalWebViewFragment2.runOtpVerify(webFragment); break;
            // Kind 5 and any value outside 0 to 4 run this branch, including negatives.
            default: TorvenorExternalWebViewFragment2.runEnableDownloadButton(webFragment); break;
        }
    }
}
