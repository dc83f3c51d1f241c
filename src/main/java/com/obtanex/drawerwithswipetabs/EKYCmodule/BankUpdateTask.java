/*
 * Runs one bank-related web service request and routes its text reply to tasks posted on the main
 * looper. run calls AndroidUtils.callWebService with the stored request name and properties, and
 * stops if the reply says the session expired. Otherwise it passes the reply to fileHandler, which
 * picks an outcome from the reply's shape and the request name. UI changes go through the main
 * looper rather than being made here, each posted with a 100 ms delay.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class BankUpdateTask implements Runnable {
    public final EKycBankFragment fragment;
    public final String requestName;
    public final PropertyInfo[] properties;

    public BankUpdateTask(EKycBankFragment fragment, String requestName, PropertyInfo[] properties) {
        this.fragment = fragment;
        this.requestName = requestName;
        this.properties = properties;
    }

    public void fileHandler(String responseStr) {
        String action = requestName;
        EKycBankFragment target = fragment;
        try {
            // An empty reply means nothing came back. A null reply cannot get this far, since
            // run's startsWith check would already have thrown.
            if (responseStr.isEmpty()) {
                new Handler(Looper.getMainLooper()).postDelayed(new BankConnectFailTask(this), 100);
            } else if (responseStr.trim().startsWith("99~")) {
                // Only "getbankresponce" and "UpdateBankIncomeDetails" act on a "99~" reply; for
                // any other request name such a reply does nothing, and the progress bar stays as
                // it is.
                if (action.equals("getbankresponce")) {
                    // The null GT payload is the one "99~" shape that is treated as an unverified
                    // bank.
                    if (responseStr.trim().contains("99~{\"GT\":null}")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new BankNotVerifiedTask(this), 100);
                    } else {
                        // For "99~A~B", arr[1] is "A" and goes to parsePennyResult, and arr[2] "B"
                        // is kept as bankDataSuffix. A reply of just "99~" splits to one element,
                        // so arr[1] throws and the catch below runs. parsePennyResult is called
                        // directly here rather than posted.
                        String[] arr = responseStr.split("\\~");
                        if (arr.length > 2) {
                            target.bankDataSuffix = arr[2];
                        }
                        EKycBankFragment.parsePennyResult(target, arr[1]);
                    }
                } else if (action.equals("UpdateBankIncomeDetails")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new BankSavedTask(this), 100);
                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new BankMessageTask(this, responseStr), 100);
            }
        } catch (Exception e) {
            // Any exception in the branches above is reported first. The progress bar is then
            // hidden, and a short toast with the fixed text "java.net.SocketTimeoutException" is
            // shown whatever the exception's real type.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new BankExceptionHideTask(this), 100);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(fragment.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void run() {
        try {
            String resMsg = AndroidUtils.callWebService(requestName, properties);
            // A null reply makes startsWith throw into the outer catch. A session-expired reply
            // shows the session alert and skips fileHandler, so this class does not hide the
            // progress bar on that path.
            if (resMsg.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(fragment.getContext());
            } else {
                Message msg = new Message();
                msg.obj = resMsg;
                fileHandler(resMsg);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new BankUpdateErrorHideTask(this), 100);
        }
    }
}
