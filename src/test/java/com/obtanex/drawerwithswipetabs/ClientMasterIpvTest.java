package com.obtanex.drawerwithswipetabs;

import static com.obtanex.drawerwithswipetabs.AreaDSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.Constants;
import com.obtanex.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

/** D7 client master, D8 IPV status, D9 IPV documents, D15 NSDL e-sign. */
@RunWith(RobolectricTestRunner.class)
public class ClientMasterIpvTest {

    private LDMenus menus;

    @Before
    public void loggedIn() {
        menus = AppTest.loginLD();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean alertSays(String text) {
        return ShadowAlertDialog.getLatestAlertDialog() != null
                && AppTest.message(ShadowAlertDialog.getLatestAlertDialog()).contains(text);
    }

    @Test
    public void d7_clientMasterMenuOpensItsDetailScreens() throws Exception {
        menus.findViewById(R.id.btnClientMaster).performClick();
        CLientMasterMenus menu = next(menus, CLientMasterMenus.class);
        menu.findViewById(R.id.btnClmClientInfo).performClick();
        ClmClientInfo info = next(menu, ClmClientInfo.class);
        // The terminal code comes from the login (encrypted), the dates from the client master.
        assertEquals(": T001", text(info, R.id.txtTerminalId));
        assertEquals(": 01/04/2020", text(info, R.id.txtdateofOpening));
        assertEquals(": 15/08/1990", text(info, R.id.txtDob));
        menu.findViewById(R.id.btnClmFamilyMaster).performClick();
        ListView family = next(menu, ClmFamilyMaster.class).findViewById(R.id.lstGDList);
        AppTest.waitFor(() -> family.getAdapter() != null);
        assertEquals(2, family.getAdapter().getCount());
        menu.findViewById(R.id.btnClmBrokerage).performClick();
        ClientMasterBrokerageMain brokerage = next(menu, ClientMasterBrokerageMain.class);
        Fragment tabs = brokerage.getSupportFragmentManager().getFragments().get(0);
        AppTest.waitFor(() -> !tabs.getChildFragmentManager().getFragments().isEmpty());
        ListView jobbing = tabs.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.lstJobing);
        AppTest.waitFor(() -> jobbing.getAdapter() != null);
        assertEquals(1, jobbing.getAdapter().getCount());
        menu.findViewById(R.id.btnClmBankDetails).performClick();
        next(menu, ClmBankDetails.class);
    }

    @Test
    public void d8_ipvStatusListsTheCheck() throws Exception {
        menus.findViewById(R.id.btnIpvStatus).performClick();
        ListView list = next(menus, IPVStatus.class).findViewById(R.id.lstScripList);
        AppTest.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
    }

    /** The user picks an image in the gallery; the test plays the gallery app. */
    static void pick(NewIPVDocuments screen, int button, String name) {
        screen.findViewById(button).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.gallery).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://media/external/images/media/" + name);
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList("_display_name"));
        cursor.setResults(new Object[][]{{name + ".png"}});
        shadowOf(screen.getContentResolver()).setCursor(image, cursor);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(screen.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void d9_ipvDocumentsAreUploadedAndSaved() {
        // What the IPV video step leaves for the document screen.
        Constants.IPVType = "normal";
        Constants.vidBase64 = "AAAA";
        Constants.videoPath = "IPVDEMO01.mp4";
        Constants.txtDocumentMode = "Aadhaar|Passport";
        NewIPVDocuments screen = Robolectric.buildActivity(NewIPVDocuments.class).setup().get();
        pick(screen, R.id.btnDocumentBrowse, "photo");
        pick(screen, R.id.btnDocumentBrowse1, "pan");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Please upload at least 1 address proof", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.btnDocumentBrowse2, "address");
        screen.findViewById(R.id.btnSave).performClick();
        AppTest.waitFor(() -> alertSays("saved successfully"));
    }

    @Test
    public void d15_nsdlEsignCompletes() {
        // What the re-KYC save leaves when the e-sign goes through NSDL.
        Constants.NSDLEsignUrl = "https://service.example/esign/";
        Constants.NSDLFinalString = "aadhaar.pdf|REF1|doc.pdf";
        NSDLEsignActivity screen = Robolectric.buildActivity(NSDLEsignActivity.class).setup().get();
        WebView page = screen.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(Constants.NSDLEsignUrl + "GenerateRequestXML.aspx?DocumentName="));
        // The signing site returns to its status page, as the WebView would report it.
        shadowOf(page).getWebViewClient().onPageFinished(page, Constants.NSDLEsignUrl + "EsignStatus.aspx?Status=Success~DEMO%20CLIENT~doc_s.pdf");
        AppTest.waitFor(() -> alertSays("completed successfully"));
    }
}
