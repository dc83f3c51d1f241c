/*
 * Shows a non-cancelable "Invalid Username or password" alert on the login screen, with
 * New_LD_Login_Screen$73$1 as the OK handler. If creating or showing the dialog throws, the
 * exception is reported through MyApplication. New_LD_Login_Screen$73$2 is then posted to the main
 * looper, so the progress bars still get hidden.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class New_LD_Login_Screen$73 implements Runnable {
    public final New_LD_Login_Screen this$0;

    public New_LD_Login_Screen$73(New_LD_Login_Screen this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.this$0,
                    R.style.MyAlertDialogTheme);
            AlertDialog alert = builder.create();
            alert.setTitle("Alert");
            // Not cancelable, so back or an outside tap cannot close it. Only OK closes it, and OK
            // runs the handler that re-enables the form.
            alert.setCancelable(false);
            alert.setMessage("Invalid Username or password");
            alert.setButton("OK", new New_LD_Login_Screen$73$1(this));
            // While the activity is finishing, nothing is shown. The form then stays disabled,
            // because only the OK handler enables it.
            if (!this.this$0.isFinishing()) {
                alert.show();
                ((TextView) alert.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.this$0.activity, R.font.times_new_roman));
            }
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            Handler handler = new Handler(Looper.getMainLooper());
            // The Handler is bound to the main looper, so the reset touches views on the UI
            // thread. The delay is 100 milliseconds.
            handler.postDelayed(new New_LD_Login_Screen$73$2(this), 100);
        }
    }
}
