/*
 * Fetches report data from a web service method and feeds the result into a GDNOSCOSTReport. run
 * calls AndroidUtils.callWebService with the given method name and properties, then branches on
 * the reply. A session-expired reply raises a session alert, a reply containing "99~" sends
 * message 1 to the report's pollHandler, and any other reply is split into rows and passed to the
 * report on the main thread. The report's searchText, listdata, progress bar and refresh layout
 * are shared state that is written here and read by the report.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class GlobalNetOutstandingTask implements Runnable {
    public final GDNOSCOSTReport report;
    public final String methodName;
    public final PropertyInfo[] properties;
    public GlobalNetOutstandingTask(GDNOSCOSTReport report, String methodName, PropertyInfo[] properties) {
        this.report = report;
        this.methodName = methodName;
        this.properties = properties;
    }
    @Override
    public void run() {
        try {
            Message msg = new Message();
            String result = AndroidUtils.callWebService(methodName, properties);//Getting result from the webmethod called
            // Checked before anything is stored, so an expired session leaves the report's
            // previous data untouched.
            if (result.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.report);
                return;
            }
            msg.obj = result;
            this.report.searchText = result;
            // "99~" anywhere in the reply, not only at its start, sends message 1 to pollHandler
            // instead of showing data.
            if (result.contains("99~")) {
                this.report.pollHandler.sendEmptyMessage(1);
                return;
            }
            // Views may only be changed on the main thread, so the rest is posted to the main
            // looper with a 50 ms delay; it reads report.searchText at that later moment rather
            // than the local result.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    try {
                        try {
                            if (report.searchText.contains("99~")) {
                                report.pollHandler.sendEmptyMessage(1);
                            } else {
                                // Splits on the literal "!#!" separator, so "A!#!B" gives the two
                                // rows "A" and "B", which become listdata before setData redraws.
                                String[] al2 = report.searchText.split("\\!#!");

                                report.textForSearch = al2;

                                report.toWhichScreen = "start";
                                report.swipeRefreshLayout.setRefreshing(false);
                                report.listdata = report.textForSearch; // Setting data to listdata
                                report.progressBar.setVisibility(View.INVISIBLE);

                                report.setData();
                            }
                        } catch (NullPointerException e) {
                            MyApplication.getInstance().trackException(e);
                            report.progressBar.setVisibility(View.INVISIBLE);
                        }
                    } catch (NullPointerException e2) {
                        MyApplication.getInstance().trackException(e2);
                        report.progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }, 50);

        } catch (NullPointerException e) {
            // A null anywhere in the call path is logged, and 100 ms later on the main thread the
            // spinner and the pull-to-refresh indicator are stopped, so the screen does not stay
            // in a loading state.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    report.progressBar.setVisibility(View.INVISIBLE);
                    report.swipeRefreshLayout.setRefreshing(false);
                }
            }, 100);

        }
    }
}
