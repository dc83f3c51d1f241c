/*
 * Forwards a dialog dismissal, with the stored activity, to one of two static TorvenorMainActivity
 * handlers chosen by a kind fixed at construction.
 */
package kyc.tasks;

import android.content.DialogInterface;

import in.torvenor.sdk.kyc.TorvenorMainActivity;

public final class MainActivityDismissListener implements android.content.DialogInterface.OnDismissListener {

    public final int kind;
    public final TorvenorMainActivity activity;

    public MainActivityDismissListener(TorvenorMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:  TorvenorMainActivity.onImageChooserDismissed(activity, dialogInterface); break;
            // Every kind except 0 reaches onFileChooserDismissed.
            default: TorvenorMainActivity.onFileChooserDismissed(activity, dialogInterface); break;
        }
    }
}
