/*
 * Handles the server's reply to an Rkyc request for the LDMenus screen. handleMessage re-enables
 * all menu controls, then reads message.obj as text. Connection-failure texts get a server alert,
 * and text starting with 99 stores its second tilde field in Constants.rkycStatus and opens the
 * RkycStatus activity. Text starting with 01 shows its second field as a message, and anything
 * else reports that no records were found. Alerts are built in runnables posted to the main looper
 * after one second.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.obtanex.drawerwithswipetabs.Rkyc.RkycStatus;

class RkycResponseHandler extends Handler{
    /**
     * Screen whose controls are re-enabled and which hosts the dialogs and the RkycStatus launch.
     */
    private final LDMenus menus;
    public RkycResponseHandler(LDMenus menus) {
        this.menus = menus;
    }

    @Override
    public void handleMessage(Message message) {
        // Progress bar and controls are reset before the reply is examined, so the screen is
        // usable again on every path, including exceptions.
        menus.progressBar.setVisibility(View.INVISIBLE);
        super.handleMessage(message);
        menus.ultimateDeliveryButton.setEnabled(true);

        menus.financialStatementButton.setEnabled(true);
        menus.shortLongTermButton.setEnabled(true);
        menus.ncsButton.setEnabled(true);
        menus.ndsButton.setEnabled(true);
        menus.gcnosButton.setEnabled(true);
        menus.gdnosButton.setEnabled(true);
        menus.rakshakButton.setEnabled(true);
        menus.userProfileImage.setEnabled(true);
        menus.otherButton.setEnabled(true);
        menus.parentLayout.setEnabled(true);
        menus.mainLayout.setEnabled(true);
        menus.enableUI();

        // Read outside the try block, so message.obj must not be null.
        String text=message.obj.toString();
        try{
            // Same failure test as the account-closure handler: an empty, status-500, timeout or
            // unresolved-host text means the server could not be reached.
            if(text.trim().equals("")||text.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")||text.trim().equals("java.net.SocketTimeoutException")||text.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog fetchData = AppUtils.buildAlert(new AlertDialog.Builder(menus, R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server");
                        fetchData.setButton(AlertDialog.BUTTON2, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                menus.mainLayout.setEnabled(true);
                                menus.progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                        fetchData.show();
                        TextView textView = fetchData.findViewById(android.R.id.message);
                        textView.setTypeface(ResourcesCompat.getFont(menus.activityInstance, R.font.times_new_roman));
                    }
                }, 1000);
            } else if(text.startsWith("99")){
                // Example: "99~ABC" stores "ABC". The shared field is written before the activity
                // is started, so it is set by the time RkycStatus launches. A reply with no tilde
                // throws here and goes to the catch block.
                Constants.rkycStatus= text.split("\\~")[1];
                menus.mainLayout.setEnabled(true);
                   Intent intent=new Intent(menus,RkycStatus.class);
                      menus.startActivity(intent);



            } else if(text.startsWith("01")) {
                String msg = text.split("\\~")[1];
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog getDetail = AppUtils.createBaseDialog(new AlertDialog.Builder(menus, R.style.MyAlertDialogTheme), "Alert", false);
                        getDetail.setMessage(msg);
                        getDetail.setButton(AlertDialog.BUTTON2, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                menus.mainLayout.setEnabled(true);
                                menus.progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                        getDetail.show();
                        TextView textView = getDetail.findViewById(android.R.id.message);
                        textView.setTypeface(ResourcesCompat.getFont(menus.activityInstance, R.font.times_new_roman));
                    }
                }, 1000);
            }
            else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog fetchData = AppUtils.buildAlert(new AlertDialog.Builder(menus, R.style.MyAlertDialogTheme), "Alert", false, "No records found");
                        fetchData.setButton(AlertDialog.BUTTON2, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                menus.mainLayout.setEnabled(true);
                                menus.progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                        fetchData.show();
                        TextView textView = fetchData.findViewById(android.R.id.message);
                        textView.setTypeface(ResourcesCompat.getFont(menus.activityInstance, R.font.times_new_roman));
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // A failure while parsing or launching is reported and logged. The progress bar and
            // main layout are then reset after 10 ms without any dialog.
            MyApplication.getInstance().trackException(e);
            Log.d("",e.toString());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    menus.progressBar.setVisibility(View.INVISIBLE);
                                                                    menus.mainLayout.setEnabled(true);
                                                                }
                                                            },10);
        }
    }
}
