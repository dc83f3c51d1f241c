/*
 * Cancel-button listener for the image preview: it discards pending documents through
 * clearDocArrays, empties selectedUris, closes the shared dialog and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class EKYCNomineeTab3$22$5 implements View.OnClickListener {
    public final EKYCNomineeTab3$22 this$2;

    public EKYCNomineeTab3$22$5(EKYCNomineeTab3$22 this$2) {
        this.this$2 = this$2;
    }

    public void onClick(View v) {
        this.this$2.tab.clearDocArrays();
        this.this$2.tab.selectedUris.clear();
        this.this$2.tab.dialog.dismiss();
        this.this$2.tab.progressBar.setVisibility(View.INVISIBLE);
    }
}
