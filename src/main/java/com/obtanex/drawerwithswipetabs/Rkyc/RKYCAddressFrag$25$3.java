/*
 * Shows a could-not-connect alert when the country service returns an HTTP 500, an empty string, a
 * timeout or an unresolved host. The progress bar is hidden only when the user presses OK through
 * RKYCAddressFrag$25$3$1.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class RKYCAddressFrag$25$3 implements Runnable {
    public final RKYCAddressFrag$25 this$1;

    public RKYCAddressFrag$25$3(RKYCAddressFrag$25 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        AlertDialog builder = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$1.this$0.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server please try Later", R.drawable.spam);
        builder.setButton("OK", new RKYCAddressFrag$25$3$1(this));
        builder.show();
        ((TextView) builder.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.this$1.this$0.hostActivity, R.font.times_new_roman));
    }
}
