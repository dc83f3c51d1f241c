package com.obtanex.drawerwithswipetabs;

import static com.obtanex.drawerwithswipetabs.AreaDSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.Holding;
import com.obtanex.testsupport.AppTest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** D1 to D6: depository holding, transaction and ledger reports, from their input screens. */
@RunWith(RobolectricTestRunner.class)
public class DepositoryReportsTest {

    /** The lead's settings plus an NSDL firm and an earlier year's CDSL firm. */
    static final String SETTINGS = AppTest.SETTINGS.replaceFirst("\\|NA\\|", "|NSDLSVC1|")
            .replace("|x|NA|x|", "|x|<r><NsdlFirmdetail><CFINANCIALYEAR>" + AppTest.YEAR + "</CFINANCIALYEAR><NFIRMNUMBER>1</NFIRMNUMBER></NsdlFirmdetail></r>|x|")
            .replace("</CdslFirmdetail></r>", "</CdslFirmdetail><CdslFirmdetail><CCOMPANYNAME>DEMO DP</CCOMPANYNAME>"
                    + "<CFINANCIALYEAR>2023-2024</CFINANCIALYEAR><NFIRMNUMBER>1</NFIRMNUMBER><NDPID>45678</NDPID>"
                    + "<CMULTIPLEDP>N</CMULTIPLEDP></CdslFirmdetail></r>");

    @BeforeClass
    public static void deviceSpinners() {
        AreaDSteps.deviceSpinners(true);
    }

    @AfterClass
    public static void hostSpinners() {
        AreaDSteps.deviceSpinners(false);
    }

    private LDMenus menus;

    @Before
    public void loggedIn() {
        menus = AppTest.loginLD(SETTINGS);
    }

