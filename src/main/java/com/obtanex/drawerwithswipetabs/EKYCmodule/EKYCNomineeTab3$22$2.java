/*
 * Next-button listener for the image preview: it advances the tab's selectedPosition by one and
 * shows that URI, or shows a toast when the last image is already displayed.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class EKYCNomineeTab3$22$2 implements View.OnClickListener {
    public final EKYCNomineeTab3$22 this$2;
    public final ImageSwitcher val$switcher;

    public EKYCNomineeTab3$22$2(EKYCNomineeTab3$22 this$2, ImageSwitcher imageSwitcher) {
        this.this$2 = this$2;
        this.val$switcher = imageSwitcher;
    }

    public void onClick(View arg0) {
        // With 3 URIs, positions 0 and 1 advance, while at 2 the test 2 < 2 fails and the toast
        // shows. An empty list gives 0 < -1, which is also false.
        if (this.this$2.tab.selectedPosition < this.this$2.tab.selectedUris.size() - 1) {
            this.this$2.tab.selectedPosition++;
            Uri uri = this.this$2.tab.selectedUris.get(this.this$2.tab.selectedPosition);
            this.val$switcher.setImageURI(uri);
            return;
        }
        Toast.makeText(this.this$2.tab.getContext(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
    }
}
