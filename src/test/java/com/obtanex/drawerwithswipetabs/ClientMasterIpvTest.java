/*
 * Robolectric tests of the client master, IPV status, in-person verification and e-sign flows.
 * Before each test AppTest logs in. Most tests tap a menu tile and open each started screen with
 * AreaDSteps.next, which checks the screen class and builds the screen from the started intent;
 * values then come from server replies and are read with text and alertSays. pick and record act
 * as the device's gallery and camera apps: they register content-resolver data and return a result
 * to the waiting screen. d15 sets the static Constants.EsignMethod and restores it in a finally
 * block, so later tests start with an empty value.
 */
package com.obtanex.drawerwithswipetabs;

import static com.obtanex.drawerwithswipetabs.AreaDSteps.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.Rkyc.NewKycActivity;
import com.obtanex.drawerwithswipetabs.Rkyc.RKycIPV;
import com.obtanex.drawerwithswipetabs.Rkyc.RKycVideoCapture;
import com.obtanex.drawerwithswipetabs.Rkyc.RekycTest;
import com.obtanex.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.StubServer;

/** D7 client master, D8 IPV status, D9 IPV from its tile (OTP, video, form, documents), D15 NSDL e-sign. */
@RunWith(RobolectricTestRunner.class)
public class ClientMasterIpvTest {

    /**
     * Filled before every test by loginLD; the CLIENT2 tests and d9 log in again through their own
     * calls and ignore it.
     */
    private LDMenus menus;

    @Before
    public void loggedIn() {
        menus = AppTest.loginLD();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The null check comes first because getLatestAlertDialog has nothing before any alert or
     * after ShadowAlertDialog.reset; AppTest.message then reads the alert's text.
     */
    static boolean alertSays(String text) {
        return ShadowAlertDialog.getLatestAlertDialog() != null
                && AppTest.message(ShadowAlertDialog.getLatestAlertDialog()).contains(text);
    }

    /** The client master menu, opened from the LD menu of the given client once logged in. */
    private static CLientMasterMenus clientMasterOf(String client) {
        // Logs in with AppTest.SETTINGS as the given client code, so the client master data shown
        // is that client's.
        LDMenus menus = AppTest.loginLD(AppTest.SETTINGS, client);
        menus.findViewById(R.id.btnClientMaster).performClick();
        return next(menus, CLientMasterMenus.class);
    }

    @Test
    public void d7_clientMasterMenuOpensItsDetailScreens() throws Exception {
        menus.findViewById(R.id.btnClientMaster).performClick();
        CLientMasterMenus menu = next(menus, CLientMasterMenus.class);
        menu.findViewById(R.id.btnClmClientInfo).performClick();
        ClmClientInfo info = next(menu, ClmClientInfo.class);
        // The terminal code comes from the login (encrypted), the dates from the client master.
        assertEquals(": T001", text(info, R.id.txtTerminalId));
        // Each value carries the ": " prefix that the screen puts before it.
        assertEquals(": 01/04/2020", text(info, R.id.txtdateofOpening));
        assertEquals(": 15/08/1990", text(info, R.id.txtDob));
        menu.findViewById(R.id.btnClmFamilyMaster).performClick();
        ListView family = next(menu, ClmFamilyMaster.class).findViewById(R.id.lstGDList);
        // The adapter is set only after the reply arrives, so the test waits before counting rows.
        AppTest.waitFor(() -> family.getAdapter() != null);
        assertEquals(2, family.getAdapter().getCount());
        menu.findViewById(R.id.btnClmBrokerage).performClick();
        ClientMasterBrokerageMain brokerage = next(menu, ClientMasterBrokerageMain.class);
        // The brokerage screen's first fragment hosts the tabs, and its pages are child fragments
        // added after the pager is set up, hence the wait.
        Fragment tabs = brokerage.getSupportFragmentManager().getFragments().get(0);
        AppTest.waitFor(() -> !tabs.getChildFragmentManager().getFragments().isEmpty());
        // The first page holds the jobbing list, expected here with one row.
        ListView jobbing = tabs.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.lstJobing);
        AppTest.waitFor(() -> jobbing.getAdapter() != null);
        assertEquals(1, jobbing.getAdapter().getCount());
        menu.findViewById(R.id.btnClmBankDetails).performClick();
        next(menu, ClmBankDetails.class);
    }

