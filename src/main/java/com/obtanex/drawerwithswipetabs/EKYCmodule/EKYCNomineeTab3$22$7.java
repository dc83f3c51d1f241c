/*
 * Cancel-button listener for the PDF preview: it clears the document arrays and selectedUris and
 * leaves the dialog and progress bar as they are.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class EKYCNomineeTab3$22$7 implements View.OnClickListener {
    public final EKYCNomineeTab3$22 this$2;

    public EKYCNomineeTab3$22$7(EKYCNomineeTab3$22 this$2) {
        this.this$2 = this$2;
    }

    public void onClick(View v) {
        this.this$2.tab.clearDocArrays();
        this.this$2.tab.selectedUris.clear();
    }
}
