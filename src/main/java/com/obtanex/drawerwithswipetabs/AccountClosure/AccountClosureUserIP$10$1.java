/*
 * Runnable, posted by AccountClosureUserIP$10, that warns the user when cdslHoldingFlag is Y that
 * a CDSL holding transfer form must be uploaded. It shows a cancelable alert. Its Proceed handler
 * ($10$1$1) stores the BO ID and reveals the upload controls, and its Cancel handler ($10$1$2)
 * unchecks the box. With any other flag value it does nothing.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.drawerwithswipetabs.R;

class AccountClosureUserIP$10$1 implements Runnable {
    public final AccountClosureUserIP$10 this$1;

    public AccountClosureUserIP$10$1(AccountClosureUserIP$10 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        // The comparison ignores case, so both y and Y count as having holdings.
        if (this.this$1.this$0.cdslHoldingFlag.equalsIgnoreCase("Y")) {
            AlertDialog dialog =

                    (new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme)).create();
            dialog.setTitle("Alert");
            dialog.setCancelable(true);
            dialog.setMessage("You will need to upload cdsl holding transfer form as you have holding for selected BO ID, do you still want to proceed ?");
            dialog.setIcon(R.drawable.spam);

            dialog.setButton("Proceed", (new AccountClosureUserIP$10$1$1(this)));
            dialog.setButton2("Cancel", (new AccountClosureUserIP$10$1$2(this)));
            dialog.show();
            // The message view is looked up after show(), once the dialog's content has been
            // created, and is given the times_new_roman font.
            TextView textView =
                    (TextView) dialog.findViewById(android.R.id.message);
            Typeface typeface =
                    ResourcesCompat.getFont(this.this$1.this$0.activity, R.font.times_new_roman);
            textView.setTypeface(typeface);
        }
    }
}
