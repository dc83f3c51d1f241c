/*
 * Calls one of four static TorvenorMLCameraFragment methods with the stored fragment, picked by a
 * kind fixed at construction.
 */
package mlkit.callbacks;

import in.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment;

public final class CameraFragmentRunner implements Runnable {

    public final int kind;
    public final TorvenorMLCameraFragment fragment;

    public CameraFragmentRunner(TorvenorMLCameraFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:  TorvenorMLCameraFragment.showPreFaceInstructions(fragment); break;
            case 1:  TorvenorMLCameraFragment.clickCaptureButton(fragment); break;
            case 2:  TorvenorMLCameraFragment.hideCaptureButton(fragment); break;
            // Every kind outside 0 to 2 calls showDescription, so an unknown kind shows the
            // description rather than failing.
            default: TorvenorMLCameraFragment.showDescription(fragment); break;
        }
    }
}
