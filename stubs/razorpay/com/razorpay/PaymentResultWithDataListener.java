// Stand-in for the payment SDK's com.razorpay.PaymentResultWithDataListener, written from the app's calls only.
package com.razorpay;

/** Result of a checkout. */
public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String paymentId, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}
