/*
 * JavaScript bridge that forwards each state string the page sends through sendCurrentState to a
 * StateChangeInterfaceListener. The constructor takes a Context but keeps nothing from it.
 */
package com.torvenor.in.esign2sdk;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class TorvenorStateChangeInterface {
    /**
     * Must be set before the page reports a state, as sendCurrentState uses it without a null
     * check.
     */
    public StateChangeInterfaceListener stateChangeListener;

    public TorvenorStateChangeInterface(Context context) {
    }

    public void setStateChangeInterfaceListener(StateChangeInterfaceListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    @JavascriptInterface
    public void sendCurrentState(String state) {
        stateChangeListener.onStateChange(state);
    }

    public interface StateChangeInterfaceListener {
        void onStateChange(String state);
    }
}
