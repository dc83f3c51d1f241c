/*
 * Next-image button of the image preview: it advances the selectedPosition shared with the
 * previous button and the preview, then shows the URI at that index.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class EKYCNomineeTab2$22$2 implements View.OnClickListener {
    public final EKYCNomineeTab2$22 owner;
    public final ImageSwitcher imageSwitcher;

    public EKYCNomineeTab2$22$2(EKYCNomineeTab2$22 owner, ImageSwitcher imageSwitcher) {
        this.owner = owner;
        this.imageSwitcher = imageSwitcher;
    }

    @Override
    public void onClick(View view) {
        // Advances only below the last index: with 3 URIs, positions 0 and 1 step forward and 2
        // toasts; an empty list gives -1, so it always toasts.
        if (owner.nomineeTab.selectedPosition < (owner.nomineeTab.selectedUris.size() - 1)) {
            owner.nomineeTab.selectedPosition = owner.nomineeTab.selectedPosition + 1;
            Uri uri = owner.nomineeTab.selectedUris.get(owner.nomineeTab.selectedPosition);
            imageSwitcher.setImageURI(uri);
        } else
            Toast.makeText(owner.nomineeTab.getContext(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
    }
}
