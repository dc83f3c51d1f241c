package com.obtanex.drawerwithswipetabs.AccountClosure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.LDMenus;
import com.obtanex.drawerwithswipetabs.MainActivity;
import com.obtanex.drawerwithswipetabs.R;
import com.obtanex.drawerwithswipetabs.Rkyc.RekycTest;
import com.obtanex.testsupport.AppTest;
import com.torvenor.in.esign2sdk.TorvenorEsignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountClosureTest {

    @Before
    public void realSpinnerSelection() {
        // Android reports a spinner selection only when it changes; Robolectric's spinner by default reports every
        // setSelection, which the DP ID listener (it calls setSelection itself) would answer forever.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinnersAsBefore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The close-account tile of DEMO1's menu: the camera consent, the closure OTP, then the closure screen. */
    private static AccountClosureUserIP closureScreen(LDMenus menus) {
        RekycTest.tapWithConsent(menus, R.id.btnCloseAccount);
        AppTest.waitFor(() -> menus.otpDialog != null && menus.otpDialog.isShowing());
        ((EditText) menus.otpDialog.findViewById(R.id.edtOtp)).setText("123456");
        menus.otpDialog.findViewById(R.id.btnSubmitOTP).performClick();
        Intent opened = RekycTest.started(menus, AccountClosureUserIP.class);
        ShadowAlertDialog.reset();
        AccountClosureUserIP screen = Robolectric.buildActivity(AccountClosureUserIP.class, opened).setup().get();
        settle();
        return screen;
    }

    /**
     * Waits, as the user does, until the holding date and holding check the screen asks for have come back (1 s
     * with nothing left to run): the screen routes each reply by its latest request only.
     */
    private static void settle() {
        long quietSince = System.currentTimeMillis(), end = quietSince + 15_000;
        while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle() || !Duration.ZERO.equals(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime())) {
                quietSince = System.currentTimeMillis();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void k15_closeTradingAccountAndESignIt() {
        AccountClosureUserIP screen = closureScreen(RekycTest.menus());
        screen.saveButton.performClick();
        assertEquals("Please select atleast one option from the checkbox", ShadowToast.getTextOfLatestToast());
        screen.tradingCheckBox.setChecked(true);
        screen.saveButton.performClick();
        // E-sign by the mobile number the closure OTP step named.
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // updatecloseaccount gives document DOC5567, which goes to the e-sign SDK's screen with the chosen mobile.
        ShadowActivity.IntentForResult esign = esignAfterTheDocument(screen);
        assertEquals("DOC5567", esign.intent.getStringExtra("DOCUMENT_ID"));
        assertEquals("9800000001", esign.intent.getStringExtra("EMAIL_ID"));
        // Signed: the screen records it with UpdateEsignbdet (the request's reference number and client code from
        // the closure's reply), whose reply tells the closure's outcome; OK leads back to the start's firm list.
        ShadowAlertDialog.reset();
        shadowOf(screen).receiveResult(esign.intent, 1, new Intent().putExtra("DOCUMENT_ID", "DOC5567"));
        AlertDialog saved = AppTest.dialog();
        assertEquals("Closure Request saved successfully on " + Constants.ConTodayDate + " with txn id as 5567", AppTest.message(saved));
        assertTrue(Constants.AccClosuredigiocall);
        assertEquals(Constants.LD_UID, screen.clientCode);
        saved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RekycTest.started(screen, MainActivity.class);
    }

    /** The "document created" alert once the closure is saved, its OK, and the e-sign screen it leads to. */
    private static ShadowActivity.IntentForResult esignAfterTheDocument(Activity screen) {
        ShadowAlertDialog.reset();
        AlertDialog created = AppTest.dialog();
        assertTrue(AppTest.message(created).startsWith("Your modification Doucment is created successfully."));
        created.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        AppTest.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                && TorvenorEsignActivity.class.getName().equals(next[0].intent.getComponent().getClassName()));
        return next[0];
    }

    /** The closing image of the holding report, its OK, and the gallery: the chooser it starts. */
    private static Intent gallery(AccountClosureMain report) {
        report.findViewById(R.id.accountClose).performClick();
        AlertDialog ask = AppTest.dialog();
        assertEquals("Please upload holding transfer form, dully filled by you", AppTest.message(ask));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != ask);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        return shadowOf(report).getNextStartedActivityForResult().intent;
    }

    @Test
    public void k16_cdslHoldingsLeadToTheHoldingReportAndItsTransferFormThroughToTheClosure() throws Exception {
        // The login's reply carries the client's CDSL BO ID (encrypted), which the screen lists; its holding and
        // closing dates come from the start's CDSL firm.
        AccountClosureUserIP screen = closureScreen(RekycTest.menus());
        assertEquals("1204567800012345", screen.cdslBoidEdit.getText().toString());
        assertEquals("31/03/" + AppTest.YEAR.substring(0, 4), screen.cdslClosingEdit.getText().toString());
        screen.cdslCheckBox.setChecked(true);
        settle();
        // The holding check finds CDSL holdings: saving without a transfer form opens the holding report.
        screen.saveButton.performClick();
        assertEquals("Please upload transfer form", ShadowToast.getTextOfLatestToast());
        AccountClosureMain report = Robolectric.buildActivity(AccountClosureMain.class, RekycTest.started(screen, AccountClosureMain.class)).setup().get();
        ExpandableListView holdings = report.cdslHoldingReportFragment.getView().findViewById(R.id.lstCDSLHldLst);
        AppTest.waitFor(() -> holdings.getExpandableListAdapter() != null && holdings.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals("47005.00", ((TextView) report.cdslHoldingReportFragment.getView().findViewById(R.id.txtgrm)).getText().toString());
        // The closing image asks for the transfer form; coming back from the gallery without a pick is refused.
        shadowOf(report).receiveResult(gallery(report), Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked any Image !!!!", ShadowToast.getTextOfLatestToast());
        // The device's gallery gives one picture of the form; its preview's Upload sends it.
        Uri form = Uri.parse("content://com.android.externalstorage.documents/document/primary%3APictures%2Ftransfer.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE));
        row.setResults(new Object[][]{{"transfer.png", (long) png.size()}});
        shadowOf(report.getContentResolver()).setCursor(form, row);
        shadowOf(report.getContentResolver()).registerInputStreamSupplier(form, () -> new ByteArrayInputStream(png.toByteArray()));
        ShadowAlertDialog.reset();
        shadowOf(report).receiveResult(gallery(report), Activity.RESULT_OK, new Intent().setData(form));
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnUpload) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpload).performClick();
        // Stored by the server, the form's upload leads to the e-sign choice: by the mobile number.
        ShadowAlertDialog.reset();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Files.exists(StubServer.uploadsDir().resolve(Constants.AccClosureFormName)));
        // The closure's reply names document DOC5567 for the e-sign; signed, UpdateEsignbdet tells the outcome.
        ShadowActivity.IntentForResult esign = esignAfterTheDocument(report);
        assertEquals("DOC5567", esign.intent.getStringExtra("DOCUMENT_ID"));
        ShadowAlertDialog.reset();
        shadowOf(report).receiveResult(esign.intent, 1, new Intent().putExtra("DOCUMENT_ID", "DOC5567"));
        assertEquals("Closure Request saved successfully on " + Constants.ConTodayDate + " with txn id as 5567",
                AppTest.message(AppTest.dialog()));
    }
}
