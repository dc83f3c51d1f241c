/*
 * A Volley request that delivers the raw response body as bytes, without caching. It supplies the
 * given map as request parameters and stores the last response's headers in a public field for the
 * listener to read.
 */
package com.obtanex.Common;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class InputStreamVolleyRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> mListener;
    private Map<String, String> mParams;
    public Map<String, String> responseHeaders ;

    public InputStreamVolleyRequest(int method, String mUrl, Response.Listener<byte[]> listener,
                                    Response.ErrorListener errorListener, HashMap<String, String> params) {
        super(method, mUrl, errorListener);
        // this request would never use cache.
        setShouldCache(false);
        mListener = listener;
        mParams=params;
    }

    @Override
    public final void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }

    @Override
    public final Map getParams() {
        // Returns the map passed to the constructor unchanged.
        return mParams;
    }

    @Override
    public final Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Set while parsing, before Volley delivers the body, so the listener can already read
        // these headers.
        responseHeaders=response.headers;
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
