/*
 * Shows a non-cancelable "Server cannot be connected" alert on the login screen, with
 * New_LD_Login_Screen$79$1 handling OK. On any exception while building or showing it, the
 * exception is reported. New_LD_Login_Screen$79$2 is then posted to the main looper, 100 ms later,
 * so the progress bars are still hidden.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.app.MyApplication;

class New_LD_Login_Screen$79 implements Runnable {
    public final New_LD_Login_Screen this$0;

    public New_LD_Login_Screen$79(New_LD_Login_Screen this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.this$0,
                    R.style.MyAlertDialogTheme);
            AlertDialog alert = builder.create();
            alert.setTitle("Alert");
            // Cancel is disabled, so OK is the only way to close the alert, and OK is what
            // re-enables the form.
            alert.setCancelable(false);
            alert.setMessage("Server cannot be connected\nPlease Try Later");
            alert.setButton("OK", new New_LD_Login_Screen$79$1(this));
            // A finishing activity gets no dialog, and the form then stays disabled.
            if (!this.this$0.isFinishing()) {
                alert.show();
                ((TextView) alert.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.this$0.activity, R.font.times_new_roman));
            }
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            Handler handler = new Handler(Looper.getMainLooper());
            // The main-looper Handler puts the fallback on the UI thread even if this runnable ran
            // elsewhere.
            handler.postDelayed(new New_LD_Login_Screen$79$2(this), 100);
        }
    }
}
