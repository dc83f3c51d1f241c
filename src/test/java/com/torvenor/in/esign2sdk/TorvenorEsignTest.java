/*
 * Drives the signing flow through Robolectric, from the host's esign call to the host callback
 * that reports the outcome. startSigning builds the host, configures and calls esign, and takes
 * the intent the host started. It then builds the signing activity from that intent. returnToHost
 * hands the signing screen's result back to the host. The tests then check which of the host's two
 * fields was filled. returnToHost reads the host and request fields that startSigning sets, so it
 * must only run after startSigning.
 */
package com.torvenor.in.esign2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TorvenorEsignTest {

    /** A host screen with the two callbacks the SDK finds by reflection. */
    public static class Host extends AppCompatActivity {
        /**
         * Filled only by onSigningSuccess as "docId|message"; the tests expect null here when the
         * flow ends in failure.
         */
        String success;
        String failure;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the activity is created with the SDK theme
            // and not the manifest default.
            setTheme(R.style.TorvenorEsignSDKTheme);
            super.onCreate(savedInstanceState);
        }

        /**
         * The name and the parameter types are what the reflective lookup has to match.
         */
        public void onSigningSuccess(String docId, String message) {
            success = docId + "|" + message;
        }

        /**
         * Recorded as "docId|code|message", so a cancel with code 0 for DOC1 begins "DOC1|0|".
         */
        public void onSigningFailure(String docId, int code, String message) {
            failure = docId + "|" + code + "|" + message;
        }
    }

    private Host host;
    /**
     * Kept so returnToHost can hand the same intent to receiveResult, which ties the result to the
     * start it answers.
     */
    private Intent request;

    private TorvenorEsignActivity startSigning() throws Exception {
        host = Robolectric.buildActivity(Host.class).setup().get();
        TorvenorConfig config = new TorvenorConfig();
        config.setEnvironment(TorvenorEnvironment.SANDBOX);
        config.setServiceMode(TorvenorServiceMode.OTP);
        config.setLogo("https://service.example/logo.png");
        Torvenor torvenor = new Torvenor();
        torvenor.init(host, config);
        torvenor.esign("DOC1", "client@mail.example");
        // Runs the pending main-looper work, so any start the SDK posts has happened before the
        // next started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        request = shadowOf(host).getNextStartedActivity();
        assertEquals(TorvenorEsignActivity.class.getName(), request.getComponent().getClassName());
        // setup() runs create, start and resume with the captured intent, so the signing screen
        // reads the extras esign put there.
        return Robolectric.buildActivity(TorvenorEsignActivity.class, request).setup().get();
    }

    private void returnToHost(TorvenorEsignActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        // A result only exists once the screen has finished itself, so this fails early if the
        // flow did not end.
        assertTrue(screen.isFinishing());
        // Robolectric does not pass results back by itself; this feeds the screen's result code
        // and intent to the host.
        shadowOf(host).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void x1_signedDocumentReportsSuccessToHost() throws Exception {
        TorvenorEsignActivity screen = startSigning();
        String url = shadowOf(screen.webView).getLastLoadedUrl();
        // The URL carries the document id after the gateway login path, then the email, then the
        // configured logo as a query parameter.
        assertTrue(url, url.startsWith("https://ext.torvenor.in/#/gateway/login/DOC1/"));
        assertTrue(url, url.contains("/client@mail.example?logo=https://service.example/logo.png"));

        // the signing page calls its JavaScript bridge when the document is signed
        screen.sendEvent("SIGNED", "DOC1", "{\"npci_txn_id\":\"NP1\"}");
        returnToHost(screen);

        assertNull(host.failure);
        // The success message is a JSON object that holds "Success" and the transaction id sent
        // with the SIGNED event.
        assertTrue(host.success, host.success.startsWith("DOC1|{"));
        assertTrue(host.success, host.success.contains("\"message\":\"Success\"") && host.success.contains("NP1"));
    }

    @Test
    public void x1_cancelledSigningReportsFailureToHost() throws Exception {
        TorvenorEsignActivity screen = startSigning();
        // Back does not leave at once; it opens a confirmation dialog, and its negative button
        // ends signing.
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        returnToHost(screen);

        assertNull(host.success);
        assertTrue(host.failure, host.failure.startsWith("DOC1|0|"));
        assertTrue(host.failure, host.failure.contains("starting_torvenor"));
    }

    @Test
    public void esignBeforeInitIsRefused() {
        try {
            // fail() throws an AssertionError, which is not an Exception, so the catch below
            // cannot swallow it.
            new Torvenor().esign("DOC1", "client@mail.example");
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof TorvenorException);
        }
    }
}
