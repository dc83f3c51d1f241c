/*
 * Shows the trimmed text of an unexpected country-service reply in an alert on the fragment's
 * activity. The progress bar stays visible until the user presses OK, which runs
 * RKYCAddressFrag$25$2$1. A session-expired reply also reaches this alert, because
 * RKYCAddressFrag$25 keeps going after raising the session alert.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class RKYCAddressFrag$25$2 implements Runnable {
    public final RKYCAddressFrag$25 this$1;
    public final String val$response;

    public RKYCAddressFrag$25$2(RKYCAddressFrag$25 outer, String response) {
        this.this$1 = outer;
        this.val$response = response;
    }

    @Override
    public void run() {
        AlertDialog builder = AppUtils.createBaseDialog(new AlertDialog.Builder(this.this$1.this$0.getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
        builder.setMessage(this.val$response.trim());
        builder.setIcon(R.drawable.spam);
        builder.setButton("OK", new RKYCAddressFrag$25$2$1(this));
        builder.show();
        ((TextView) builder.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.this$1.this$0.hostActivity, R.font.times_new_roman));
    }
}
