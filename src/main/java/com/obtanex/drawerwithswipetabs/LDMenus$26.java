/*
 * Handles the reply to a background request for the LDMenus screen. It first hides the progress
 * bar and re-enables the menu buttons and layouts, then reads the reply text. Replies that are
 * empty, match one of the listed network failure texts, or begin with "01~" are shown whole in an
 * alert after one second. Replies whose first tilde field is "99" fill twelve static Constants
 * fields and may open CLientMasterMenus, and any other reply shows its second field in an alert.
 * An exception is passed to MyApplication's trackException, and the progress bar is hidden again.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class LDMenus$26 extends Handler {
    /**
     * Screen whose widgets this handler changes and whose context the alerts use; set once in the
     * constructor.
     */
    public final LDMenus this$0;

    public LDMenus$26(LDMenus lDMenus) {
        this.this$0 = lDMenus;
    }

    public void handleMessage(Message message) {
        LDMenus lDMenus = this.this$0;
        try {
            // The UI is restored before the reply is parsed, so the controls come back even when
            // parsing later throws.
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
            lDMenus.enableUI();
            // A null message.obj throws here and goes to the catch block, after the UI has already
            // been restored.
            String reply = message.obj.toString();
            // Limit -1 keeps trailing empty fields, so "99~a~~" gives ["99","a","",""] and field
            // positions stay tied to the tilde count.
            String[] split = message.obj.toString().split("\\~", -1);
            // These cases show the raw reply rather than a field of it. The text checks use the
            // trimmed reply, but the "01~" prefix is tested on the untrimmed one.
            if (reply.trim().equals("") || reply.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || reply.trim().equals("java.net.SocketTimeoutException") || reply.trim().contains("No address associated with hostname") || reply.startsWith("01~")) {
                // Posted to the main looper with a 1000 ms delay, so the alert appears one second
                // after the controls are re-enabled.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        final AlertDialog c = AppUtils.createBaseDialog(new AlertDialog.Builder(LDMenus$26.this.this$0, R.style.MyAlertDialogTheme), "Alert", false);
                        c.setMessage(reply);
                        c.setButton2("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });
                        c.show();
                        ((TextView) c.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(LDMenus$26.this.this$0.activityInstance, R.font.times_new_roman));
                    }
                }, 1000);
            } else if (split[0].equals("99")) {
                // Needs at least 13 fields (indices 0 to 12). A shorter "99" reply throws partway
                // through, leaves the earlier Constants fields already assigned, and ends in the
                // catch block.
                Constants.ClmFatkaDetail = split[1];
                Constants.ClmClientDetail = split[2];
                Constants.ClmBankDetails = split[3];
                Constants.ClmDpDetails = split[4];
                Constants.ClmBrockerageDetails = split[5];
                Constants.ClmSegmentDetails = split[6];
                Constants.ClmExtraDetails = split[7];
                Constants.ClmFamilyGroup = split[8];
                Constants.ClmNomineewDetails = split[9];
                Constants.ClmBookBrokerageDetails = split[10];
                Constants.ClmScriptBrokerageDetails = split[11];
                Constants.ClmConsolidatedBrokerageDetails = split[12];
                // The client master screen opens only while Constants.Cdsltxtpar is not "Stop1".
                // Otherwise the fields are stored and nothing opens.
                if (!Constants.Cdsltxtpar.equals("Stop1")) {
                    Intent intent = new Intent();
                    intent.setClass(lDMenus, CLientMasterMenus.class);
                    lDMenus.startActivity(intent);
                }
            } else {
                // Read before posting, so a reply with no tilde, such as "abc", throws here into
                // the catch block instead of failing inside the delayed runnable.
                final String stringBuffer = split[1];
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        final AlertDialog c = AppUtils.createBaseDialog(new AlertDialog.Builder(LDMenus$26.this.this$0, R.style.MyAlertDialogTheme), "Alert", false);
                        c.setMessage(stringBuffer);
                        c.setButton2("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });
                        c.show();
                        ((TextView) c.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(LDMenus$26.this.this$0.activityInstance, R.font.times_new_roman));
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Only this path reports the failure; the progress bar is hidden again 10 ms later.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    LDMenus$26.this.this$0.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 10);
        }
    }
}
