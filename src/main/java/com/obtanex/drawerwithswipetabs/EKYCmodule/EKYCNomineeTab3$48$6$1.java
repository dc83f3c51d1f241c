/*
 * Handles OK on the connection-failure dialog from $48$6. It hides the progress bar and clears the
 * window's no-touch flag, catching any error and reading only its message.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab3$48$6$1 implements DialogInterface.OnClickListener {
    public final /* synthetic */ EKYCNomineeTab3$48$6 this$2;

    public EKYCNomineeTab3$48$6$1(EKYCNomineeTab3$48$6 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            this.this$2.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
            this.this$2.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
