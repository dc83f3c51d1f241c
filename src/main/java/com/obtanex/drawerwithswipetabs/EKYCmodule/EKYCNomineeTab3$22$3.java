/*
 * Previous-button listener for the image preview: it moves the tab's selectedPosition back by one
 * and shows that URI, or shows a toast when the first image is already displayed.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class EKYCNomineeTab3$22$3 implements View.OnClickListener {
    public final EKYCNomineeTab3$22 this$2;
    public final ImageSwitcher val$switcher;

    public EKYCNomineeTab3$22$3(EKYCNomineeTab3$22 this$2, ImageSwitcher imageSwitcher) {
        this.this$2 = this$2;
        this.val$switcher = imageSwitcher;
    }

    public void onClick(View arg0) {
        // Steps back only above index 0. Index 0 shows the toast, so selectedPosition never goes
        // negative.
        if (this.this$2.tab.selectedPosition > 0) {
            this.this$2.tab.selectedPosition--;
            // selectedPosition is shared with the next button, so both buttons step through the
            // same index.
            Uri uri = this.this$2.tab.selectedUris.get(this.this$2.tab.selectedPosition);
            this.val$switcher.setImageURI(uri);
            return;
        }
        Toast.makeText(this.this$2.tab.getContext(), "First Image Already Shown", Toast.LENGTH_SHORT).show();

    }
}
