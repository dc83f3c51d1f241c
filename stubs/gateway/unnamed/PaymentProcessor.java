// Stand-in for the payment gateway SDK's internal unnamed.PaymentProcessor (no registry serves it), written from the
// app's calls only. It is a plain stand-in: no payment is ever made. The card flow and any page the net banking
// WebView reaches end at once with an unpaid result (result code 1, "status" and the response arrays the caller
// reads; no "success_00" among the values).
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PaymentProcessor {

    public static final String UNPAID_STATUS = "Transaction failed: payment gateway not available";

    public Activity activity;
    public WebView webView;
    public String vftsUrl;
    public String errorMessage;
    public Boolean isLive;
    public String amount;
    public String bankId;
    public String clientCode;
    public String custAcc;
    public String discriminator;
    public String loginId;
    public String mprod;
    public String password;
    public String prodId;
    public String returnUrl;
    public String signatureRequest;
    public String txnCurrency;
    public String txnDate;
    public String txnId;
    public String txnScAmount;
    public String udf1;
    public String udf2;
    public String udf3;
    public String udf4;
    public String udf9;

    /** Card flow. */
    public PaymentProcessor(Activity activity, String amount, String txnId, String txnDate, String cardType,
            String cardAssociate, String merchantId, String txnScAmount, String loginId, String password,
            String prodId, String txnCurrency, String clientCode, String custAcc, String amountParam,
            Boolean isLive, String paramUrl, String customerName, String email, String mobile,
            String billingAddress, String udf9, String mprod, String surcharge, String signatureRequest,
            String signatureResponse) {
        this(activity, amount, txnId, txnDate, null, null, merchantId, txnScAmount, loginId, password, prodId,
                txnCurrency, clientCode, isLive, paramUrl, customerName, email, mobile, billingAddress, udf9, mprod,
                signatureRequest, signatureResponse);
        this.custAcc = custAcc;
    }

    /** Net banking. */
    public PaymentProcessor(Activity activity, String amount, String txnId, String txnDate, String bankId,
            String discriminator, String merchantId, String txnScAmount, String loginId, String password,
            String prodId, String txnCurrency, String clientCode, Boolean isLive, String paramUrl,
            String customerName, String email, String mobile, String billingAddress, String udf9, String mprod,
            String signatureRequest, String signatureResponse) {
        this.activity = activity;
        this.amount = amount;
        this.txnId = txnId;
        this.txnDate = txnDate;
        this.bankId = bankId;
        this.discriminator = discriminator;
        this.txnScAmount = txnScAmount;
        this.loginId = loginId;
        this.password = password;
        this.prodId = prodId;
        this.txnCurrency = txnCurrency;
        this.clientCode = clientCode;
        this.isLive = isLive;
        this.returnUrl = paramUrl;
        this.udf1 = customerName;
        this.udf2 = email;
        this.udf3 = mobile;
        this.udf4 = billingAddress;
        this.udf9 = udf9;
        this.mprod = mprod;
        this.signatureRequest = signatureRequest;
    }

    public void startCardPayment() {
        finishUnpaid();
    }

    /** Ends the payment screen with an unpaid result. */
    void finishUnpaid() {
        PaymentState.isProcessing = false;
        Intent intent = new Intent();
        intent.putExtra("status", UNPAID_STATUS);
        intent.putExtra("responseKeyArray", new String[] {"f_code", "mmp_txn", "amt"});
        intent.putExtra("responseValueArray", new String[] {"F", txnId, amount});
        activity.setResult(1, intent);
        activity.finish();
    }

    /** HMAC-SHA512 of the request fields, as hex; empty when it cannot be computed. */
    public static String generateSignature(String key, String login, String pass, String ttype, String prodId,
            String txnId, String amt, String currency) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(String.valueOf(key).getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            byte[] hash = mac.doFinal((login + pass + ttype + prodId + txnId + amt + currency)
                    .getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isEmptyNull(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Any page of the gateway ends the payment unpaid. */
    public class NbWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!activity.isFinishing()) {
                finishUnpaid();
            }
        }
    }

    /** The JavaScript object "HTMLOUT" of the gateway pages. */
    public class HtmlOutInterface {
        private final Activity context;

        public HtmlOutInterface(Activity context) {
            this.context = context;
        }
    }
}