    /**
     * D7: for a client whose master row has no opening date (JSON null; the stand-in answers so for CLIENT2), the fields
     * after it are still filled, and a client without any telephone number shows none.
     */
    @Test
    public void d7_clientWithoutOpeningDateStillShowsTheRestOfTheProfile() {
        CLientMasterMenus menu = clientMasterOf("CLIENT2");
        menu.findViewById(R.id.btnClmClientInfo).performClick();
        ClmClientInfo info = next(menu, ClmClientInfo.class);
        assertEquals(": 15/08/1990", text(info, R.id.txtDob));
        assertEquals(": Head Office", text(info, R.id.txtBranchName));
        // With no telephone number the field holds a single space rather than an empty string.
        assertEquals(" ", text(info, R.id.txtaddTelephone));
    }

    /** D7: CLIENT2's client master has no DP rows; leaving the DP details before their "No Record Found" alert is due shows no alert on the closed screen. */
    @Test
    public void d7_dpDetailsLeftBeforeTheirAlertShowNone() {
        CLientMasterMenus menu = clientMasterOf("CLIENT2");
        menu.findViewById(R.id.btnClmDpDetails).performClick();
        // Clears any alert shown earlier, so only an alert raised after leaving the DP details
        // would count.
        ShadowAlertDialog.reset();
        next(menu, ClientMasterDpDetails.class).onBackPressed();
        // A fixed 1.5 s wait gives the delayed "No Record Found" alert time to appear if the
        // closed screen still raised it.
        long end = System.currentTimeMillis() + 1500;
        AppTest.waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(alertSays("No Record Found"));
    }

