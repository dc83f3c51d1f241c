/*
 * Worker thread that loads segment data. It reads the JSON string in Constants.ClmSegmentDetails;
 * an empty string posts an error alert to the main looper after 500 ms, and anything else is
 * handed to the activity's parser on this thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

class ClientMasterSegmentDetails$1 extends Thread {
    public final ClientMasterSegmentDetails activity;

    public ClientMasterSegmentDetails$1(final ClientMasterSegmentDetails activity) {
        this.activity = activity;
    }



    @Override
    public void run() {
        try {
            String details = Constants.ClmSegmentDetails;
            if (details.equals("")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // AppUtils.buildAlert builds the dialog from the themed builder, the title
                        // "Alert", the flag false and the message.
                        final AlertDialog dialog = AppUtils.buildAlert(new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme), "Alert", false, "Something went wrong.Please try Again Later");
                        dialog.setButton("OK", new ClientMasterSegmentDetails$1$1$1());
                        dialog.show();
                    }
                }, 500L);
            }
            else {
                // Parsing runs here, off the main thread; the parser reports a finished list by
                // sending message 1 to activity.handler.
                ClientMasterSegmentDetails.parseSegmentJson(activity, details);
            }
        }
        catch (Exception ex) {
            // Any exception from the read or the parse is dropped without an alert.
            ex.getMessage();
        }
    }
}
