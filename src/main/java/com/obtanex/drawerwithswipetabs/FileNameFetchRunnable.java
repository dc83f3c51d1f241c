/*
 * Runs on a worker thread that ServiceResponseHandler starts. It copies strFileName into res and
 * hands it to testMethod, which parses it and reports back. An empty value posts
 * NoFileNameToastRunnable. Any exception is tracked, and a toast and FetchFailedHideRunnable are
 * posted to the main looper.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obtanex.app.MyApplication;

class FileNameFetchRunnable implements Runnable {
    public final ServiceResponseHandler responseHandler;

    public FileNameFetchRunnable(ServiceResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        final UltimateDelReport activity = responseHandler.activity;
        activity.res = activity.strFileName;
        try {
            // Only the empty string counts as empty; a null res still goes to testMethod.
            if ("".equals(activity.res)) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new NoFileNameToastRunnable(this), 10);
            } else {
                activity.testMethod(activity.res);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            Handler handler = new Handler(Looper.getMainLooper());
            // Toasts must be shown on the main thread, so this worker posts them; the plain post
            // runs before the hide that is posted 10 ms later.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                }
            });
            handler.postDelayed(new FetchFailedHideRunnable(this), 10);
        }
    }
}
