/*
 * Handles a reply message for LDMenus by hiding the progress bar and turning its buttons and
 * layout back on. It then reads the reply text in message.obj as fields separated by "~". A blank
 * reply or a known network error text shows a "Could not Connect to Server" alert one second
 * later. Code "99" copies six reply fields into the activity and Constants, then opens
 * PaymentRequest. Any other code shows the second field in an alert. Exceptions in these branches
 * are tracked, and the progress bar is hidden again after 100 ms.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class LDMenus$9 extends Handler {
    public final LDMenus activity;

    public LDMenus$9(LDMenus activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        AlertDialog alertDialog;
        // The controls are re-enabled before the reply is read, so they come back on whatever the
        // reply turns out to be.
        activity.progressBar.setVisibility(View.INVISIBLE);
        super.handleMessage(message);
        activity.ultimateDeliveryButton.setEnabled(true);
        activity.financialStatementButton.setEnabled(true);
        activity.shortLongTermButton.setEnabled(true);
        activity.ncsButton.setEnabled(true);
        activity.ndsButton.setEnabled(true);
        activity.gcnosButton.setEnabled(true);
        activity.gdnosButton.setEnabled(true);
        activity.rakshakButton.setEnabled(true);
        activity.otherButton.setEnabled(true);
        activity.userProfileImage.setEnabled(true);
        activity.parentLayout.setEnabled(true);
        activity.enableUI();
        // message.obj must be non-null; this line is outside the try, so a null would escape
        // handleMessage.
        String responseString = message.obj.toString();
        // Without a limit, trailing empty fields are dropped: "99~ok" gives ["99","ok"], but "00~"
        // gives only ["00"]. Missing fields are read as empty, because this indexing runs before
        // the try.
        String[] strArr = responseString.split("\\~");
        String responseCode = strArr.length > 0 ? strArr[0] : "";
        String responseMessage = strArr.length > 1 ? strArr[1] : "";

        try {
            // Code "99" is the payment path. Connection-failure texts get a "could not
            // connect" alert instead.
            boolean connectFailed = responseString.trim().equals("") || responseString.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || responseString.trim().equals("java.net.SocketTimeoutException") || responseString.trim().contains("No address associated with hostname");
            if (responseCode.equals("99") || connectFailed) {
                if (connectFailed) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme);
                            String title = "Alert";
                            boolean cancelable = false;
                            String message = "Could not Connect to Server";
                            AlertDialog alertDialog = AppUtils.buildAlert(builder, title, cancelable, message);

                            alertDialog.setButton2("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            alertDialog.show();
                            // The message TextView exists only after show(), so the typeface is
                            // set after it. The same order is used in the other alert below.
                            TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);

                            Typeface typeface = ResourcesCompat.getFont(activity.activityInstance, R.font.times_new_roman);

                            messageText.setTypeface(typeface);
                        }
                    }, 1000);
                } else if (!Constants.Cdsltxtpar.equals("Stop1")) {
                    activity.temp = responseString;
                    // Limit -1 keeps empty trailing fields, so "99~a~b~c~d~" still has six
                    // entries. A reply with fewer than six throws ArrayIndexOutOfBoundsException
                    // into the catch. Fields assigned before the missing index keep their new
                    // values, and PaymentRequest is not opened.
                    String[] split = responseString.split("~", -1);
                    Constants.PaymentResponse = split[0].toString();
                    activity.BankFile = split[1].toString();
                    activity.BalanceFile = split[2].toString();
                    activity.ProfileFile = split[3].toString();
                    // Index 5 is firmBank and index 4 is paymentMode; they are read in that order.
                    activity.firmBank = split[5].toString();
                    activity.paymentMode = split[4].toString();
                    // The same values are mirrored into static Constants fields, which outlive
                    // this handler and the activity instance.
                    Constants.ProfileFile = activity.ProfileFile;
                    Constants.BankFile = activity.BankFile;
                    Constants.BalanceFile = activity.BalanceFile;
                    Constants.firmBank = activity.firmBank;
                    Constants.paymentMode = activity.paymentMode;


                    Intent intent = new Intent();
                    intent.setClass(activity, PaymentRequest.class);
                    activity.startActivity(intent);
                    activity.progressBar.setVisibility(View.INVISIBLE);
                }
            } else {
                // Any other code, such as "00~Invalid request", shows "Invalid request" in a
                // non-cancelable alert. With no second field the message is empty.
                alertDialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage(responseMessage);
                alertDialog.setButton2("OK", new LDMenus$9$2());
                alertDialog.show();

                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);

                Typeface typeface = ResourcesCompat.getFont(activity.activityInstance, R.font.times_new_roman);

                messageText.setTypeface(typeface);
            }
        } catch (Exception e) {
            // Reached, for example, by a "99" reply with too few fields. The progress bar is
            // hidden again on the main looper after 100 ms.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);

            Log.d("", e.toString());
        }
    }
}
