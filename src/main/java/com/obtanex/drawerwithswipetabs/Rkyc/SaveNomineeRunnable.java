/*
 * Calls the nominee save web service and routes its reply to callbacks on the main looper. run
 * calls AndroidUtils.callWebService with the given method name and properties. It ignores the
 * reply unless outer.serviceState is "start", raises a session alert on an expired session, and
 * otherwise passes the reply to fileHandler. fileHandler picks SaveSuccessRunnable for "99~"
 * replies, ConnectionErrorRunnable for empty ones and SaveMessageRunnable for the rest, each
 * posted 100 ms later.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class SaveNomineeRunnable implements Runnable {
  final RkycNomineeTab2 outer;
  private final String methodName;
  private final PropertyInfo[] properties;

  SaveNomineeRunnable(RkycNomineeTab2 outer, String methodName, PropertyInfo[] properties) {
    this.outer = outer;
    this.methodName = methodName;
    this.properties = properties;
  }

  /**
   * Runs on the caller's thread; each outcome is posted to the main looper with a 100 ms delay, so
   * callbacks run in posting order.
   */
  public void fileHandler(String ReturnFileValue) {
    try {
      if (!ReturnFileValue.isEmpty()) {
        // trim drops leading spaces, so " 99~ok" counts as success while "01~..." goes to
        // SaveMessageRunnable.
        if (ReturnFileValue.trim().startsWith("99~")) {
          new Handler(Looper.getMainLooper()).postDelayed(new SaveSuccessRunnable(this), 100);
        } else {
          new Handler(Looper.getMainLooper()).postDelayed(new SaveMessageRunnable(this, ReturnFileValue), 100);
        }
      } else {
        new Handler(Looper.getMainLooper()).postDelayed(new ConnectionErrorRunnable(this), 100);
      }
    } catch (Exception e) {
      MyApplication.getInstance().trackException(e);
      new Handler(Looper.getMainLooper()).postDelayed(new HideProgressRunnable(this), 100);
      // The toast text is fixed whatever exception was caught.
      Toast.makeText(outer.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
    }
  }

  public void run() {
    try {
      String Response = AndroidUtils.callWebService(methodName, properties);
      // Any other serviceState drops the reply with no callback, leaving progress visible and the
      // form as it was.
      if (outer.serviceState.equalsIgnoreCase("start")) {
        // Session expiry is matched by prefix, and no UI reset is posted on this path.
        if (Response.startsWith("01~Session Expired, Please Re-login")) {
          AndroidUtils.sessionAlert(outer.getContext());
        } else {
          Message msg = new Message();
          msg.obj = Response;
          fileHandler(Response);
        }
      }
    } catch (Exception e) {
      // On failure progress is hidden and the form is re-enabled.
      MyApplication.getInstance().trackException(e);
      new Handler(Looper.getMainLooper()).postDelayed(new HideProgressRunnable(this), 100);
      new Handler(Looper.getMainLooper()).postDelayed(new EnableUiRunnable(this), 100);
    }
  }
}
