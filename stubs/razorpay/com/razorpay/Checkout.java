// Stand-in for the payment SDK's com.razorpay.Checkout (the served checkout lacks a member the app calls), written from the app's calls only.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Opens no payment sheet: every payment answers unpaid, through the activity's
 * PaymentResultWithDataListener.onPaymentError.
 */
public class Checkout {
    public static final int PAYMENT_CANCELED = 0;

    private String keyId;
    private int image;

    public Checkout() {
    }

    public final void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public final void setImage(int image) {
        this.image = image;
    }

    public final void open(final Activity activity, final JSONObject options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof PaymentResultWithDataListener) {
                    PaymentData data = new PaymentData();
                    data.setOrderId(options.optString("order_id"));
                    ((PaymentResultWithDataListener) activity).onPaymentError(PAYMENT_CANCELED,
                            "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Payment not completed\","
                                    + "\"source\":\"customer\",\"step\":\"payment_authentication\",\"reason\":\"payment_cancelled\"}}",
                            data);
                }
            }
        });
    }
}
