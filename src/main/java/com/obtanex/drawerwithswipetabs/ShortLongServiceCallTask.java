/*
 * Worker-thread call behind ShortLongTerm's report. run calls the SOAP method and, only while the
 * activity's serviceState is "start", stores a "99~" reply's message, file name, taxation and
 * total in Constants, then opens ShortTermMain. Expired-session replies go to sessionAlert or
 * SessionExpiredAlertRunnable, other replies to ConnectionErrorAlertRunnable, each after 1 s.
 * fileHandler is a separate private handler that opens GCNOSReport from the reply's third field.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class ShortLongServiceCallTask implements Runnable {
    public final ShortLongTerm activity;
    public final String methodName;
    public final PropertyInfo[] infos;

    public ShortLongServiceCallTask(ShortLongTerm activity, String methodName, PropertyInfo[] infos) {
        this.activity = activity;
        this.methodName = methodName;
        this.infos = infos;
    }

    /**
     * Always schedules the inputs to be re-enabled after 1 s. Four failure forms (HTTP 500 text,
     * an empty reply, a socket timeout, no host) then show ServerErrorAlertRunnable and stop. Any
     * other reply stores field 2 in ConGCNOSRep and opens GCNOSReport unless Cdsltxtpar is "Stop".
     */
    private void fileHandler(String result)
    {
        try {
            new Handler(Looper.getMainLooper()).postDelayed(new EnableInputsRunnable(this), 1000);

            if (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new ServerErrorAlertRunnable(this), 1000);
                return;
            }
            // A limit of -1 keeps trailing empty fields, so "99~5~" yields "" at index 2. A reply
            // with fewer than three fields throws and lands in the catch.
            Constants.ConGCNOSRep = result.split("\\~", -1)[2].toString();

            if (!Constants.Cdsltxtpar.equals("Stop")) {
                Intent i = new Intent();
                i.setClass(activity, GCNOSReport.class);
                activity.startActivity(i);
            }

            activity.progressBar.setVisibility(View.INVISIBLE);

        } catch (Exception e) {

            MyApplication.getInstance().trackException(e);

            new Handler(Looper.getMainLooper()).postDelayed(new HideProgressBarAfterFileErrorRunnable(this), 100);

            Log.d("Alert", e.getMessage());
        }
    }

    @Override
    public void run() {
        ShortLongTerm activity = this.activity;

        try {

            String result = AndroidUtils.callWebService(methodName, infos);

            if (activity.serviceState.equalsIgnoreCase("start"))
            {
                // This exact text is checked first, so the general "01~" branch below only sees
                // other 01 replies.
                if (result.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(activity);
                } else {
                    Message message = new Message();
                    message.obj = result;
                    // In a "99~" reply, field 2 is the file name, 3 the message, 4 the taxation
                    // and 5 the total. For example, "99~1~f.pdf~Done~T~500" stores "f.pdf",
                    // "Done", "T" and "500". split drops trailing empty fields, so a reply ending
                    // in an empty total is too short and throws.
                    if (result.startsWith("99~")) {

                        String[] parts = result.split("\\~");
                        String pageno = parts[0];
                        String noRecByPage = parts[1];
                        String filename = parts[2];
                        Constants.ShortLongMessage = parts[3];
                        Constants.shortlongFileName = filename;
                        Constants.shortlongTaxation = parts[4];
                        Constants.ShortTotal = parts[5];

                        Intent main = new Intent(activity, ShortTermMain.class);
                        activity.startActivity(main);

                        // The progress bar is hidden 100 ms after ShortTermMain is started.
                        new Handler(Looper.getMainLooper()).postDelayed(new HideProgressBarRunnable(this), 100);

                    } else if (result.startsWith("01~")) {
                        // The whole reply, not only its message part, is handed to the alert.
                        new Handler(Looper.getMainLooper()).postDelayed(new SessionExpiredAlertRunnable(this, result), 1000);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new ConnectionErrorAlertRunnable(this), 1000);
                    }
                }
            }
        } catch (Exception e) {

            // Any exception, including a short "99~" reply, hides the progress bar through the
            // main looper after 100 ms.
            MyApplication.getInstance().trackException(e);

            new Handler(Looper.getMainLooper()).postDelayed(new HideProgressBarAfterExceptionRunnable(this), 100);

            Log.d("Alert", e.getMessage());
        }
    }
}
