/*
 * Runnable that handles the holding-status reply held in val$splitstring. It first takes the
 * activity out of its busy state. It then reads the CDSL holding flag from entry 1 and the NSDL
 * flag from entry 2, and stores both on the activity. For each depository whose box is ticked and
 * whose flag is Y, it shows a cancelable alert, CDSL first. The CDSL alert uses $23$1 and $23$2,
 * and the NSDL alert uses $23$3 and $23$4.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.drawerwithswipetabs.R;

class AccountClosureUserIP$23 implements Runnable {
    public final AccountClosureUserIP this$0;
    /**
     * This reply must have at least three entries, and entries 1 and 2 must each contain a pipe,
     * or the indexing below throws.
     */
    public final String[] val$splitstring;

    public AccountClosureUserIP$23(AccountClosureUserIP outer, String[] splitstring) {
        this.this$0 = outer;
        this.val$splitstring = splitstring;
    }

    @Override
    public void run() {

        // Re-enable touch input
        this.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.this$0.progressBar.setVisibility(View.INVISIBLE);
        // The service marker is reset to empty once this reply has been handled.
        this.this$0.currentService = "";

        String CDSLString = this.val$splitstring[1];
        // The -1 limit keeps trailing empty fields. For example, "A|" splits into ["A", ""], so
        // index 1 exists and holds an empty flag that matches no Y.
        String[] CDSLsplit = CDSLString.split("\\|", -1);
        this.this$0.cdslHoldingFlag = CDSLsplit[1];


        String[] NSDLstring = this.val$splitstring[2].split("\\|", -1);
        this.this$0.nsdlHoldingFlag = NSDLstring[1];

        // Both flags are stored before any dialog opens, so the checkbox listeners $10 and $11
        // later read these fresh values.
        if (this.this$0.cdslCheckBox.isChecked() && this.this$0.cdslHoldingFlag.equalsIgnoreCase("Y")) {

            AlertDialog dialog =

                    (new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme)).create();
            dialog.setTitle("Alert");
            dialog.setCancelable(true);
            dialog.setMessage("You will need to upload cdsl holding transfer form as you have holding for selected BO ID, do you still want to proceed ?");
            dialog.setIcon(R.drawable.spam);

            dialog.setButton("Proceed", (new AccountClosureUserIP$23$1(this)));
            dialog.setButton2("Cancel", (new AccountClosureUserIP$23$2(this)));
            dialog.show();
            TextView textView =
                    (TextView) dialog.findViewById(android.R.id.message);
            Typeface typeface =
                    ResourcesCompat.getFont(this.this$0.activity, R.font.times_new_roman);
            textView.setTypeface(typeface);
        }

        // This branch does not depend on the CDSL branch. With both boxes ticked and both flags Y,
        // two dialogs are shown, the NSDL one after the CDSL one.
        if (this.this$0.nsdlCheckBox.isChecked() && this.this$0.nsdlHoldingFlag.equalsIgnoreCase("Y")) {

            AlertDialog dialog =

                    (new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme)).create();
            dialog.setTitle("Alert");
            dialog.setCancelable(true);
            dialog.setMessage("You will need to upload nsdl holding transfer form as you have holding for selected BO ID, do you still want to proceed ?");
            dialog.setIcon(R.drawable.spam);
            dialog.setButton("Proceed", (new AccountClosureUserIP$23$3(this)));
            dialog.setButton2("Cancel", (new AccountClosureUserIP$23$4(this)));
            dialog.show();
            TextView textView =
                    (TextView) dialog.findViewById(android.R.id.message);
            Typeface typeface =
                    ResourcesCompat.getFont(this.this$0.activity, R.font.times_new_roman);
            textView.setTypeface(typeface);
        }


    }
}
