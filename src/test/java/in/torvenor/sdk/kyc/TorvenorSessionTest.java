/*
 * Checks that a KYC session started against the sandbox reports failure to the host screen and
 * never reports success. The session is initialised with the host and a config, then started. The
 * main looper is idled so that the session's posted work runs. The host's reflective callbacks
 * then record the outcome.
 */
package in.torvenor.sdk.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TorvenorSessionTest {

    /** A host screen with the KYC callbacks the session finds by reflection. */
    public static class Host extends AppCompatActivity {
        String success;
        String failure;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        public void onTorvenorKycSuccess(String docId, String txnId) {
            success = docId + "|" + txnId;
        }

        public void onTorvenorKycFailure(String docId, String message) {
            // The message is stored directly followed by docId, with no separator, so a failure
            // for KID1 is expected as SERVICE_UNAVAILABLE + "KID1".
            failure = message + docId;
        }
    }

    @Test
    public void x2_kycSessionReportsFailureToHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TorvenorKycConfig config = new TorvenorKycConfig();
        config.setEnvironment(TorvenorEnvironment.SANDBOX);
        TorvenorSession session = new TorvenorSession();
        session.init(host, config);
        session.startSession("TXN1", "client@mail.example", "KID1");
        // Runs the work the session posted to the main looper, so the callback has fired before
        // the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(host.success);
        assertEquals(TorvenorSession.SERVICE_UNAVAILABLE + "KID1", host.failure);
    }
}
