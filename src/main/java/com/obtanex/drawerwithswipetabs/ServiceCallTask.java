/*
 * Sets Constants.call, calls the named web service and, unless the reply starts with the
 * session-expired text (which triggers AndroidUtils.sessionAlert), hands the reply to fileHandler.
 * fileHandler either only stops the progress indicators for known failure texts, or stores the
 * third '~' field in report.temp and starts a thread running GDNOSReport$13$3 with this task. Both
 * paths then post a main-thread update that enables the pdf and xls buttons. Exceptions are passed
 * to MyApplication's tracking; a NullPointerException from the call shows a "Connection Failed"
 * popup instead of clearing the spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class ServiceCallTask implements Runnable {
    /**
     * This field is package-visible, unlike the private fields below, so GDNOSReport$13$3, which
     * is given this task, can reach the report through it.
     */
    final GDNOSReport report;
    private final String methodName;
    private final PropertyInfo[] parameters;

    ServiceCallTask(GDNOSReport report, String methodName, PropertyInfo[] parameters) {
        this.report = report;
        this.methodName = methodName;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        try {
            // The global is written before the web call, so it is set even when the call throws.
            Constants.call = "CallGDNOS";
            String response = AndroidUtils.callWebService(methodName, parameters);
            // A session-expired reply skips fileHandler entirely, so the spinner is not cleared
            // and the buttons are not enabled on this path.
            if (response.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(report);
            } else {
                Message message = new Message();
                message.obj = response;
                fileHandler(response);
            }
        } catch (NullPointerException e) {
            MyApplication.getInstance().trackException(e);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidUtils.showPopup(report, "Connection Failed \n java.net.SocketTimeoutException");
                }
            }, 100);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    report.progressBar.setVisibility(View.INVISIBLE);
                    report.swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }
    }

    /**
     * Known failure texts (HTTP 500, empty, timeout, unresolved host) stop the spinner without
     * parsing; any other reply's report is parsed on a new thread. The block after the if/else runs
     * for both branches, so the pdf and xls buttons are enabled in either case.
     */
    private void fileHandler(final String response) {
        try {
            // Each comparison trims the reply first, so " java.net.SocketTimeoutException\n" still
            // matches. The host-name case uses contains, so any reply that includes that phrase
            // matches.
            if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                    || response.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        report.progressBar.setVisibility(View.INVISIBLE);
                        report.swipeRefresh.setRefreshing(false);
                    }
                }, 50);
            } else {
                // the third '~'-separated field of the response is kept on the report
                String[] Res = response.split("\\~", -1);
                // The reply needs at least three fields. For example, "a~b~c~d" stores "c"; "a~b"
                // throws ArrayIndexOutOfBoundsException, which the general catch reports with a
                // popup.
                report.temp = Res[2];
                // The parsing thread runs alongside the UI update posted below, with no ordering
                // between them.
                new Thread(new GDNOSReport$13$3(this)).start();
            }

            // This runnable is posted after the one in the failure branch with the same 50 ms
            // delay, so on that path it runs second.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    report.progressBar.setVisibility(View.INVISIBLE);
                    report.swipeRefresh.setRefreshing(false);
                    report.pdfButton.setEnabled(true);
                    report.xlsButton.setEnabled(true);
                }
            }, 50);
        } catch (NullPointerException e) {
            // A NullPointerException clears the progress indicators only, while any other
            // exception also shows a popup with its text.
            MyApplication.getInstance().trackException(e);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    report.progressBar.setVisibility(View.INVISIBLE);
                    report.swipeRefresh.setRefreshing(false);
                }
            }, 100);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    report.progressBar.setVisibility(View.INVISIBLE);
                    report.swipeRefresh.setRefreshing(false);
                }
            }, 100);
            // The popup shows e.toString(), which is the exception's class name followed by its
            // message.
            AndroidUtils.showPopup(report, e.toString());
        }
    }
}
