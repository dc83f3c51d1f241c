/*
 * Robolectric tests that start PayActivity with the extras built by payment, changing only the
 * amount or dropping one mandatory key. They check that a net banking payment loads a
 * script-enabled WebView and, when the gateway page starts, finishes with result code 1 and a
 * failure status. They also check that a bad amount, a missing loginid or a missing amt shows an
 * alert naming the problem, and that a whole-rupee amount is accepted.
 */
package com.lorrovia.mpsdklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.obtanex.testsupport.AppTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /** The extras FundTransfer.paymentGateway sends for a net banking payment. */
    private static Intent payment(String amount) {
        // Every extra the screen reads is set here, so a test removes one key to check the alert
        // naming that key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("merchantId", "197");
        intent.putExtra("txnscamt", "0");
        intent.putExtra("loginid", "197");
        intent.putExtra("password", "demo");
        intent.putExtra("prodid", "NSE");
        intent.putExtra("txncurr", "INR");
        intent.putExtra("clientcode", "DEMO1");
        intent.putExtra("custacc", "100000036600");
        intent.putExtra("channelid", "INT");
        intent.putExtra("bankid", "2001");
        intent.putExtra("amt", amount);
        intent.putExtra("txnid", "T100");
        intent.putExtra("date", "15/07/2024 10:20:30");
        intent.putExtra("signature_request", "REQKEY");
        intent.putExtra("signature_response", "RESPKEY");
        intent.putExtra("discriminator", "NB");
        intent.putExtra("isLive", true);
        intent.putExtra("mprod", "<products/>");
        return intent;
    }

    @Test
    public void x3_netBankingPaymentEndsUnpaid() {
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, payment("1500.00")).setup().get();
        WebView webView = screen.findViewById(com.obtanex.drawerwithswipetabs.R.id.wv_nb_screen);
        // The test takes JavaScript being enabled on the WebView as the sign that validation
        // passed and the page was set up.
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // the gateway page starts loading: the stand-in gateway answers unpaid
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://payment.atomtech.in/paynetz/epi/fts?", null);

        assertTrue(screen.isFinishing());
        // The screen returns result code 1, with the gateway's response fields in
        // responseValueArray and a status text.
        assertEquals(1, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertFalse(Arrays.asList(result.getStringArrayExtra("responseValueArray")).contains("success_00"));
        assertTrue(result.getStringExtra("status").startsWith("Transaction failed"));
    }

    @Test
    public void amountWithThreeDecimalsIsRefused() {
        // "10.005" has three digits after the point, one more than the two allowed, so an alert is
        // shown instead of the page; its OK button ends the screen.
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, payment("10.005")).setup().get();
        AlertDialog dialog = AppTest.dialog();
        assertEquals("Please enter valid amount i.e. only upto 2 decimal places ", AppTest.message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the dialog's click run on the main looper before the test checks
        // that the screen finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void missingLoginIdIsNamed() {
        Intent intent = payment("10.00");
        // Only loginid is removed, and the alert must name exactly that key.
        intent.removeExtra("loginid");
        Robolectric.buildActivity(PayActivity.class, intent).setup();
        assertEquals("Missing Mandatory Parameter loginid", AppTest.message(AppTest.dialog()));
    }

    /** A whole-rupee amount goes to the gateway; a payment without "amt" names it (both crashed the screen before). */
    @Test
    public void x3_d12_wholeRupeeAmountPaysAndMissingAmountIsNamed() {
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, payment("1500")).setup().get();
        // "1500" has no decimal point, yet no alert appears, the WebView is set up and the screen
        // stays open.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        WebView webView = screen.findViewById(com.obtanex.drawerwithswipetabs.R.id.wv_nb_screen);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertFalse(screen.isFinishing());

        Intent intent = payment("1500");
        intent.removeExtra("amt");
        Robolectric.buildActivity(PayActivity.class, intent).setup();
        assertEquals("Missing Mandatory Parameter amt", AppTest.message(AppTest.dialog()));
    }
}
