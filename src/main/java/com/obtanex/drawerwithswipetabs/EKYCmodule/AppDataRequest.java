package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.Context;

/**
 * One request of WebServiceClient: the SOAP method and the screen that asked for it.
 */
public class AppDataRequest {
    public final String action;
    public final Context context;

    public AppDataRequest(String action, Context context) {
        this.action = action;
        this.context = context;
    }
}
