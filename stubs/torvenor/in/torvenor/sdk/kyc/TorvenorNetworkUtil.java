// Stand-in for the vendor KYC SDK's missing TorvenorNetworkUtil (no registry serves it), written from the SDK code's calls only.
package in.torvenor.sdk.kyc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import in.torvenor.sdk.kyc.APIs.TorvenorErrorHandler;
import in.torvenor.sdk.kyc.APIs.TorvenorGsonUtil;

import okhttp3.ResponseBody;

public class TorvenorNetworkUtil {

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** The error body of a failed KYC API call ({"response":{"message":...}}), or null when it can't be read. */
    public static TorvenorErrorHandler.Companion.ApiErrorData getSignApiFailure(ResponseBody body) {
        if (body == null) {
            return null;
        }
        try {
            TorvenorErrorHandler error = TorvenorGsonUtil.Companion.getInstance().getObject(body.string(), TorvenorErrorHandler.class);
            return error == null ? null : error.getResponse();
        } catch (Exception e) {
            return null;
        }
    }
}
