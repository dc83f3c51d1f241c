/*
 * Forwards a click to one of four static TorvenorMLCameraFragment handlers picked by the kind set
 * at construction. Each handler receives the stored fragment and the clicked view.
 */
package mlkit.callbacks;

import android.view.View;

import in.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment;

public final class CameraViewClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final TorvenorMLCameraFragment fragment;

    public CameraViewClickListener(TorvenorMLCameraFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:  TorvenorMLCameraFragment.onUseThisClick(fragment, view); break;
            case 1:  TorvenorMLCameraFragment.onRetakeClick(fragment, view); break;
            case 2:  TorvenorMLCameraFragment.onTakePhotoClick(fragment, view); break;
            // Kinds other than 0 to 2 call onCloseClick.
            default: TorvenorMLCameraFragment.onCloseClick(fragment, view); break;
        }
    }
}
