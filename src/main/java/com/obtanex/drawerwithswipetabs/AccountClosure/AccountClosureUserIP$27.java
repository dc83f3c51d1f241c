/*
 * Runnable that reports a saved closure request in a dialog that quotes Constants.ConTodayDate and
 * AccountClosureUserIP.RekycDocRefNo. The dialog cannot be cancelled, and its only button is OK
 * ($27$1). If building or showing the dialog throws, the runnable instead posts $27$2 on the main
 * looper to restore the screen.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

class AccountClosureUserIP$27 implements Runnable {
    public final AccountClosureUserIP this$0;

    public AccountClosureUserIP$27(AccountClosureUserIP outer) {
        this.this$0 = outer;
    }

    @Override
    public void run() {
        try {
            AlertDialog dialog =

                    (new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme)).create();
            dialog.setTitle("Alert");
            // Because the dialog cannot be cancelled, back presses and outside taps do not close
            // it, and OK is the user's way out.
            dialog.setCancelable(false);
            // For example, a date D and a reference R give "Closure Request saved successfully on
            // D with txn id as R". A null reference prints as null.
            dialog.setMessage("Closure Request saved successfully on " + Constants.ConTodayDate + " with txn id as " + AccountClosureUserIP.RekycDocRefNo);
            dialog.setIcon(R.drawable.spam);
            dialog.setButton("OK", (new AccountClosureUserIP$27$1(this)));
            dialog.show();
            TextView textView =
                    (TextView) dialog.findViewById(android.R.id.message);
            Typeface typeface =
                    ResourcesCompat.getFont(this.this$0.activity, R.font.times_new_roman);
            textView.setTypeface(typeface);
        } catch (Exception e) {


            // Exceptions thrown after show(), such as in the font step, also end up here, so the
            // dialog may still be visible when $27$2 runs.
            Handler handler = new Handler(Looper.getMainLooper());


            handler.postDelayed(new AccountClosureUserIP$27$2(this), 100);
        }

    }
}
