/*
 * Handles the reply to a holding request for the LDMenus screen. If the first tilde field is "99",
 * the remaining fields are parsed into two star-joined date lists in Constants, the menu controls
 * are re-enabled, and CDSLHldUsrIP is started. Any other reply shows its second field in a
 * non-cancelable alert. An exception is shown as a short toast, and enableUI runs again.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.Common.Constants;

class LDMenus$27 extends Handler {
    public final LDMenus this$0;

    public LDMenus$27(LDMenus lDMenus) {
        this.this$0 = lDMenus;
    }

    public void handleMessage(Message message) {
        LDMenus lDMenus = this.this$0;
        // Splitting happens before the try block, so a null message.obj throws out of
        // handleMessage without the toast.
        String reply = message.obj.toString();
        String[] split = message.obj.toString().split("\\~", -1);
        String status = split[0];
        try {
            lDMenus.enableUI();
            if (status.equals("99")) {
                Log.d("Cdsl Holding Response", reply);
                Constants.CdslHoldingDate = "";
                Constants.CdslClosingDate = "";
                // Each field from index 1 is split on pipes: part 2 goes to CdslHoldingDate and
                // part 1 to CdslClosingDate. For "99~a|c1|h1~a|c2|h2~", the results are "h1*h2"
                // and "c1*c2", and the trailing empty field is skipped.
                for (int i = 1; i < split.length; i++) {
                    String[] split2 = split[i].split("\\|");
                    // The first record has no emptiness check. With "99~", its split has one part,
                    // so split2[2] throws and the toast path runs.
                    if (i == 1) {
                        Constants.CdslHoldingDate = split2[2];
                        Constants.CdslClosingDate = split2[1];
                    } else {
                        if (!split[i].isEmpty()) {
                            Constants.CdslHoldingDate += "*" + split2[2];
                            Constants.CdslClosingDate += "*" + split2[1];
                        }
                    }
                }
                lDMenus.progressBar.setVisibility(View.INVISIBLE);
                lDMenus.mainLayout.setEnabled(true);
                super.handleMessage(message);
                lDMenus.ultimateDeliveryButton.setEnabled(true);
                lDMenus.financialStatementButton.setEnabled(true);
                lDMenus.ncsButton.setEnabled(true);
                lDMenus.ndsButton.setEnabled(true);
                lDMenus.gcnosButton.setEnabled(true);
                lDMenus.gdnosButton.setEnabled(true);
                lDMenus.rakshakButton.setEnabled(true);
                lDMenus.userProfileImage.setEnabled(true);
                lDMenus.sButton.setEnabled(true);
                lDMenus.futurePurchaseButton.setEnabled(true);
                lDMenus.nbfcFundingButton.setEnabled(true);
                lDMenus.parentLayout.setEnabled(true);
                lDMenus.startActivity(new Intent(lDMenus, CDSLHldUsrIP.class));
            } else {
                lDMenus.progressBar.setVisibility(View.INVISIBLE);
                lDMenus.enableUI();
                AlertDialog create = new AlertDialog.Builder(lDMenus, R.style.MyAlertDialogTheme).create();
                create.setTitle("Alert");
                create.setCancelable(false);
                // A reply with no tilde throws here, before the dialog is shown, and reaches the
                // catch block.
                create.setMessage(split[1]);
                create.setButton("Ok", new LDMenus$27$1());
                create.show();
                ((TextView) create.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(lDMenus.activityInstance, R.font.times_new_roman));
            }
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(lDMenus, e.getMessage(), Toast.LENGTH_SHORT).show();
            lDMenus.enableUI();
        }
    }
}
