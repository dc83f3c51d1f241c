package com.obtanex.drawerwithswipetabs.AccountClosure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.LDMenus;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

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
        ShadowAlertDialog.reset();
        AlertDialog created = AppTest.dialog();
        assertTrue(AppTest.message(created).startsWith("Your modification Doucment is created successfully."));
        created.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // updatecloseaccount gives document DOC5567, which goes to the e-sign SDK's screen with the chosen mobile.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        AppTest.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                && TorvenorEsignActivity.class.getName().equals(next[0].intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult esign = next[0];
        assertEquals("DOC5567", esign.intent.getStringExtra("DOCUMENT_ID"));
        assertEquals("9800000001", esign.intent.getStringExtra("EMAIL_ID"));
        // Signed: the screen records it with UpdateEsignbdet (the request's reference number and client code from
        // the closure's reply), whose reply stops the progress bar.
        shadowOf(screen).receiveResult(esign.intent, 1, new Intent().putExtra("DOCUMENT_ID", "DOC5567"));
        AppTest.waitFor(() -> screen.progressBar.getVisibility() == View.INVISIBLE);
        assertTrue(Constants.AccClosuredigiocall);
        assertEquals("5567", AccountClosureUserIP.RekycDocRefNo);
        assertEquals(Constants.LD_UID, screen.clientCode);
    }

    @Test
    public void k16_cdslHoldingsLeadToTheHoldingReportAndItsTransferForm() throws Exception {
        // The login's reply carries the client's CDSL BO ID (encrypted), which the screen lists.
        AccountClosureUserIP screen = closureScreen(RekycTest.menus());
        assertEquals("1204567800012345", screen.cdslBoidEdit.getText().toString());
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
        report.findViewById(R.id.accountClose).performClick();
        AlertDialog ask = AppTest.dialog();
        assertEquals("Please upload holding transfer form, dully filled by you", AppTest.message(ask));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != ask);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(report).getNextStartedActivityForResult();
        shadowOf(report).receiveResult(gallery.intent, android.app.Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked any Image !!!!", ShadowToast.getTextOfLatestToast());
    }
}
