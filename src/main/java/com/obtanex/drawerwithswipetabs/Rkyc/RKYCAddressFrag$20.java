/*
 * Click handler on the fragment that asks whether to add a new correspondence address or modify
 * the existing one. Add is handled by RKYCAddressFrag$20$1, which opens a blank form. Modify is
 * handled by RKYCAddressFrag$20$2, which prefills the form from the stored record.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class RKYCAddressFrag$20 implements View.OnClickListener {
    public final RKYCAddressFrag this$0;

    public RKYCAddressFrag$20(RKYCAddressFrag fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog is themed with MyAlertDialogTheme and built on the fragment's activity. Its
        // message text gets the Times New Roman font after show().
        AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(this.this$0.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want add new address or modify existing ?", R.drawable.spam);
        dialog.setButton("Add", new RKYCAddressFrag$20$1(this));
        dialog.setButton2("Modify", new RKYCAddressFrag$20$2(this));
        dialog.show();
        ((TextView) dialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.this$0.hostActivity, R.font.times_new_roman));
    }
}
