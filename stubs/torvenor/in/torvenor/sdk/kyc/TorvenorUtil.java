// Stand-in for the vendor KYC SDK's missing TorvenorUtil (no registry serves it), written from the SDK code's calls only.
package in.torvenor.sdk.kyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class TorvenorUtil {

    /**
     * Sends a flow event to the host: a local broadcast whose action is the one recorded under
     * TORVENOR_EVENT_TRACKER_KEY, with the event name in the extra "message".
     */
    public static void sendBroadcastMessage(Context context, String message) {
        Intent intent = new Intent(TorvenorIntentFilter.getAction(context, TorvenorIntentFilter.TORVENOR_EVENT_TRACKER_KEY));
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** An Aadhaar number: 12 digits, the first not 0 or 1. */
    public static boolean isValidAadhaar(String aadhaar) {
        return aadhaar != null && aadhaar.matches("[2-9][0-9]{11}");
    }

    public static boolean isNullorEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** A question the user must answer with one of the two buttons. */
    public static void showCancelDialog(Activity activity, String message, String positive, String negative,
                                        DialogInterface.OnClickListener positiveListener,
                                        DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .show();
    }
}
