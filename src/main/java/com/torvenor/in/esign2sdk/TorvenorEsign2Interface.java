/*
 * Bridge object for WebView JavaScript. The @JavascriptInterface annotation lets page script call
 * sendEsignEvent, which forwards its six strings unchanged to the Esign2Listener. WebView runs
 * such calls on its own background thread, not the UI thread.
 */
package com.torvenor.in.esign2sdk;

import android.webkit.JavascriptInterface;

public class TorvenorEsign2Interface {

    /**
     * Must be set before the page calls sendEsignEvent, since the call uses it with no null check.
     */
    public Esign2Listener esign2Listener;

    @JavascriptInterface
    public void sendEsignEvent(String eventType, String eventName, String message, String requestId, String identifierType, String identifierValue) {
        esign2Listener.onEsignEvent(eventType, eventName, message, requestId, identifierType, identifierValue);
    }

    public void setEsign2Listener(Esign2Listener esign2Listener) {
        this.esign2Listener = esign2Listener;
    }

    public interface Esign2Listener {
        void onEsignEvent(String eventType, String eventName, String message, String requestId, String identifierType, String identifierValue);
    }
}