    @Test
    public void d8_ipvStatusListsTheCheck() throws Exception {
        menus.findViewById(R.id.btnIpvStatus).performClick();
        ListView list = next(menus, IPVStatus.class).findViewById(R.id.lstScripList);
        AppTest.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // Builds the first row's view from the adapter and reads its second text line, which
        // carries the verifier and the remark.
        String check = ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text2)).getText().toString();
        assertTrue(check, check.contains("Checked by Verifier Two") && check.contains("Remark - Video and documents verified"));
    }

    /** The user picks an image in the gallery; the test plays the gallery app. */
    static void pick(NewIPVDocuments screen, int button, String name) {
        screen.findViewById(button).performClick();
        // The browse button opens a dialog offering the gallery; choosing it starts an activity
        // for result.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.gallery).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The gallery hands back a content URI under the media images path that ends in the given
        // name.
        Uri image = Uri.parse("content://media/external/images/media/" + name);
        RoboCursor cursor = new RoboCursor();
        // The cursor answers the screen's query for the display name, giving the name plus ".png".
        cursor.setColumnNames(Collections.singletonList("_display_name"));
        cursor.setResults(new Object[][]{{name + ".png"}});
        shadowOf(screen.getContentResolver()).setCursor(image, cursor);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The URI opens to the bytes of a 20 by 20 PNG, so the screen decodes a real image.
        shadowOf(screen.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        // Returns RESULT_OK with the URI as data, as the gallery app does for a pick.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(image));
    }

    /** The device's camera app: it records into the file the intent names and reports RESULT_OK. */
    static byte[] record(RKycVideoCapture screen) throws Exception {
        screen.findViewById(R.id.btnRecordVideo).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, asked.getAction());
        // The camera app writes to the URI passed in EXTRA_OUTPUT, so the test writes the clip
        // there.
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] clip = "a recorded clip".getBytes(StandardCharsets.UTF_8);
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            out.write(clip);
        }
        // The result carries no data, so the recorded clip exists only at the output URI.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        return clip;
    }

    @Test
    public void d9_k13_ipvFromTheTileUploadsTheRecordedVideoAndDocuments() throws Exception {
        LDMenus menus = AppTest.loginLD();
        // The user allows camera and microphone when the system asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        menus.findViewById(R.id.btnInPerson).performClick();
        // The consent checkbox is ticked before OK, which then leads to the OTP dialog that the
        // next wait looks for.
        AlertDialog consent = AppTest.dialog();
        ((CheckBox) consent.findViewById(R.id.dialog_checkbox)).setChecked(true);
        consent.findViewById(R.id.button_ok).performClick();
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edtOtp) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.edtOtp)).setText("123456");
        otp.findViewById(R.id.btnSubmitOTP).performClick();

        RKycVideoCapture video = next(menus, RKycVideoCapture.class);
        // The message shown must match exactly, including the line break between its two values.
        assertEquals("Please read out: 4821\n9800000001", ((TextView) video.findViewById(R.id.txtVideoMessage)).getText().toString());
        // record returns the bytes it wrote, so they can be compared with the uploaded file at the
        // end.
        byte[] clip = record(video);

        RKycIPV form = next(video, RKycIPV.class);
        EditText father = form.findViewById(R.id.edtFatherSpName);
        // The KRA details of the IPVOtp reply fill the form.
        AppTest.waitFor(() -> "SHYAM KUMAR".equals(father.getText().toString()));
        form.findViewById(R.id.btnSave).performClick();
        // The first save is refused because annual income and declaration date are still empty;
        // the next lines fill them in.
        assertEquals("Please fill all details", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edtAnnualInc)).setText("120000");
        ((EditText) form.findViewById(R.id.edtDeclarationDt)).setText("02/01/2024");
        form.findViewById(R.id.btnSave).performClick();

        NewIPVDocuments screen = next(form, NewIPVDocuments.class);
        pick(screen, R.id.btnDocumentBrowse, "photo");
        pick(screen, R.id.btnDocumentBrowse1, "pan");
        screen.findViewById(R.id.btnSave).performClick();
        // Photo and PAN alone are refused; the third browse button supplies the address proof that
        // saving needs.
        assertEquals("Please upload at least 1 address proof", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.btnDocumentBrowse2, "address");
        screen.findViewById(R.id.btnSave).performClick();
        AppTest.waitFor(() -> alertSays("saved successfully"));
        // The stand-in keeps the uploaded files under the names sent: the clip is the one recorded.
        assertTrue(Constants.videoPath.startsWith("IPV_"));
        // Constants.videoPath names the uploaded clip, and the file stored under that name must
        // hold exactly the recorded bytes.
        assertArrayEquals(clip, Files.readAllBytes(StubServer.uploadsDir().resolve(Constants.videoPath)));
    }

    @Test
    public void d15_nsdlEsignOfTheRekycChangeCompletes() {
        // Nothing in the program sets the e-sign mode (Constants.EsignMethod); the NSDL one is chosen here.
        Constants.EsignMethod = "nsdl";
        try {
            // RekycTest builds the rekyc hub and records a demat change, so there is a document to
            // sign.
            NewKycActivity hub = RekycTest.hub();
            RekycTest.dematChanged(hub);
            hub.findViewById(R.id.llESign).performClick();
            // OK on the e-sign alert starts the signing screen, which the test then builds from
            // the started intent.
            AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            NSDLEsignActivity screen = Robolectric.buildActivity(NSDLEsignActivity.class, RekycTest.started(hub, NSDLEsignActivity.class)).setup().get();
            WebView page = screen.findViewById(R.id.webview);
            // The document the updateKycdata reply names goes to the signing site.
            assertTrue(shadowOf(page).getLastLoadedUrl().contains("GenerateRequestXML.aspx?DocumentName=RKYC10234.pdf&"));
            // The signing site returns to its status page, as the WebView would report it.
            shadowOf(page).getWebViewClient().onPageFinished(page, "EsignStatus.aspx?Status=Success~DEMO%20CLIENT~RKYC10234_s.pdf");
            AppTest.waitFor(() -> alertSays("completed successfully"));
        } finally {
            // Resets the static mode even when an assertion fails, so other tests see the empty
            // value.
            Constants.EsignMethod = "";
        }
    }
}
