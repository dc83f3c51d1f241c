/*
 * Runs on its own thread, started by NSDLHldReport$12.fileHandler after it stores the reply's data
 * field in activity.res. An empty field leads to a connection-failure dialog. Otherwise a success
 * toast is posted and testMethod parses the field on this thread, which keeps the JSON work off
 * the main thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.app.MyApplication;

class NSDLHldReport$12$3 implements Runnable {
    public final NSDLHldReport$12 task;

    public NSDLHldReport$12$3(NSDLHldReport$12 task) {
        this.task = task;
    }
    @Override
    public void run() {
        try {

            if ("".equals(task.activity.res)) {
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLHldReport$12$3$1(this), 50);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLHldReport$12$3$2(this), 50);
                // testMethod posts its own list update through activity.handler once every row is
                // parsed.
                task.activity.testMethod(task.activity.res);
            }
        } catch (NullPointerException e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new NSDLHldReport$12$3$3(this), 100);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new NSDLHldReport$12$3$4(this), 100);
        }
    }
}
