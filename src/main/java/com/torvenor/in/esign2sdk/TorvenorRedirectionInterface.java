/*
 * Bridge object for WebView JavaScript. Page script can call redirectToUrl and
 * aadhaarAvailability, and each forwards its two strings unchanged to the RedirectToUrlListener.
 */
package com.torvenor.in.esign2sdk;

import android.webkit.JavascriptInterface;

public class TorvenorRedirectionInterface {

    /**
     * Must be set before the page calls either method, since both use it with no null check.
     */
    public RedirectToUrlListener redirectListener;

    @JavascriptInterface
    public void redirectToUrl(String url, String callerName) {
        redirectListener.onRedirectionRequestReceived(url, callerName);
    }

    @JavascriptInterface
    public void aadhaarAvailability (String status, String message) {
        redirectListener.setAadhaarAvailability(status, message);
    }

    public void setRedirectionToUrlListener(RedirectToUrlListener redirectListener) {
        this.redirectListener = redirectListener;
    };

    public interface RedirectToUrlListener {
        void onRedirectionRequestReceived(String url, String callerName);
        void setAadhaarAvailability(String status, String message);
    }
}
