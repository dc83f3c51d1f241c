/*
 * OK button of the alert that RKYCAddressFrag$25$2 shows for an unexpected country reply. Pressing
 * it hides the fragment's progress bar.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.DialogInterface;
import android.view.View;

class RKYCAddressFrag$25$2$1 implements DialogInterface.OnClickListener {
    public final RKYCAddressFrag$25$2 this$2;

    public RKYCAddressFrag$25$2$1(RKYCAddressFrag$25$2 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$2.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
