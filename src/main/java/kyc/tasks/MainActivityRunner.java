/*
 * Holds an activity and a kind fixed at construction. Each run() call performs that same step
 * again with the stored activity, so an instance can be posted or reused without changing what it
 * does.
 */
package kyc.tasks;

import in.torvenor.sdk.kyc.TorvenorMainActivity;
import in.torvenor.sdk.kyc.TorvenorMainActivity$setUpWebChromeClient$1;

/**
 * Runnable that invokes one TorvenorMainActivity action chosen by kind; kinds 0 to 8 each map to a
 * named step.
 */
public final class MainActivityRunner implements Runnable {

    /**
     * The kind is only read inside run, so an unknown value is not caught when the runner is
     * built.
     */
    public final int kind;
    public final TorvenorMainActivity activity;

    public MainActivityRunner(TorvenorMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:  TorvenorMainActivity.startMLCameraFromHandler(activity); break;
            case 1:  TorvenorMainActivity.startVideoRecorderDeferred(activity); break;
            case 2:  TorvenorMainActivity.clickKycImageFileInput(activity); break;
            case 3:  TorvenorMainActivity.clickOfflineKycFileInput(activity); break;
            case 4:  TorvenorMainActivity.startMLCameraFromNativeCamera(activity); break;
            case 5:  TorvenorMainActivity.closeWithSuccess(activity); break;
            case 6:  TorvenorMainActivity.clickSubmitZipButton(activity); break;
            case 7:  TorvenorMainActivity.clickVideoKycFileInput(activity); break;
            case 8:  TorvenorMainActivity.readLocationKeepOn(activity); break;
            // Any other kind, such as 9 or -1, runs launchMLCameraScreen from the
            // setUpWebChromeClient class instead of a TorvenorMainActivity method.
            default: TorvenorMainActivity$setUpWebChromeClient$1.launchMLCameraScreen(activity); break;
        }
    }
}
