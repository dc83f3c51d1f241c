/*
 * Runnable that tells the user the closure document was created and asks them to e-sign it. The
 * dialog is built by AppUtils.createAlertDialog from a title, a false flag, the message and an
 * icon. Its E-Sign button ($26$1) reads val$splitstring and starts the signing call, while Cancel
 * ($26$2) only ends the busy state.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class AccountClosureUserIP$26 implements Runnable {
    public final AccountClosureUserIP this$0;
    /**
     * These reply fields are read only when E-Sign is pressed, by $26$1 at indices 1 through 4.
     */
    public final String[] val$splitstring;

    public AccountClosureUserIP$26(AccountClosureUserIP outer, String[] splitstring) {
        this.this$0 = outer;
        this.val$splitstring = splitstring;
    }

    @Override
    public void run() {

                    AlertDialog dialog =

                            (AppUtils.createAlertDialog((new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme)),
                                    "Alert", false, "Your modification Doucment is created successfully. Please E-sign your document to complete Account Closure process. \n\nNote: E-sign is mandatory for Account Closure completion.", R.drawable.spam));
                    dialog.setButton("E-Sign", (new AccountClosureUserIP$26$1(this)));
                    dialog.setButton2("Cancel", (new AccountClosureUserIP$26$2(this)));


                    dialog.show();
                    // The message view is looked up after show(), once the dialog's content
                    // exists, and is given the times_new_roman font.
                    TextView textView =
                            (TextView) dialog.findViewById(android.R.id.message);
                    Typeface typeface =
                            ResourcesCompat.getFont(this.this$0.activity, R.font.times_new_roman);
                    textView.setTypeface(typeface);

    }
}
