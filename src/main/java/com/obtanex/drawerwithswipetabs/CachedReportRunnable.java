/*
 * Loads the report text held in Constants.UltimateFile on a worker thread. An empty value takes
 * the retry path, and any other value goes to UltimateTabOne.testMethod for parsing. Every UI
 * change is posted to the main looper, because this code runs off the main thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class CachedReportRunnable implements Runnable {
    final UltimateTabOne fragment;

    CachedReportRunnable(UltimateTabOne fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.res = Constants.UltimateFile;
        try {
            if ("".equals(fragment.res)) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new CachedReportRetryRunnable(this), 10);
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
            // Both posts go to the same main-looper handler, so the short toast is queued first
            // and the indicators are reset 10 ms later.
            handler.postDelayed(new CachedReportFailureRunnable(this), 10);
        }
    }
}
