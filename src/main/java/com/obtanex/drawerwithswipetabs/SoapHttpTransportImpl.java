package com.obtanex.drawerwithswipetabs;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

/** The login screen's SOAP call: the app's own transport, its reply handed to the given callback. */
public class SoapHttpTransportImpl {

    public interface Response {
        void asyncProcess(String response);
    }

    /** Calls the method at serverUrl (the app's SERVER_URL, where AndroidUtils.callWebService posts). */
    public static void HttpsServiceCaller(String serverUrl, String methodName, PropertyInfo[] properties, Response response) {
        Constants.SERVER_URL = serverUrl;
        response.asyncProcess(AndroidUtils.callWebService(methodName, properties));
    }
}
