// Stand-in for the vendor KYC SDK's missing TorvenorSession (no registry serves it), written from the app's calls only.
// The vendor KYC service is not rebuilt: a session always ends by reporting failure to the host activity through its
// onTorvenorKycFailure(String docId, String message) method, looked up by reflection as the e-sign SDK does.
package in.torvenor.sdk.kyc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Method;

public class TorvenorSession {

    public static final String SERVICE_UNAVAILABLE = "KYC service is not available. Document ";

    private AppCompatActivity activity;
    private TorvenorKycConfig config;

    public void init(AppCompatActivity activity, TorvenorKycConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void startSession(String txnId, final String identifier, final String id) {
        final AppCompatActivity host = activity;
        if (host == null) {
            Log.d("TorvenorSession", TorvenorException.TorvenorKYCErrorCode.INIT_NOT_CALLED.getMessage());
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reportFailure(host, id, SERVICE_UNAVAILABLE);
            }
        });
    }

    private static void reportFailure(AppCompatActivity host, String docId, String message) {
        try {
            Method method = host.getClass().getMethod("onTorvenorKycFailure", String.class, String.class);
            method.invoke(host, docId, message);
        } catch (Exception e) {
            Log.d("TorvenorSession", "onTorvenorKycFailure not reachable: " + e);
        }
    }
}