    /** Taps a share icon, answers Yes, and plays the download manager: the file asked for is completed. */
    static void share(Activity report, int icon) throws Exception {
        Field field = ShadowDownloadManager.class.getDeclaredField("requestMap");
        field.setAccessible(true);
        Map<?, ?> requests = (Map<?, ?>) field.get(null);
        int before = requests.size();
        ShadowAlertDialog.reset();
        report.findViewById(icon).performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(() -> requests.size() > before);
        DownloadManager.Request asked = null;
        for (Object value : requests.values()) {
            asked = (DownloadManager.Request) value;
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(asked);
        assertTrue(String.valueOf(request.getUri()).startsWith(Constants.pdf1stUrl + "sample."));
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The download task sees the file done and offers to share it (its worker ends here, not in a later test).
        AppTest.waitFor(() -> shadowOf(report).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(report).getNextStartedActivity().getAction());
    }

    /** The date column of a transaction list's first row (each group starts with a heading row). */
    static String firstDate(ExpandableListView list) {
        View row = list.getExpandableListAdapter().getChildView(0, 1, false, null, list);
        return ((TextView) row.findViewById(R.id.date)).getText().toString();
    }

    private CDSLHldUsrIP holdingInput() {
        menus.findViewById(R.id.btnCdslHolding).performClick();
        CDSLHldUsrIP input = next(menus, CDSLHldUsrIP.class);
        // The holding dates the stand-in gives: the last financial year's closing date.
        String closing = "31/03/" + AppTest.YEAR.substring(0, 4);
        AppTest.waitFor(() -> ((TextView) input.findViewById(R.id.txtCDSLHldClosingDt)).getText().toString().equals(closing));
        return input;
    }

    @Test
    public void d1_holdingDatesOfAnEarlierReplyAreNotShown() {
        holdingInput();
        // CLIENT2 logs in next; the stand-in's holding date reply for it names no date, so the screen offers today's.
        menus = AppTest.loginLD(SETTINGS, "CLIENT2");
        menus.findViewById(R.id.btnCdslHolding).performClick();
        CDSLHldUsrIP input = next(menus, CDSLHldUsrIP.class);
        assertEquals(Constants.ConTodayDate, ((TextView) input.findViewById(R.id.txtCDSLHldClosingDt)).getText().toString());
    }

    @Test
    public void d1_cdslHoldingOfTheDpIdAndItsPdf() throws Exception {
        CDSLHldUsrIP input = holdingInput();
        // The login gives the DP id encrypted; the screen shows it decrypted.
        assertEquals("1204567800012345", ((Spinner) input.findViewById(R.id.spnmultidpid)).getItemAtPosition(0));
        input.findViewById(R.id.btnCDSLHldSbt).performClick();
        CDSLHldReport report = next(input, CDSLHldReport.class);
        ExpandableListView list = report.findViewById(R.id.lstCDSLHldLst);
        AppTest.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        share(report, R.id.downloadPdf);
    }

    @Test
    public void d1_searchKeepsTheHoldingsThatMatch() {
        CDSLHldUsrIP input = holdingInput();
        input.findViewById(R.id.btnCDSLHldSbt).performClick();
        CDSLHldReport report = next(input, CDSLHldReport.class);
        ExpandableListView list = report.findViewById(R.id.lstCDSLHldLst);
        AppTest.waitFor(() -> list.getExpandableListAdapter() != null);
        EditText search = report.findViewById(R.id.search);
        search.setText("HDFC");
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Pledged", ((Holding) list.getExpandableListAdapter().getGroup(0)).getHolding());
        search.setText("");
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void d1_yearWithoutHoldingsSaysNoRecords() {
        CDSLHldUsrIP input = holdingInput();
        Spinner year = input.findViewById(R.id.ddCDSLFinYrs);
        AppTest.waitFor(() -> year.getCount() == 2);
        year.setSelection(1);
        // The framework reports the pick to the screen, as the device does after its next layout.
        year.getOnItemSelectedListener().onItemSelected(year, year.getSelectedView(), 1, 1);
        input.findViewById(R.id.btnCDSLHldSbt).performClick();
        next(input, CDSLHldReport.class);
        assertEquals("Records Not Found", AppTest.message(AppTest.dialog()));
    }

    @Test
    public void d2_cdslTransactionsOfTheYearAndTheirExcel() throws Exception {
        menus.findViewById(R.id.btnCdslTransaction).performClick();
        CDSLTxnUsrIP input = next(menus, CDSLTxnUsrIP.class);
        input.findViewById(R.id.btnCDSLTxnStSbt).performClick();
        CDSLTxnReport report = next(input, CDSLTxnReport.class);
        ExpandableListView list = report.findViewById(R.id.lstCDSLTxnMainLst);
        AppTest.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertTrue(firstDate(list).matches("\\d\\d,May 2024"));
        share(report, R.id.downloadXls);
    }

    /** Waits as AppTest.waitFor does; a timeout names what never came. */
    static void waitFor(String what, BooleanSupplier condition) {
        try {
            AppTest.waitFor(condition);
        } catch (AssertionError timedOut) {
            throw new AssertionError(what, timedOut);
        }
    }

    /** The CDSL ledger (D3) of the year from its tile, once its two entries are listed. */
    private CDSLFinStatReport cdslLedger() {
        menus.findViewById(R.id.btnCdslFinancial).performClick();
        CDSLFinStatUI input = next(menus, CDSLFinStatUI.class);
        input.findViewById(R.id.btnCDSLFnStSbt).performClick();
        CDSLFinStatReport report = next(input, CDSLFinStatReport.class);
        ListView list = report.findViewById(R.id.lstCDSLFinStat);
        waitFor("the CDSL ledger list was never shown", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return report;
    }

    @Test
    public void d3_cdslLedgerEntriesAndTheirPdf() throws Exception {
        menus.findViewById(R.id.btnCdslFinancial).performClick();
        CDSLFinStatUI input = next(menus, CDSLFinStatUI.class);
        input.findViewById(R.id.btnCDSLFnStSbt).performClick();
        CDSLFinStatReport report = next(input, CDSLFinStatReport.class);
        ListView list = report.findViewById(R.id.lstCDSLFinStat);
        AppTest.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Balances keep their paise.
        assertEquals("607.70", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.lblCDBalance)).getText().toString());
        assertEquals("-357.45 Cr", ((TextView) report.findViewById(R.id.txtgrm)).getText().toString());
        share(report, R.id.downloadPdf);
    }

    /** On a device whose locale writes decimals with a comma, the CDSL (D3) and NSDL (D6) ledgers still list their entries and final balance. */
    @Test
    public void d3_d6_ledgersOnADeviceWithCommaDecimals() {
        Locale device = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            CDSLFinStatReport cdsl = cdslLedger();
            assertEquals("-357.45 Cr", ((TextView) cdsl.findViewById(R.id.txtgrm)).getText().toString());
            menus.findViewById(R.id.btnNsdlFinancial).performClick();
            NSDLFinStatUI input = next(menus, NSDLFinStatUI.class);
            input.findViewById(R.id.btnNSDLFnStSbt).performClick();
            NSDLFinStatReport nsdl = next(input, NSDLFinStatReport.class);
            ListView list = nsdl.findViewById(R.id.lstNSDLFinStat);
            waitFor("the NSDL ledger list was never shown", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            assertEquals("-200.35 Cr", ((TextView) nsdl.findViewById(R.id.txtgrm)).getText().toString());
        } finally {
            Locale.setDefault(device);
        }
    }

    /**
     * After a login on the CDSL tab (S7), the holding, transaction and ledger tiles report on the BO id typed there; after a
     * logout, a login on the LD tab whose reply names two CDSL DP ids lists both, not the id typed before.
     */
    @Test
    public void d1_d3_afterALoginOnTheCdslTab() {
        AppTest.behindLicence(SETTINGS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView firms = main.findViewById(R.id.cdslFirmLst);
        AppTest.waitFor(() -> firms.getAdapter() != null && firms.getAdapter().getCount() > 0);
        firms.performItemClick(null, 0, 0);
        AppTest.waitFor(() -> main.findViewById(R.id.btnCDSLLgSbt) != null);
        ((EditText) main.findViewById(R.id.txtCDSLUid)).setText("12345");
        ((EditText) main.findViewById(R.id.txtCDSLPWD)).setText("Demo@123");
        main.findViewById(R.id.btnCDSLLgSbt).performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "NO": not saved
        menus = next(main, LDMenus.class);
        CDSLHldUsrIP holding = holdingInput();
        assertEquals("1204567800012345", ((Spinner) holding.findViewById(R.id.spnmultidpid)).getItemAtPosition(0));
        holding.findViewById(R.id.btnCDSLHldSbt).performClick();
        ExpandableListView held = next(holding, CDSLHldReport.class).findViewById(R.id.lstCDSLHldLst);
        AppTest.waitFor(() -> held.getExpandableListAdapter() != null);
        menus.findViewById(R.id.btnCdslTransaction).performClick();
        CDSLTxnUsrIP transactions = next(menus, CDSLTxnUsrIP.class);
        transactions.findViewById(R.id.btnCDSLTxnStSbt).performClick();
        ExpandableListView moved = next(transactions, CDSLTxnReport.class).findViewById(R.id.lstCDSLTxnMainLst);
        AppTest.waitFor(() -> moved.getExpandableListAdapter() != null);
        menus.findViewById(R.id.btnCdslFinancial).performClick();
        CDSLFinStatUI ledger = next(menus, CDSLFinStatUI.class);
        ledger.findViewById(R.id.btnCDSLFnStSbt).performClick();
        ListView entries = next(ledger, CDSLFinStatReport.class).findViewById(R.id.lstCDSLFinStat);
        AppTest.waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getCount() == 2);

        // Logout from the profile menu, back to the start, and DPS2 (two CDSL DP ids) logs in on the LD tab.
        menus.userProfileImage.performClick();
        PopupMenu profile = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(profile).getOnMenuItemClickListener().onMenuItemClick(profile.getMenu().findItem(R.id.mnuLogout));
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
        New_LD_Login_Screen loggedOut = next(menus, New_LD_Login_Screen.class);
        loggedOut.onBackPressed();
        MainActivity start = next(loggedOut, MainActivity.class);
        ListView ldFirms = start.findViewById(R.id.listView1);
        AppTest.waitFor(() -> ldFirms.getAdapter() != null && ldFirms.getAdapter().getCount() > 0);
        ldFirms.performItemClick(null, 0, 0);
        New_LD_Login_Screen login = next(start, New_LD_Login_Screen.class);
        ((EditText) login.findViewById(R.id.txtUid)).setText("DPS2");
        ((EditText) login.findViewById(R.id.txtPaswd)).setText("Demo@123");
        login.findViewById(R.id.btnLgSubmit).performClick();
        menus = next(login, LDMenus.class);
        menus.findViewById(R.id.btnCdslTransaction).performClick();
        Spinner dpIds = next(menus, CDSLTxnUsrIP.class).findViewById(R.id.spnmultidpid);
        assertEquals(2, dpIds.getCount());
        assertEquals("1204567800054321", dpIds.getItemAtPosition(1));
    }

    @Test
    public void d4_nsdlHoldingOnTheDate() {
        menus.findViewById(R.id.btnNsdlHolding).performClick();
        NSDLHldUsrIP input = next(menus, NSDLHldUsrIP.class);
        input.findViewById(R.id.btnNSDLHldSbt).performClick();
        NSDLHldReport report = next(input, NSDLHldReport.class);
        ListView list = report.findViewById(R.id.lstNSDLHldLst);
        AppTest.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void d5_nsdlTransactionsByIsin() {
        menus.findViewById(R.id.btnNsdlTransaction).performClick();
        NSDLTxnUsrIP input = next(menus, NSDLTxnUsrIP.class);
        input.findViewById(R.id.btnNSDLTxnStSbt).performClick();
        NSDLTxnReport report = next(input, NSDLTxnReport.class);
        ExpandableListView list = report.findViewById(R.id.lstCDSLTxnMainLst);
        AppTest.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertTrue(firstDate(list).matches("\\d\\d,May 2024"));
    }

    /** The NSDL ledger of the year, submitted from its tile, once its rows are listed. */
    private NSDLFinStatReport nsdlLedger() {
        menus.findViewById(R.id.btnNsdlFinancial).performClick();
        NSDLFinStatUI input = next(menus, NSDLFinStatUI.class);
        input.findViewById(R.id.btnNSDLFnStSbt).performClick();
        NSDLFinStatReport report = next(input, NSDLFinStatReport.class);
        AppTest.waitFor(() -> ((ListView) report.findViewById(R.id.lstNSDLFinStat)).getAdapter() != null);
        return report;
    }

    @Test
    public void d6_nsdlLedgerOfTheYear() {
        NSDLFinStatReport report = nsdlLedger();
        ListView list = report.findViewById(R.id.lstNSDLFinStat);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("300.55", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.lblNSBalance)).getText().toString());
        assertEquals("-200.35 Cr", ((TextView) report.findViewById(R.id.txtgrm)).getText().toString());
    }

