/*
 * Passes a stored activity and text to one of four static TorvenorMainActivity methods chosen by
 * kind. This lets a call that takes a string argument be handed off as a Runnable.
 */
package kyc.tasks;

import in.torvenor.sdk.kyc.TorvenorMainActivity;

public final class MainActivityMessageRunner implements Runnable {

    public final int kind;
    public final TorvenorMainActivity activity;
    public final String message;

    public MainActivityMessageRunner(TorvenorMainActivity activity, int kind, String message) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:  TorvenorMainActivity.injectImageToWebDeferred(activity, message); break;
            case 1:  TorvenorMainActivity.processOfflineKycResponseDeferred(activity, message); break;
            case 2:  TorvenorMainActivity.injectShareCodeIntoWeb(activity, message); break;
            // Any kind other than 0 to 2 calls openExternalLinkDeferred with the message
            // unchanged.
            default: TorvenorMainActivity.openExternalLinkDeferred(activity, message); break;
        }
    }
}
