package com.obtanex.drawerwithswipetabs.AccountClosure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;
import com.obtanex.testsupport.AppTest;
import com.torvenor.in.esign2sdk.TorvenorEsignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountClosureTest {

    private AccountClosureUserIP screen;
    /** The login's CDSL values, which this screen's holding-date step overwrites for the whole process. */
    private String[] cdslLogin;
    private String[] dpIds;

    @Before
    public void openClosureScreen() throws Exception {
        // Android reports a spinner selection only when it changes; Robolectric's spinner by default reports every
        // setSelection, which the DP ID listener (it calls setSelection itself) would answer forever.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        AppTest.behindLicence();
        cdslLogin = new String[]{Constants.ConCDSLUsrId, Constants.CdslHoldingDate, Constants.CdslClosingDate, Constants.Dpusername};
        dpIds = Constants.DpId;
        Constants.LD_UID = AESUtils.encrypt("DEMO1");
        // What the login and the closure OTP step (LDMenus) leave for this screen: the DP IDs and mobile*email.
        Constants.DpId = new String[]{AESUtils.encrypt("1208160000000001")};
        Constants.Dpusername = "";
        Constants.AccClosureIdentifier = "9800000001*client@mail.example";
        Constants.EsignMethod = "";
        screen = Robolectric.buildActivity(AccountClosureUserIP.class).setup().get();
        settle();
    }

    /**
     * Waits, as the user does, until the holding date and holding check the screen asks for on opening have come
     * back (1 s with nothing left to run): the screen routes each reply by its latest request only.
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

    @After
    public void spinnersAsBefore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        Constants.ConCDSLUsrId = cdslLogin[0];
        Constants.CdslHoldingDate = cdslLogin[1];
        Constants.CdslClosingDate = cdslLogin[2];
        Constants.Dpusername = cdslLogin[3];
        Constants.DpId = dpIds;
    }

    @Test
    public void k15_closeTradingAccountAndESignIt() {
        screen.saveButton.performClick();
        assertEquals("Please select atleast one option from the checkbox", ShadowToast.getTextOfLatestToast());
        screen.tradingCheckBox.setChecked(true);
        screen.saveButton.performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // updatecloseaccount gives document 5567, which goes to the e-sign SDK's screen with the chosen mobile.
        AppTest.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult esign = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TorvenorEsignActivity.class.getName(), esign.intent.getComponent().getClassName());
        assertEquals("5567", esign.intent.getStringExtra("DOCUMENT_ID"));
        assertEquals("9800000001", esign.intent.getStringExtra("EMAIL_ID"));
        // Signed: the screen records it with UpdateEsignbdet, whose reply stops the progress bar.
        shadowOf(screen).receiveResult(esign.intent, 1, new Intent().putExtra("DOCUMENT_ID", "5567"));
        AppTest.waitFor(() -> screen.progressBar.getVisibility() == View.INVISIBLE);
        assertTrue(Constants.AccClosuredigiocall);
    }

    @Test
    public void k16_holdingReportBeforeClosureAsksForTheTransferForm() {
        // What the CDSL holding check (GetClientHoldingReport) leaves when the account still holds shares.
        Constants.CDSLHoldingexists = "Y";
        Constants.NSDLHoldingstatus = "N";
        Constants.CdslHoldingTotal = "25005.00";
        Constants.ConCDSLHldReport = "99~0~{\"GT\":[{\"CHOLDINGTYPEDESCRIPTION\":\"Free\",\"CISINCODE\":\"INE000A01001\","
                + "\"NHOLDINGQTY\":\"10\",\"NRATE\":\"2500.5\",\"NAMT\":\"25005\",\"CISINSHORTNAME\":\"DEMO SCRIP\"}]}~25005.00";
        AccountClosureMain report = Robolectric.buildActivity(AccountClosureMain.class).setup().get();
        ExpandableListView holdings = report.cdslHoldingReportFragment.getView().findViewById(R.id.lstCDSLHldLst);
        AppTest.waitFor(() -> holdings.getExpandableListAdapter() != null && holdings.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("25005.00", ((TextView) report.cdslHoldingReportFragment.getView().findViewById(R.id.txtgrm)).getText().toString());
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
