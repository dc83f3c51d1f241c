/*
 * Calls the named web service with the given SOAP parameters and routes the reply. If the reply
 * starts with the session-expired text, it calls AndroidUtils.sessionAlert and stops. Otherwise it
 * stores the reply in report.searchText: a reply containing "99~" sends message 1 to
 * report.refreshHandler, and any other reply posts a "Report Generation Failed" alert to the main
 * thread. A NullPointerException is passed to MyApplication's exception tracking, and the spinner
 * and refresh indicator are cleared.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class ReportResultTask implements Runnable {
    private final GDNOSReport report;
    private final String methodName;
    private final PropertyInfo[] parameters;

    ReportResultTask(GDNOSReport report, String methodName, PropertyInfo[] parameters) {
        this.report = report;
        this.methodName = methodName;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        try {
            // The call blocks until the service replies, and the parameters are sent exactly as
            // built by the caller.
            String response = AndroidUtils.callWebService(methodName, parameters);

            // Processing stops after the session alert, so the reply does not go through the
            // "99~" check below.
            if (response.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(report);
                return;
            }
            Message message = new Message();
            message.obj = response;
            // The reply is stored on the report before message 1 is sent, because handlers such as
            // PdfDownloadHandler read it from report.searchText, not from the message.
            report.searchText = response;

            // For example, "99~abc.pdf" triggers message 1, while "01~other" leads to the failure
            // alert.
            if (report.searchText.contains("99~")) {
                report.refreshHandler.sendEmptyMessage(1);
            } else {
                // The alert is built inside a runnable posted to the main looper with a 50 ms
                // delay. OK, its only button, hides the spinner.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(report, R.style.MyAlertDialogTheme);
                        AlertDialog alertDialog = AppUtils.createAlertDialog(dialog, "Alert", false, "Report Generation Failed", R.drawable.spam);

                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                report.progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                        alertDialog.show();
                    }
                }, 50);
            }
        } catch (NullPointerException e) {
            MyApplication.getInstance().trackException(e);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    report.progressBar.setVisibility(View.INVISIBLE);
                    report.swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }
    }
}
