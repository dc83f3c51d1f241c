/*
 * Runnable that tells the user the server could not be reached. The dialog is built by
 * AppUtils.createAlertDialog from a title, a false flag, the message and an icon. Its single OK
 * button ($29$1) ends the busy state, and the message text then gets the times_new_roman font.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class AccountClosureUserIP$29 implements Runnable {
    public final AccountClosureUserIP this$0;

    public AccountClosureUserIP$29(AccountClosureUserIP outer) {
        this.this$0 = outer;
    }

    @Override
    public void run() {

            AlertDialog dialog =

                    (AppUtils.createAlertDialog((new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme)),
                            "Alert Dialog", false, "Could not Connect to Server Please Try Later", R.drawable.spam));
            dialog.setButton("OK", (new AccountClosureUserIP$29$1(this)));
            dialog.show();
            // The message view is looked up only after show(), once the dialog's content exists.
            TextView textView =
                    (TextView) dialog.findViewById(android.R.id.message);
            Typeface typeface =
                    ResourcesCompat.getFont(this.this$0.activity, R.font.times_new_roman);
            textView.setTypeface(typeface);

    }
}
