/*
 * Click handler that asks whether to remove the NSDL proof. It builds an alert through
 * AppUtils.createAlertDialog and sets Proceed to AccountClosureUserIP$8$1, which clears the NSDL
 * proof state. Cancel goes to the no-op $8$2, and then the alert is shown.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class AccountClosureUserIP$8 implements View.OnClickListener {
    public final AccountClosureUserIP activity;

    public AccountClosureUserIP$8(AccountClosureUserIP activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog alert = AppUtils.createAlertDialog(new AlertDialog.Builder(this.activity, R.style.MyAlertDialogTheme), "Alert", true, "Do you want to remove proof ?", R.drawable.spam);
        alert.setButton("Proceed", new AccountClosureUserIP$8$1(this));
        alert.setButton2("Cancel", new AccountClosureUserIP$8$2());
        alert.show();
        // The message view is looked up after show(), since the dialog builds its content when it
        // is shown.
        TextView alertMsg = alert.findViewById(android.R.id.message);
        Typeface face = ResourcesCompat.getFont(this.activity.activity, R.font.times_new_roman);
        alertMsg.setTypeface(face);
    }
}
