/*
 * Stateless click listener that forwards every click, with its dialog and button index, to the
 * static TorvenorMainActivity.onDoNotCancelClicked; no activity reference is kept.
 */
package kyc.tasks;

import android.content.DialogInterface;

import in.torvenor.sdk.kyc.TorvenorMainActivity;

public final class MainActivityOkClickListener implements android.content.DialogInterface.OnClickListener {

    public MainActivityOkClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TorvenorMainActivity.onDoNotCancelClicked(dialogInterface, i);
    }
}
