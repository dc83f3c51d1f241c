// Stand-in for the payment gateway SDK's internal unnamed.PaymentState (no registry serves it), written from the app's calls only.
package unnamed;

import android.app.ProgressDialog;

/** State shared by the payment screens: a payment in progress, and the progress dialog it shows. */
public class PaymentState {
    public static boolean isProcessing;
    public static ProgressDialog progressDialog;
}
