// Stand-in for the payment SDK's com.razorpay.PaymentData, written from the app's calls only.
package com.razorpay;

/** The payment details handed to the result listener. */
public class PaymentData {
    private String paymentId;
    private String orderId;
    private String signature;
    private String externalWallet;
    private String userContact;
    private String userEmail;

    public String getPaymentId() {
        return paymentId;
    }

    public String getOrderId() {
        return orderId;
    }

    void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSignature() {
        return signature;
    }

    public String getExternalWallet() {
        return externalWallet;
    }

    public String getUserContact() {
        return userContact;
    }

    public String getUserEmail() {
        return userEmail;
    }
}
