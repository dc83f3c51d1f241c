/*
 * Runs a web-service call off the main thread and routes its text reply. run passes the method
 * name and properties given at construction to AndroidUtils.callWebService. A reply starting with
 * the session-expired prefix goes to AndroidUtils.sessionAlert, and any other reply goes to
 * fileHandler. fileHandler schedules the connection alert for known error texts; otherwise it
 * stores the third '~' field in report.temp and starts GCNOSCOSTReport$15$3 on a new thread to
 * parse it. Exceptions are sent to MyApplication's tracker.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class GCNOSCOSTReport$15 implements Runnable
{
   /**
    * The operation name and arguments, passed unchanged to AndroidUtils.callWebService on each
    * run.
    */
   public final String methodName;
   public final PropertyInfo[] properties;
   public final GCNOSCOSTReport report;

   public GCNOSCOSTReport$15(GCNOSCOSTReport report, String methodName, PropertyInfo[] properties)
   {
      this.report = report;
      this.methodName = methodName;
      this.properties = properties;
   }

   // Server errors show an alert; otherwise the third '~' field is kept and parsed on a worker thread.
   private void fileHandler(String response)
   {
      GCNOSCOSTReport report;
      Handler handler;
      try {
         // After trimming, two texts must match exactly: an HTTP 500 message and a socket-timeout
         // text. The hostname text need only appear somewhere in the reply.
         if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
            (new Handler(Looper.getMainLooper())).postDelayed(new GCNOSCOSTReport$15$4(this), 1000L);
         } else {
            // split with limit -1 keeps empty fields, so "a~b~c~d" stores "c" and "a~~" stores an
            // empty string. A reply with fewer than three fields throws
            // ArrayIndexOutOfBoundsException, which is caught below.
            this.report.temp = response.split("\\~", -1)[2];
            (new Thread(new GCNOSCOSTReport$15$3(this))).start();
         }

         (new Handler(Looper.getMainLooper())).postDelayed(new GCNOSCOSTReport$15$5(this), 1000L);
      } catch (NullPointerException e) {
         report = this.report;
         MyApplication.getInstance().trackException(e);
         (new Handler(Looper.getMainLooper())).postDelayed(new GCNOSCOSTReport$15$6(this), 100L);
      } catch (Exception e) {
         report = this.report;
         MyApplication.getInstance().trackException(e);
         handler = new Handler(Looper.getMainLooper());
         GCNOSCOSTReport$15$7 task = new GCNOSCOSTReport$15$7(this);
         handler.postDelayed(task, 100L);
         AndroidUtils.showPopup(report, e.toString());
      }

   }

   @Override
   public void run()
   {
      String response;
      try {
         response = AndroidUtils.callWebService(this.methodName, this.properties);
         if (response.startsWith("01~Session Expired, Please Re-login")) {
            AndroidUtils.sessionAlert(this.report);
         } else {
            (new Message()).obj = response;
            this.fileHandler(response);
         }
      } catch (NullPointerException e) {
         MyApplication.getInstance().trackException(e);
         (new Handler(Looper.getMainLooper())).postDelayed(new GCNOSCOSTReport$15$1(this), 100L);
      } catch (Exception e) {
         MyApplication.getInstance().trackException(e);
         (new Handler(Looper.getMainLooper())).postDelayed(new GCNOSCOSTReport$15$2(this), 100L);
      }

   }
}