    /** D6: the row whose running balance is the final credit balance (negative, shown "Cr") is shown as a credit, not as a debit. */
    @Test
    public void d6_aCreditRowBalanceIsShownAsCredit() {
        NSDLFinStatReport report = nsdlLedger();
        ListView list = report.findViewById(R.id.lstNSDLFinStat);
        View balance = list.getAdapter().getView(1, null, list).findViewById(R.id.lblNSBalance);
        assertEquals("200.35", ((TextView) balance).getText().toString());
        assertEquals(report.getColor(R.color.green), ((ColorDrawable) balance.getBackground()).getColor());
    }

    /** Submits an input screen that the server answers with a message; after OK the screen can be submitted again. */
    static void answeredWithAMessage(Activity input, int submit) {
        ShadowAlertDialog.reset();
        input.findViewById(submit).performClick();
        AlertDialog message = AppTest.dialog();
        assertEquals("01~No NSDL records for this client", AppTest.message(message));
        message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(input.getClass().getSimpleName() + " stayed locked after OK", () -> input.findViewById(submit).isEnabled());
    }

    /** D4, D5, D6: for a client the server has no NSDL records for (NOSCRIP1), each input screen shows the server's message and stays usable. */
    @Test
    public void d4_d5_d6_aServerMessageLeavesTheInputsUsable() {
        menus = AppTest.loginLD(SETTINGS, "NOSCRIP1");
        menus.findViewById(R.id.btnNsdlHolding).performClick();
        answeredWithAMessage(next(menus, NSDLHldUsrIP.class), R.id.btnNSDLHldSbt);
        menus.findViewById(R.id.btnNsdlTransaction).performClick();
        answeredWithAMessage(next(menus, NSDLTxnUsrIP.class), R.id.btnNSDLTxnStSbt);
        menus.findViewById(R.id.btnNsdlFinancial).performClick();
        answeredWithAMessage(next(menus, NSDLFinStatUI.class), R.id.btnNSDLFnStSbt);
    }
}
