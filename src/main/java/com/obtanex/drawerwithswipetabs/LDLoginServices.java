/*
 * Chooses between a direct path, for the selectors isHandled lists, and the menu dispatcher for
 * every other selector. On the direct path the selector is copied and then cleared before the
 * call, and a session-expired reply shows the session alert instead of reaching a handler. Any
 * exception is logged and tracked, then the menu's progress bar is hidden and its UI re-enabled on
 * the main thread. handlerCall is a separate path that sorts a reply into success or failure for a
 * listener.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Service caller of LDMenus, written from its callers only. callService runs on LDMenus' worker
 * thread, calls the web service and hands the reply (Message.obj) to the LDMenus$N handler written
 * for the request named by LDMenus.selector; requests without such a handler go through the menu's
 * own dispatcher LDMenus$53.
 */
public class LDLoginServices {

    /** Result callback of handlerCall. */
    public interface onResultListener1 {
        void onSuccess(String response);

        void onFailure(String errorMessage);
    }

    public void callService(final LDMenus menus, String methodName, PropertyInfo[] pInfo) {
        // Copied before the field is cleared below, so the handler lookup still sees the request's
        // name.
        final String selector = menus.selector;
        try {
            if (!isHandled(selector)) {
                // For logout the service is called here, and the dispatcher then runs as it does
                // for any other unlisted selector.
                if (selector.equals("logout")) {
                    AndroidUtils.callWebService(methodName, pInfo);
                }
                new LDMenus$53(menus, methodName, pInfo).run();
                return;
            }
            menus.selector = "";
            final String result = AndroidUtils.callWebService(methodName, pInfo);
            if (result.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(menus);
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Built inside the posted runnable, so the handler is created on the main
                    // thread, where it then receives the message.
                    Handler handler = replyHandler(menus, selector);
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    handler.sendMessage(message);
                }
            });
        } catch (Exception ex) {
            // A failure in the call or the dispatch lands here; the menu is restored through the
            // main looper because its views must not be touched from the worker thread.
            MyApplication.getInstance().trackException(ex);
            Log.d("", ex.toString());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    menus.progressBar.setVisibility(View.INVISIBLE);
                    menus.enableUI();
                }
            });
        }
    }

    /** Calls methodName and gives the reply to listener on handler's thread: onFailure for a failed call. */
    public void handlerCall(String methodName, PropertyInfo[] pInfo, Handler handler, final onResultListener1 listener) {
        final String result = AndroidUtils.callWebService(methodName, pInfo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Null, blank, the listed HTTP 500, timeout and unknown-host texts, and any "01~"
                // server message count as failure; everything else, including a "99" reply, goes
                // to onSuccess.
                if (result == null || result.trim().equals("") || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                        || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")
                        || result.startsWith("01~")) {
                    listener.onFailure(result);
                } else {
                    listener.onSuccess(result);
                }
            }
        });
    }

    /**
     * Lists the selectors callService handles itself; any other string, including an empty one,
     * goes to the dispatcher.
     */
    private static boolean isHandled(String selector) {
        switch (selector) {
            case "UltDel": case "finStat": case "Payment": case "NCS": case "NDS": case "GCNOS": case "IPVStatus":
            case "REKYC": case "IPV": case "GDNOS": case "Circular": case "investmentIdeas": case "tradingCalls": case "Rakshak":
            case "BuySell": case "FuturePurchase": case "NBFCFunding": case "ClientMaster": case "CdslHolding":
                return true;
            default:
                return false;
        }
    }

    /** The handler written for the reply of the request named by selector; built on the main thread. */
    private static Handler replyHandler(LDMenus menus, String selector) {
        switch (selector) {
            case "UltDel": return new LDMenus$7(menus);
            case "finStat": return new LDMenus$8(menus);
            case "Payment": return new LDMenus$9(menus);
            case "NCS": return new LDMenus$10(menus);
            case "NDS": return new LDMenus$11(menus);
            case "GCNOS": return new LDMenus$12(menus);
            case "IPVStatus": return new LDMenus$13(menus);
            case "REKYC": return new LDMenus$14(menus);
            case "IPV": return new LDMenus$17(menus);
            case "GDNOS": return new LDMenus$18(menus);
            case "Circular": return new LDMenus$19(menus);
            case "investmentIdeas": case "tradingCalls": return new LDMenus$20(menus);
            case "Rakshak": return new LDMenus$22(menus);
            case "BuySell": return new LDMenus$23(menus);
            case "FuturePurchase": return new LDMenus$24(menus);
            case "NBFCFunding": return new LDMenus$25(menus);
            case "ClientMaster": return new LDMenus$26(menus);
            // Reached for CdslHolding, which isHandled accepts but which has no case of its own,
            // so its reply goes to LDMenus$27.
            default: return new LDMenus$27(menus);
        }
    }
}
