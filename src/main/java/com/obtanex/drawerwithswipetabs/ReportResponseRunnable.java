/*
 * Second stage of handling a service reply, run on its own thread. It takes the report text that
 * ReportResponseHandler split into strFileName and passes it to UltimateTabOne.testMethod, which
 * parses it as JSON. An empty field gives a toast and reset indicators instead, and anything
 * thrown here gives a short toast followed by the same reset.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obtanex.app.MyApplication;

class ReportResponseRunnable implements Runnable {
    final ReportResponseHandler parent;

    ReportResponseRunnable(ReportResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        final UltimateTabOne fragment = parent.fragment;
        fragment.res = fragment.strFileName;
        try {
            if ("".equals(fragment.res)) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new ReportResponseRetryRunnable(this), 10);
            } else {
                fragment.testMethod(fragment.res);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(fragment.getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                }
            });
            handler.postDelayed(new ReportResponseFailureRunnable(this), 10);
        }
    }
}
