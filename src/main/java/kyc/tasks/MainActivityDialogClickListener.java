/*
 * Forwards a dialog button click to one of six static TorvenorMainActivity handlers, passing the
 * stored activity, the dialog and the button index. One class thus serves several dialogs, picking
 * the handler by a kind fixed at construction.
 */
package kyc.tasks;

import android.content.DialogInterface;

import in.torvenor.sdk.kyc.TorvenorMainActivity;

public final class MainActivityDialogClickListener implements android.content.DialogInterface.OnClickListener {

    public final int kind;
    public final TorvenorMainActivity activity;

    public MainActivityDialogClickListener(TorvenorMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:  TorvenorMainActivity.onImageStorageChosen(activity, dialogInterface, i); break;
            case 1:  TorvenorMainActivity.onImageCameraChosen(activity, dialogInterface, i); break;
            case 2:  TorvenorMainActivity.onEnableGpsClicked(activity, dialogInterface, i); break;
            case 3:  TorvenorMainActivity.onCancelConfirmed(activity, dialogInterface, i); break;
            case 4:  TorvenorMainActivity.onFileStorageChosen(activity, dialogInterface, i); break;
            // Any kind other than 0 to 4, negative values included, lands here and calls
            // onCameraCaptureChosen rather than failing.
            default: TorvenorMainActivity.onCameraCaptureChosen(activity, dialogInterface, i); break;
        }
    }
}
