// Stand-in for the payment SDK's com.razorpay.OpinionatedSoln (its integration-check dialog), written from the app's calls only.
package com.razorpay;

import android.app.Activity;
import android.content.DialogInterface;

/** The SDK's integration-check dialog: its button closes the dialog. */
public final class OpinionatedSoln {

    private OpinionatedSoln() {
    }

    public static void d(Activity activity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
