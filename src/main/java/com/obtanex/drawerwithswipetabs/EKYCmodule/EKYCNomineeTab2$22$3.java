package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class EKYCNomineeTab2$22$3 implements View.OnClickListener {
    public final EKYCNomineeTab2$22 owner;
    public final ImageSwitcher imageSwitcher;

    public EKYCNomineeTab2$22$3(EKYCNomineeTab2$22 owner, ImageSwitcher imageSwitcher) {
        this.owner = owner;
        this.imageSwitcher = imageSwitcher;
    }

    @Override
    public void onClick(View view) {
        // Steps back only above index 0, so the shared selectedPosition never goes negative. At the
        // first image a toast is shown instead.
        if (owner.nomineeTab.selectedPosition > 0) {
            owner.nomineeTab.selectedPosition = owner.nomineeTab.selectedPosition - 1;
            Uri uri = owner.nomineeTab.selectedUris.get(owner.nomineeTab.selectedPosition);
            imageSwitcher.setImageURI(uri);
        } else
            Toast.makeText(owner.nomineeTab.getContext(), "First Image Already Shown", Toast.LENGTH_SHORT).show();
    }
}
