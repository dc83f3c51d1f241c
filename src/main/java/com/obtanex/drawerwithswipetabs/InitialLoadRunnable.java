/*
 * Performs the activity's first load on the worker thread that onCreate starts. It reads the JSON
 * text from Constants.UltimateFile into res and passes it to testMethod. An empty value or an
 * exception ends the load with a toast, and the progress bar and swipe spinner are then hidden on
 * the main thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class InitialLoadRunnable implements Runnable {
    public final UltimateDelReport activity;

    public InitialLoadRunnable(UltimateDelReport activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // res is shared with the activity, so a later fetch overwrites it.
        activity.res = Constants.UltimateFile;
        try {
            // Null is not equal to the empty string, so a null value reaches testMethod.
            if ("".equals(activity.res)) {

                Handler handler1 = new Handler(Looper.getMainLooper());
                // The toast and view changes are posted to the main looper with a 10 ms delay,
                // because this code runs off the main thread.
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Something went Wrong Please Try Later", (Toast.LENGTH_LONG)).show();
                        activity.progressBar.setVisibility(View.INVISIBLE);
                        activity.swipeRefresh.setRefreshing(false);
                    }
                }, 10);

            } else {

                activity.testMethod(activity.res);
            }

        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);

            Handler handler2 = new Handler(Looper.getMainLooper());
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Something went Wrong Please Try Later", (Toast.LENGTH_SHORT)).show();
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.swipeRefresh.setRefreshing(false);
                }
            }, 10);

        }
    }
}
