/*
 * Checks how the offline-KYC web view fragment reports errors to its host. Host shows the fragment
 * in a bare container and records the code and message of any error. Host.baseUrl must be set
 * before the activity is built, because onCreate reads it. One test waits for a refused
 * requester-details call and checks that a 503 is reported. The other removes the network and
 * expects error 1004 during setup, with no page loaded.
 */
package in.torvenor.sdk.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obtanex.testsupport.AppTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TorvenorExternalWebViewTest {

    static final String UIDAI_PAGE = "https://resident.uidai.gov.in/offline-kyc";

    /** A host screen that shows the offline-KYC web view fragment and keeps what it reports. */
    public static class Host extends AppCompatActivity implements TorvenorExternalWebViewFragment2.TorvenorExternalWebViewListener {
        /**
         * Static because onCreate reads it while Robolectric builds the activity, before any
         * instance exists for a test to set.
         */
        static String baseUrl;
        /**
         * Volatile because the error can arrive on another thread while the test polls this field.
         */
        volatile Integer errorCode;
        volatile String errorMessage;
        TorvenorExternalWebViewFragment2 fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The fragment transaction adds into a container by id, so the container needs one.
            container.setId(android.view.View.generateViewId());
            setContentView(container);
            fragment = TorvenorExternalWebViewFragment2.newInstance(UIDAI_PAGE, "CID1", "SECRET1", "native_session", baseUrl);
            fragment.setTorvenorExternalWebViewListener(this);
            // commitNow makes the fragment's view exist as soon as setup returns, which lets the
            // tests look up the web view at once.
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }

        @Override
        public void onExternalWebViewError(int code, String message) {
            errorMessage = message;
            // errorCode is written last, so once the polling thread sees it non-null, the volatile
            // write ordering guarantees that errorMessage is visible too.
            errorCode = code;
        }

        @Override
        public void onHttpNetworkError(boolean showRetryOption) {
        }

        @Override
        public void onPhysicalKycDownloadSuccess(File zipFile, String password, String xmlBase64) {
        }
    }

    @Test
    public void x5_webViewFragmentReportsKycServiceFailureToHost() {
        AppTest.server();
        // Points the fragment's API calls at the test server host.
        Host.baseUrl = "https://" + StubServer.HOST;
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        WebView webView = host.fragment.getView().findViewById(R.id.torvenor_external_web_view);
        assertEquals(UIDAI_PAGE, shadowOf(webView).getLastLoadedUrl());
        // The consent texts come from the KYC API's requester details; its stand-in refuses.
        AppTest.waitFor(() -> host.errorCode != null);
        // The refusal comes through as HTTP status 503, together with the service's own message.
        assertEquals(503, (int) host.errorCode);
        assertEquals("KYC service is not available", host.errorMessage);
    }

    @Test
    public void x5_webViewFragmentWithoutNetworkReportsError() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Host.baseUrl = "https://" + StubServer.HOST;
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        // Checked with no waiting, because this error is reported during setup.
        assertEquals(1004, (int) host.errorCode);
        assertEquals("Network not available", host.errorMessage);
        WebView webView = host.fragment.getView().findViewById(R.id.torvenor_external_web_view);
        // Without a network, the fragment never loads its page.
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }
}
