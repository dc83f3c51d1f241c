/*
 * Calls a SOAP web service with the stored method name and parameters, then sorts the reply. A
 * reply starting with the session-expired text triggers the session alert; any other reply goes to
 * fileHandler. fileHandler posts GDNOSCOSTReport$13$4 for a blank reply, an HTTP 500, a socket
 * timeout or a host lookup failure. Otherwise it stores the third '~' field in report.temp and
 * starts GDNOSCOSTReport$13$3 on a new thread. Follow-up UI runnables go to the main looper with a
 * 50 or 100 ms delay.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class GDNOSCOSTReport$13 implements Runnable {
	public final GDNOSCOSTReport report;
	public final PropertyInfo[] infos;
	public final String methodName;

	public GDNOSCOSTReport$13(GDNOSCOSTReport report, String methodName, PropertyInfo[] infos) {
		this.report = report;
		this.methodName = methodName;
		this.infos = infos;
	}

	private void fileHandler(String msg) {
		try {
			// Each test trims first, so a reply of "  " counts as blank and goes to the error
			// runnable.
			if (msg.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || msg.trim().equals("") || msg.trim().equals("java.net.SocketTimeoutException") || msg.trim().contains("No address associated with hostname")) {
				new Handler(Looper.getMainLooper()).postDelayed(new GDNOSCOSTReport$13$4(this), 50);
			} else {
				// The -1 limit keeps empty fields, so "0~ok~data" gives "data" and "0~ok~" gives
				// "". A reply with fewer than three fields throws ArrayIndexOutOfBoundsException,
				// handled by the general catch below.
				report.temp = msg.split("\\~", -1)[2];
				new Thread(new GDNOSCOSTReport$13$3(this)).start();
			}
			// GDNOSCOSTReport$13$5 is posted on both branches, after the error or success work is
			// queued.
			new Handler(Looper.getMainLooper()).postDelayed(new GDNOSCOSTReport$13$5(this), 50);
		} catch (NullPointerException ee) {
			MyApplication.getInstance().trackException(ee);
			new Handler(Looper.getMainLooper()).postDelayed(new GDNOSCOSTReport$13$6(this), 100);
		} catch (Exception e) {
			MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new GDNOSCOSTReport$13$7(this), 100);
			AndroidUtils.showPopup(report, e.toString());
		}
	}

	@Override
	public void run() {
		try {
			Constants.call = "CallGDNOS";
			String msg = AndroidUtils.callWebService(methodName, infos);
			if (msg.startsWith("01~Session Expired, Please Re-login")) {
				AndroidUtils.sessionAlert(report);
			} else {
                Message msg2 = new Message();
                msg2.obj = msg;
				fileHandler(msg);
			}
		} catch (NullPointerException ee) {
            MyApplication.getInstance().trackException(ee);
			new Handler(Looper.getMainLooper()).postDelayed(new GDNOSCOSTReport$13$1(this), 100);
		} catch (Exception e) {
			MyApplication.getInstance().trackException(e);
			new Handler(Looper.getMainLooper()).postDelayed(new GDNOSCOSTReport$13$2(this), 100);
		}
	}
}
