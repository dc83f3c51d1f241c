package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.Context;
import android.os.AsyncTask;

import com.obtanex.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Runs one SOAP call of the main service off the UI thread and hands the reply text to a
 * WebServiceHandler on the UI thread ("" when nothing came back).
 */
public class WebServiceClient {

    public interface WebServiceHandler {
        boolean handleResponse(String response);
    }

    public static AppDataRequest createRequest(String action, Context context) {
        return new AppDataRequest(action, context);
    }

    public static class AsyncHttpCallApiTest extends AsyncTask<PropertyInfo, Void, String> {
        private final String action;
        private final AppDataRequest request;
        private final WebServiceHandler handler;

        public AsyncHttpCallApiTest(String action, AppDataRequest request, WebServiceHandler handler) {
            this.action = action;
            this.request = request;
            this.handler = handler;
        }

        @Override
        protected String doInBackground(PropertyInfo... properties) {
            String result = AndroidUtils.callWebService(action, properties);
            return result == null ? "" : result;
        }

        @Override
        protected void onPostExecute(String result) {
            handler.handleResponse(result);
        }
    }
}
