/*
 * Main-thread task run when a 99~ reply comes for a method other than getKYCrequestresponse or
 * getKYCrequestdownload. It hides the status progress bar and shows an alert saying the process
 * completed, with an OK button that resets the activity and leaves the screen.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class NewKycActivity$22$3 implements Runnable {

    public final NewKycActivity$22 parent;


    public NewKycActivity$22$3(NewKycActivity$22 newKycActivity$22) {

        this.parent = newKycActivity$22;
    }

    @Override
    public void run() {
        this.parent.activity.nsdlStatusProgressBar.setVisibility(View.GONE);
        AlertDialog create = AppUtils.createAlertDialog(new AlertDialog.Builder(this.parent.activity, R.style.MyAlertDialogTheme), "Alert", false, "Your Esign Process is completed successfully", R.drawable.spam);
        create.setButton("OK", new NewKycActivity$22$3$1(this));
        create.show();
        ((TextView) create.findViewById(android.R.id.message)).setTypeface(ResourcesCompat.getFont(this.parent.activity.activity, R.font.times_new_roman));
    }
}
