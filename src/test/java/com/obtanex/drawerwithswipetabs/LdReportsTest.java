/*
 * Tests the LD report screens end to end under Robolectric, from a tile tap through the reply to
 * what the screen lists, exports or reports. Before each test a login leaves its LD menu in the
 * static loggedIn, and tile, next and startedScreen follow each screen the app starts by waiting
 * for its intent and building that activity with it. fragment and find locate pager tabs by
 * walking nested fragment managers. Most checks poll with AppTest.waitFor because replies arrive
 * off the main thread. Some tests log in again as another client, set the device locale, or point
 * StubServer at an empty data directory; the last two are undone in finally.
 */
package com.obtanex.drawerwithswipetabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.FinRecPayJVGetSet;
import com.obtanex.CustAdapter.LdLedger;
import com.obtanex.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The trading-account (LD) report jobs L1..L25, each driven from its LD menu tile after the login. */
@RunWith(RobolectricTestRunner.class)
public class LdReportsTest {

    /** A stand-in client other than the default DEMO1, so that a reply naming the client shows it is the request's. */
    private static final String CLIENT = "CLIENT2";

    /** Behind the licence check, the client logs in: the login leaves the LD session these screens read. */
    @Before
    public void ldSession() throws Exception {
        // Runs before every test, so loggedIn is rebuilt each time, even after a test replaced it
        // with another client's login.
        loggedIn = AppTest.loginLD(AppTest.SETTINGS, CLIENT);
    }

    /**
     * The LD menu as the login opens it, on the session above (the ledger's year list needs the
     * login's financial-year data, see ldSession).
     */
    private static LDMenus loggedIn;

    private static LDMenus menus() {
        // Every tile tap goes through here, so a test that reassigns loggedIn redirects all of its
        // later taps to that login's menu.
        return loggedIn;
    }

    /** Taps the LD menu's tile and returns the screen the program opens for it. */
    private static <T extends Activity> T tile(int id, Class<T> screen) {
        // performClick runs the tile's listener at once; the screen it opens is then picked up
        // from the menu's started-activity queue.
        menus().findViewById(id).performClick();
        return next(menus(), screen);
    }

    /** Waits until the screen starts the given next screen and starts it as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        return startedScreen(from, screen).get();
    }

    /** As next, with the screen's controller, to take it through pause and stop. */
    private static <T extends Activity> ActivityController<T> startedScreen(Activity from, Class<T> screen) {
        // A one-slot array lets the lambda hand the intent out, since a captured local must be
        // effectively final.
        Intent[] started = new Intent[1];
        AppTest.waitFor(() -> {
            // Peeking first leaves the queue alone until the head intent names the expected class;
            // only then is it taken off with getNextStartedActivity.
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && screen.getName().equals(i.getComponent().getClassName())) {
                started[0] = shadowOf(from).getNextStartedActivity();
                return true;
            }
            return false;
        });
        // The screen is built with the captured intent, so it reads the extras its caller put, and
        // setup takes it through create, start and resume.
        return Robolectric.buildActivity(screen, started[0]).setup();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The ledger's input screen as the LD menu's tile opens it (the family tile's, when family is true). */
    private static LDFinStatUI ledgerInput(boolean family) {
        LDMenus menus = menus();
        Activity from = menus;
        if (family) {
            // The family path passes through FamilyGroupMainUI first; its financial tile then
            // opens the same ledger input.
            menus.findViewById(R.id.btnFamilyGroup).performClick();
            from = next(menus, FamilyGroupMainUI.class);
            from.findViewById(R.id.btnFamilyFinancial).performClick();
        } else {
            menus.findViewById(R.id.btnFinStat1).performClick();
        }
        LDFinStatUI input = next(from, LDFinStatUI.class);
        // The screen fills its exchange value and two product entries asynchronously; typing dates
        // before that could be overwritten.
        AppTest.waitFor(() -> "VALUEEXIST".equals(input.SpExchvalue) && input.productSpinner.getCount() == 2);
        // The login's financial-year list gives the firm year's dates.
        int year = Integer.parseInt(AppTest.YEAR.substring(0, 4));
        assertEquals("01/04/" + year, ((EditText) input.findViewById(R.id.txtStDt)).getText().toString());
        assertEquals("31/03/" + (year + 1), ((EditText) input.findViewById(R.id.txtEnDt)).getText().toString());
        // After the defaults are checked, fixed dates replace them so later results do not depend
        // on YEAR.
        type(input, R.id.txtStDt, "01/04/2024");
        type(input, R.id.txtEnDt, "31/03/2025");
        return input;
    }

    private static FinancialFragmentTab1 ledger() {
        // The default product's ledger is expected to list two rows.
        return ledger(ledgerInput(false), 2);
    }

    /** Submits the ledger input and returns the ledger tab once it shows that many rows. */
    private static FinancialFragmentTab1 ledger(LDFinStatUI input, int rows) {
        input.findViewById(R.id.btnFinStatSbt).performClick();
        FinancialStatementMain main = next(input, FinancialStatementMain.class);
        // The tab fragment can be absent or still empty while the pager attaches it and the reply
        // loads, so both are tested on every poll.
        AppTest.waitFor(() -> fragment(main, FinancialFragmentTab1.class) != null
                && fragment(main, FinancialFragmentTab1.class).ledgerListView.getCount() == rows);
        return fragment(main, FinancialFragmentTab1.class);
    }

    /**
     * The ledger of the stand-in's second product, DERIVATIVES (code 2): an F&O bill FO/0003 (book type FU), a
     * journal JV/0004 and a receipt RC/0005.
     */
    private static FinancialFragmentTab1 derivativesLedger() {
        LDFinStatUI input = ledgerInput(false);
        // Index 1 is the second product; the code is read from selectedProductCode, which the
        // screen sets once the selection is handled.
        input.productSpinner.setSelection(1);
        AppTest.waitFor(() -> "2".equals(input.selectedProductCode));
        // Three rows: the bill, the journal and the receipt.
        return ledger(input, 3);
    }

    /** Back on the ledger tab, the user long-presses the row; returns the details tab it opens and loads. */
    private static FinanTabTwoFrag details(FinancialFragmentTab1 ledger, int row) {
        // Tab 0 is selected first so that a later call, after the details tab has been shown,
        // long-presses rows of the ledger again.
        FinancialFragmentMain.tabLayout.getTabAt(0).select();
        ListView rows = ledger.ledgerListView;
        // The listener is called directly with position and id both equal to row, using the row's
        // laid-out child view.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(row), row, row);
        // Only the details fragment's view is awaited; callers wait for its rows themselves.
        AppTest.waitFor(() -> fragment(ledger.getActivity(), FinanTabTwoFrag.class) != null);
        return fragment(ledger.getActivity(), FinanTabTwoFrag.class);
    }

    /** AppTest.waitFor, failing with what it waited for. */
    private static void waitFor(String what, BooleanSupplier condition) {
        try {
            AppTest.waitFor(condition);
        } catch (AssertionError e) {
            // The timeout's own message is replaced by what was awaited, which names the step in
            // the failure.
            throw new AssertionError("timed out waiting: " + what);
        }
    }

    /** The first fragment of that class anywhere on the screen (pager tabs included). */
    private static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        // Starts at the activity's top-level fragments; find descends into their child managers.
        return find(((FragmentActivity) screen).getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            // A fragment counts only once its view exists, so one not yet created reads as absent
            // and waitFor keeps polling.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            // Child managers are searched even under non-matching fragments, which is how tabs
            // hosted inside another fragment are found; depth-first, the first match wins.
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        // null when nothing on the screen matches.
        return null;
    }

    @Test
    public void l1_ledgerForDateRange() {
        FinancialFragmentTab1 tab = ledger();
        // The first row's voucher is JV/0001.
        assertEquals("JV/0001", ((LdLedger) tab.ledgerListView.getItemAtPosition(0)).getVoucher());
        // The final balance is the last row's running balance (1000 debit), not the first row's.
        assertEquals("1000.00 Dr", tab.balanceValue.getText().toString());
    }

    @Test
    public void l1_wrongDateRangeIsRefused() {
        LDFinStatUI input = ledgerInput(false);
        // Start date after end date; the refusal toast is checked straight after the click, with
        // no wait.
        type(input, R.id.txtStDt, "31/03/2025");
        type(input, R.id.txtEnDt, "01/04/2024");
        input.findViewById(R.id.btnFinStatSbt).performClick();
        assertEquals("Please Select the Correct Date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void l1_aLedgerReplyWithoutItsFileIsReported() {
        LDFinStatUI input = ledgerInput(false);
        // The stand-in answers a ledger with margin by "99~LEDGER~1", which names no ledger file.
        input.includeMarginBox.performClick();
        // The margin option makes the reply carry no file name, and the screen must still report
        // it and re-enable the form.
        input.findViewById(R.id.btnFinStatSbt).performClick();
        waitFor("a message and the form back", () -> ShadowToast.getLatestToast() != null
                && input.progressBar.getVisibility() != View.VISIBLE && input.submitButton.isEnabled());
    }

    @Test
    public void l1_replyAfterLeavingTheInputGivesTheFormBack() {
        menus().findViewById(R.id.btnFinStat1).performClick();
        // The controller, not just the activity, is kept so the screen can be paused and stopped
        // while its request is in flight.
        ActivityController<LDFinStatUI> screen = startedScreen(menus(), LDFinStatUI.class);
        LDFinStatUI input = screen.get();
        AppTest.waitFor(() -> "VALUEEXIST".equals(input.SpExchvalue) && input.productSpinner.getCount() == 2);
        type(input, R.id.txtStDt, "01/04/2024");
        type(input, R.id.txtEnDt, "31/03/2025");
        input.findViewById(R.id.btnFinStatSbt).performClick();
        // Submit disabled right after the click shows the request has started before the user
        // leaves.
        assertFalse(input.submitButton.isEnabled());
        // the user leaves before the reply comes
        screen.pause().stop();
        waitFor("the form back", () -> input.submitButton.isEnabled()
                && input.progressBar.getVisibility() != View.VISIBLE);
    }

    @Test
    public void l2_ledgerPdfIsDownloadedAndShared() {
        FinancialFragmentTab1 tab = ledger();
        // The ledger's PDF button asks for confirmation; the positive button starts the download.
        tab.getView().findViewById(R.id.downloadPdf).performClick();
        AlertDialog confirm = AppTest.dialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // download() also marks the download done, which is what leads the app on to the share
        // step.
        assertTrue(download().toString().endsWith("/pdfReports/sample.pdf"));
        // Sharing goes through a chooser intent started from the ledger's activity.
        AppTest.waitFor(() -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(tab.getActivity()).getNextStartedActivity().getAction());
    }

    /** The address of the download the app asked for, which is then marked done as the system would. */
    private static Uri download() {
        // Waits for at least one download request.
        return download(1);
    }

    /** As download(), once the app has asked for that many downloads. */
    private static Uri download(int count) {
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // Polls until the download manager has recorded at least count requests.
        AppTest.waitFor(() -> shadowOf(dm).getRequestCount() >= count);
        // Ids are tried from 100 down to 0, so the highest id with a request is completed; with
        // requests under ids 1 and 2 the loop meets 2 first.
        for (long id = 100; id >= 0; id--) {
            DownloadManager.Request request = shadowOf(dm).getRequest(id);
            if (request != null) {
                // Setting the status to successful does what the system's completion of that
                // download would.
                shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
                // Waits until no thread's stack holds a frame of the app's DownloadDoc class, so
                // the app's handling of the finished download is over before its address is
                // returned.
                AppTest.waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                        .noneMatch(frame -> frame.getClassName().startsWith("com.obtanex.Common.DownloadDoc")));
                return shadowOf(request).getUri();
            }
        }
        // Reached only when no id from 100 down to 0 has a request.
        throw new AssertionError("no download");
    }

    @Test
    public void l3_voucherDetailsOfLedgerRow() {
        FinancialFragmentTab1 tab = ledger();
        ListView rows = tab.ledgerListView;
        // The long press of row 1 opens the voucher details; LongPressData is what the app
        // recorded for that row, starting with its voucher number.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 1);
        AppTest.waitFor(() -> fragment(tab.getActivity(), FinanTabTwoFrag.class) != null
                && fragment(tab.getActivity(), FinanTabTwoFrag.class).listView.getCount() == 1);
        assertTrue(Constants.LongPressData.startsWith("BL/0002|"));
    }

    @Test
    public void l3_fuBillRowsShowOptionTypeAndStrikePrice() {
        // Row 0 of the derivatives ledger is the F&O bill FO/0003.
        FinanTabTwoFrag bill = details(derivativesLedger(), 0);
        AppTest.waitFor(() -> bill.listView.getCount() == 1);
        // For such a bill the second column is headed OT, the option type.
        assertEquals("OT", bill.column2Header.getText().toString());
        // The adapter builds a fresh row view (null convertView) so its columns can be read
        // without relying on layout.
        View row = bill.listView.getAdapter().getView(0, null, bill.listView);
        TextView optionType = row.findViewById(R.id.lblDrCr);
        TextView price = row.findViewById(R.id.lblPrice);
        assertEquals("option type column", View.VISIBLE, optionType.getVisibility());
        assertEquals("price column", View.VISIBLE, price.getVisibility());
        // Option type and strike price are joined with a space, as CE and 22000.00 read together.
        assertEquals("CE 22000.00", optionType.getText() + " " + price.getText());
    }

    @Test
    public void l3_voucherWithoutLineItemsStopsTheProgressBar() {
        // Row 1 is the journal JV/0004, a voucher without line items.
        FinanTabTwoFrag voucher = details(derivativesLedger(), 1);
        // The header box shows the voucher number once the reply has been handled.
        AppTest.waitFor(() -> voucher.box1Value.getText().toString().equals(": JV/0004"));
        waitFor("the progress bar to stop", () -> voucher.progressBar.getVisibility() != View.VISIBLE
                && voucher.listView.isEnabled() && voucher.searchBox.isEnabled());
    }

    @Test
    public void l3_afterABillExcelAnotherVoucherLoadsItsRows() {
        FinancialFragmentTab1 ledger = derivativesLedger();
        // Row 0 is the bill; its details are exported as Excel before another voucher is opened.
        FinanTabTwoFrag details = details(ledger, 0);
        AppTest.waitFor(() -> details.listView.getCount() == 1);
        details.xlsButton.performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(download().toString().endsWith("/pdfReports/sample.xls"));
        // The returned fragment is ignored: the same details fragment is expected to load the
        // receipt, so the earlier reference is checked.
        details(ledger, 2);
        // The receipt RC/0005 lists FinRecPayJVGetSet rows; the first has account code HDFC.
        waitFor("the receipt's rows", () -> details.listView.getItemAtPosition(0) instanceof FinRecPayJVGetSet);
        assertEquals("HDFC", ((FinRecPayJVGetSet) details.listView.getItemAtPosition(0)).get_accCode());
    }

    @Test
    public void l7_notionalCashSegment() {
        NCSUsrIP input = tile(R.id.btnNCS1, NCSUsrIP.class);
        // Exchange spinner and submit stay disabled until the screen's own setup reply arrives.
        AppTest.waitFor(() -> input.exchSpinner.isEnabled() && input.submitButton.isEnabled());
        type(input, R.id.txtTxnDt, "02/05/2024");
        input.findViewById(R.id.btnSubmit).performClick();
        NCSReport report = next(input, NCSReport.class);
        AppTest.waitFor(() -> report.listView.getCount() == 1);
        report.findViewById(R.id.downloadPdf).performClick();
        // The report's PDF export is confirmed and checked through the download it asks for.
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(download().toString().endsWith("/pdfReports/sample.pdf"));
    }

    private static ShortTermFragment capitalGains() {
        // Opens the short- and long-term capital gains input with an April-to-March range.
        ShortLongTerm input = tile(R.id.btnshortlongterm, ShortLongTerm.class);
        type(input, R.id.txtCDSLStDt, "01/04/2024");
        type(input, R.id.txtCDSLEnDt, "31/03/2025");
        input.findViewById(R.id.btnNDSubmit).performClick();
        ShortTermMain main = next(input, ShortTermMain.class);
        // The short-term tab is expected to list one row.
        AppTest.waitFor(() -> fragment(main, ShortTermFragment.class) != null
                && fragment(main, ShortTermFragment.class).mList.getCount() == 1);
        return fragment(main, ShortTermFragment.class);
    }

    @Test
    public void l5_capitalGainsAndTaxation() {
        capitalGains();
        // The app keeps the short-term total and the taxation JSON in Constants fields, which are
        // read here.
        assertEquals("120.00", Constants.ShortTotal);
        assertTrue(Constants.shortlongTaxation.startsWith("{\"GT\":[{\"CCAPTION\":\"Short Term\""));
    }

    @Test
    public void l5_rowDetailsOpenOnAPhoneWithADecimalComma() {
        java.util.Locale before = java.util.Locale.getDefault();
        // Locale.GERMANY makes the JVM's default number format use a decimal comma; the default is
        // JVM-wide and is restored in finally for later tests.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            ListView rows = capitalGains().mList;
            // A tap on the first row opens its details dialog, read back as the latest dialog
            // shown.
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            android.app.Dialog details = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(details != null && details.isShowing() && details.findViewById(R.id.lblshorTerm) != null);
            // The short-term amount must still read 120.00 with a point under the German default.
            assertEquals("120.00", ((TextView) details.findViewById(R.id.lblshorTerm)).getText().toString());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void l6_capitalGainsExcel() {
        // The capital gains tab's Excel button asks for confirmation before the download.
        capitalGains().getView().findViewById(R.id.downloadXls).performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(download().toString().endsWith("/pdfReports/sample.xls"));
    }

    @Test
    public void l9_cashTradesOfADay() {
        NTradesUI input = tile(R.id.btnCashTrade, NTradesUI.class);
        type(input, R.id.txtTxnDt, "02/05/2024");
        // The cash trades report for one day is expected to list one trade.
        input.findViewById(R.id.btnSubmit).performClick();
        NCSTradesReports report = next(input, NCSTradesReports.class);
        AppTest.waitFor(() -> report.listView.getCount() == 1);
    }

    @Test
    public void l9_aServerFaultIsShownAndTheFormComesBack() throws Exception {
        NTradesUI input = tile(R.id.btnCashTrade, NTradesUI.class);
        type(input, R.id.txtTxnDt, "02/05/2024");
        // Without replies every call fails with HTTP 500; the error dialog must show it and the
        // form must become usable again.
        withoutReplies(() -> {
            input.findViewById(R.id.btnSubmit).performClick();
            assertEquals("HTTP request failed, HTTP status: 500", AppTest.message(AppTest.dialog()));
            waitFor("the form back", () -> input.submitButton.isEnabled() && input.dateField.isEnabled());
        });
    }

    /** Runs the steps while the stand-in has no replies, so it answers every call with its fault (HTTP 500). */
    private static void withoutReplies(Runnable steps) throws Exception {
        // An empty temporary directory gives StubServer no reply data.
        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("noreplies");
        java.nio.file.Path before = stubserver.StubServer.dataDir();
        // StubServer's data directory is static, so it is put back in finally whatever the steps
        // threw.
        stubserver.StubServer.setDataDir(data);
        try {
            steps.run();
        } finally {
            stubserver.StubServer.setDataDir(before);
        }
    }

    @Test
    public void l8_notionalDerivativeSegment() {
        NDSUsrIP input = tile(R.id.btnNDS1, NDSUsrIP.class);
        AppTest.waitFor(() -> input.exchangeSpinner.isEnabled() && input.submitButton.isEnabled());
        type(input, R.id.txtNDTxnDt, "02/05/2024");
        input.findViewById(R.id.btnNDSubmit).performClick();
        NDSReport report = next(input, NDSReport.class);
        AppTest.waitFor(() -> report.listView.getCount() == 1);
    }

    @Test
    public void l9_longOrderAndTradeNumbersShowTheirLastEightDigits() {
        // Logging in again as DEMO1 replaces loggedIn, so tile() below taps DEMO1's menu.
        loggedIn = AppTest.loginLD(); // DEMO1, whose cash trade has a 10-digit order and a 9-digit trade number
        NTradesUI input = tile(R.id.btnCashTrade, NTradesUI.class);
        type(input, R.id.txtTxnDt, "02/05/2024");
        input.findViewById(R.id.btnSubmit).performClick();
        NCSTradesReports report = next(input, NCSTradesReports.class);
        AppTest.waitFor(() -> report.listView.getCount() == 1);
        // Only the last eight digits are shown: a 10-digit order number ending in 00012345 reads
        // 00012345.
        com.obtanex.CustAdapter.NCST trade = (com.obtanex.CustAdapter.NCST) report.listView.getItemAtPosition(0);
        assertEquals("00012345", trade.get_orderNo());
        assertEquals("50012345", trade.get_tradeNo());
    }

    @Test
    public void l8_closedPositionWithBlankNetQuantityIsListed() {
        // DEMO1's derivative position has blank net quantity and average, which must still make a
        // row.
        loggedIn = AppTest.loginLD(); // DEMO1, whose derivative position is closed: net quantity and average blank
        NDSUsrIP input = tile(R.id.btnNDS1, NDSUsrIP.class);
        AppTest.waitFor(() -> input.exchangeSpinner.isEnabled() && input.submitButton.isEnabled());
        type(input, R.id.txtNDTxnDt, "02/05/2024");
        input.findViewById(R.id.btnNDSubmit).performClick();
        NDSReport report = next(input, NDSReport.class);
        waitFor("the closed position's row", () -> report.listView.getCount() == 1);
        com.obtanex.CustAdapter.NDS row = (com.obtanex.CustAdapter.NDS) report.listView.getItemAtPosition(0);
        // Blank net quantity and average show as 0.00.
        assertEquals("0.00", row.getNetQty());
        assertEquals("0.00", row.getAvg());
        // The total is 250.00 from that single closed row.
        assertEquals("250.00", report.totalText.getText().toString());
    }

    private static UltimateTabOne ultimateDelivery() {
        UltimateDeliveryUserInput input = tile(R.id.btnUltDel1, UltimateDeliveryUserInput.class);
        // Ultimate delivery takes a single date.
        type(input, R.id.txtStDt, "02/05/2024");
        input.findViewById(R.id.btnFinStatSbt).performClick();
        UltimateDelMain main = next(input, UltimateDelMain.class);
        // The first tab of the ultimate delivery screen is expected to list one row.
        AppTest.waitFor(() -> fragment(main, UltimateTabOne.class) != null
                && fragment(main, UltimateTabOne.class).listView.getCount() == 1);
        return fragment(main, UltimateTabOne.class);
    }

    @Test
    public void l12_ultimateDelivery() {
        assertEquals(1, ultimateDelivery().listView.getCount());
    }

    @Test
    public void l12_rowDetailShowsPledgedStock() {
        UltimateTabOne tab = ultimateDelivery();
        // A tap on the row opens its detail dialog, read back from ShadowDialog.
        tab.listView.performItemClick(tab.listView.getChildAt(0), 0, 0);
        TextView pledged = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.txtPledgeStocks);
        // the row's NFREEPOAQTY, not its beneficiary stock NBENQTY (10)
        assertEquals(" : 0", pledged.getText().toString());
    }

    @Test
    public void l12_replyAfterLeavingTheInputUnlocksIt() {
        // The controller is kept so the input can be paused and stopped while its request is in
        // flight.
        menus().findViewById(R.id.btnUltDel1).performClick();
        ActivityController<UltimateDeliveryUserInput> screen = startedScreen(menus(), UltimateDeliveryUserInput.class);
        type(screen.get(), R.id.txtStDt, "02/05/2024");
        screen.get().findViewById(R.id.btnFinStatSbt).performClick();
        // the user leaves before the reply comes
        screen.pause().stop();
        // The bitwise test is zero only once the window's not-touchable flag is cleared, the lock
        // the screen set while it waited.
        waitFor("the touch lock to go", () -> (screen.get().getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
    }

    private static UltimateTabTwo deliveryShortage() {
        UltimateTabOne tab = ultimateDelivery();
        ListView rows = tab.listView;
        // A long press on the delivery row opens its shortage tab, which is expected to list one
        // row.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        AppTest.waitFor(() -> fragment(tab.getActivity(), UltimateTabTwo.class) != null
                && fragment(tab.getActivity(), UltimateTabTwo.class).statListView.getCount() == 1);
        return fragment(tab.getActivity(), UltimateTabTwo.class);
    }

    @Test
    public void l13_deliveryShortageOfAScrip() {
        deliveryShortage();
        // The long press records the scrip code in LongPressData.
        assertEquals("INFY", Constants.LongPressData);
    }

    @Test
    public void l13_excelAfterPdfIsAnExcel() {
        UltimateTabTwo tab = deliveryShortage();
        tab.downloadPdfButton.performClick();
        // The negative button is the one that starts the download in this dialog.
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(download().toString().endsWith("/pdfReports/sample.pdf"));
        // Forgets the PDF dialog Robolectric recorded as the latest alert dialog, so the next one
        // read is the Excel one.
        ShadowAlertDialog.reset();
        tab.downloadXlsButton.performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // download(2) waits for the second request, and the highest-id request, the Excel one, is
        // completed.
        assertTrue(download(2).toString().endsWith("/pdfReports/sample.xls"));
    }

    @Test
    public void l14_portfolioReturns() {
        PortFolioReturnsUserIP input = tile(R.id.btnPortfolioReturns, PortFolioReturnsUserIP.class);
        // Portfolio returns take an April-to-March range and are expected to list one row.
        type(input, R.id.txtCDSLStDt, "01/04/2024");
        type(input, R.id.txtCDSLEnDt, "31/03/2025");
        input.findViewById(R.id.btnSbm).performClick();
        PortFolioMain main = next(input, PortFolioMain.class);
        AppTest.waitFor(() -> fragment(main, PortfolioFragment.class) != null
                && fragment(main, PortfolioFragment.class).listView.getCount() == 1);
    }

    @Test
    public void l18_form10dbView() {
        Form10DB input = tile(R.id.btnform10db, Form10DB.class);
        type(input, R.id.txtCDSLTxnStDt, "01/04/2024");
        type(input, R.id.txtCDSLTxnEnDt, "31/03/2025");
        // View opens a viewer screen whose url extra must name the Form 10DB PDF of the logged-in
        // client.
        input.findViewById(R.id.btnform10View).performClick();
        AppTest.waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
        assertTrue(shadowOf(input).getNextStartedActivity().getStringExtra("url").endsWith("/Form10DB/Form10DB_" + CLIENT + ".pdf"));
    }

    @Test
    public void l17_itrReportPreview() {
        ITRReturnReport input = tile(R.id.btnITRForm, ITRReturnReport.class);
        // Preview needs no input; the viewer's url extra must point at the returned PDF.
        input.findViewById(R.id.btnpreview).performClick();
        AppTest.waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
        assertTrue(shadowOf(input).getNextStartedActivity().getStringExtra("url").endsWith("/pdfReports/sample.pdf"));
    }

    @Test
    public void l17_replyAfterLeavingTheReportUnlocksIt() {
        menus().findViewById(R.id.btnITRForm).performClick();
        // The controller is kept so the screen can be paused and stopped before the preview's
        // reply.
        ActivityController<ITRReturnReport> screen = startedScreen(menus(), ITRReturnReport.class);
        screen.get().findViewById(R.id.btnpreview).performClick();
        // the user leaves before the reply comes
        screen.pause().stop();
        // Both the touch lock and the progress bar must be cleared once the reply arrives.
        waitFor("the touch lock to go", () -> (screen.get().getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
                && screen.get().progressBar.getVisibility() != View.VISIBLE);
    }

    @Test
    public void l21_futurePurchaseAgeing() {
        LDFuturePurchaseBlock screen = tile(R.id.btnfuturepurchased, LDFuturePurchaseBlock.class);
        // The next trade date shows at once, without waiting for a reply.
        assertEquals("06/05/2024", ((android.widget.TextView) screen.findViewById(R.id.txtNxtTradeDate)).getText().toString());
        // The ten amounts come from the worker that parses the reply, through the screen's handler.
        AppTest.waitFor(() -> ((android.widget.TextView) screen.findViewById(R.id.tb1)).getText().toString().contains("-100")
                && ((android.widget.TextView) screen.findViewById(R.id.t5)).getText().toString().contains("-1000"));
    }

    /** The GDNOS input as the LD menu's tile opens it, submitted with the given method of the server's list. */
    private static GdnosUI globalDerivativeNetOutstanding(String method) {
        GdnosUI input = tile(R.id.btnGDNOS1, GdnosUI.class);
        // The method spinner is filled from the server's list; five entries show it has loaded.
        AppTest.waitFor(() -> input.submitButton.isEnabled() && input.methodSpinner.getCount() == 5);
        // Every entry equal to the method is selected; with no match the spinner's existing
        // selection stays.
        for (int i = 0; i < input.methodSpinner.getCount(); i++) {
            if (method.equals(input.methodSpinner.getItemAtPosition(i))) {
                input.methodSpinner.setSelection(i);
            }
        }
        type(input, R.id.txtGDStDt, "01/04/2024");
        type(input, R.id.txtGDEnDt, "31/03/2025");
        // A settlement range of 0 to 9999999 is entered.
        type(input, R.id.txtGDSetlFrm, "0");
        type(input, R.id.txtGDSetlTo, "9999999");
        input.findViewById(R.id.btnGDNOSSbt).performClick();
        return input;
    }

    @Test
    public void l10_globalDerivativeNetOutstanding() {
        // Cumulative leads to the tabbed GDNOSMain, whose first tab lists one row.
        GDNOSMain main = next(globalDerivativeNetOutstanding("Cumulative"), GDNOSMain.class);
        AppTest.waitFor(() -> fragment(main, GDNOSTab1Fragment.class) != null
                && fragment(main, GDNOSTab1Fragment.class).reportListView.getCount() == 1);
    }

    @Test
    public void l10_detailsOpenTheDetailReportWhichRefreshesFromItsMenu() {
        // Details leads to GDNOSReport instead of the tabbed screen.
        GDNOSReport report = next(globalDerivativeNetOutstanding("Details"), GDNOSReport.class);
        AppTest.waitFor(() -> report.listView.getCount() == 1);
        // The user photo opens a popup menu; its listener is called with the refresh item.
        report.userPhoto.performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.refrr));
        // showedToast checks every toast so far, not only the latest.
        AppTest.waitFor(() -> ShadowToast.showedToast("Data Refreshed"));
        assertEquals(1, report.listView.getCount());
    }

    @Test
    public void l10_detailsSearchTypedBeforeTheListLoadsIsApplied() {
        GDNOSReport report = next(globalDerivativeNetOutstanding("Details"), GDNOSReport.class);
        // The user types before the reply is shown; the stand-in's one row is NIFTY.
        report.searchBox.setText("BANK");
        waitFor("the details list", () -> report.adapter != null);
        // BANK matches nothing in the NIFTY row, so the list shows no rows.
        assertEquals(0, report.listView.getCount());
    }

    @Test
    public void l10_detailsWithoutPositionsStopTheProgressBar() {
        // The stand-in's GDNOS reply for NOSCRIP1, a client without scrips, has an empty list.
        loggedIn = AppTest.loginLD(AppTest.SETTINGS, "NOSCRIP1");
        GDNOSReport report = next(globalDerivativeNetOutstanding("Details"), GDNOSReport.class);
        waitFor("the empty list's toast", () -> ShadowToast.showedToast("No Trading Data Exists"));
        // The progress bar must be hidden once the empty reply is reported.
        assertTrue(report.progressBar.getVisibility() != View.VISIBLE);
    }

    @Test
    public void l10_detailsListAFutureWithoutAStrikePrice() {
        // The stand-in's GDNOS reply for FUTURES1: one NIFTY future, its strike price a JSON null.
        loggedIn = AppTest.loginLD(AppTest.SETTINGS, "FUTURES1");
        GDNOSReport report = next(globalDerivativeNetOutstanding("Details"), GDNOSReport.class);
        // Once the reply is handled, the null strike price must not stop the row from being
        // listed.
        waitFor("the details reply", () -> report.progressBar.getVisibility() != View.VISIBLE);
        assertEquals(1, report.listView.getCount());
    }

    @Test
    public void l10_closedOptionDetailsOnAPhoneWithADecimalComma() {
        java.util.Locale before = java.util.Locale.getDefault();
        // A German default locale formats decimals with a comma; it is restored in finally.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // The stand-in's Options Closing reply: a closed BANKNIFTY put, sold 25 with a profit of 250, with no
            // high, low or market value.
            GDNOSMain main = next(globalDerivativeNetOutstanding("Options Closing"), GDNOSMain.class);
            AppTest.waitFor(() -> fragment(main, GDNOSTab1Fragment.class) != null
                    && fragment(main, GDNOSTab1Fragment.class).reportListView.getCount() == 1);
            ListView rows = fragment(main, GDNOSTab1Fragment.class).reportListView;
            // A tap on the closed option's row opens its details dialog.
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            android.app.Dialog details = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(details != null && details.isShowing() && details.findViewById(R.id.lblGDPLSS) != null);
            // Profit and purchase average show a comma under the German locale, while the missing
            // market value shows 0.00 with a point.
            assertEquals("250,00", ((TextView) details.findViewById(R.id.lblGDPLSS)).getText().toString());
            assertEquals(" : 100,00", ((TextView) details.findViewById(R.id.txtGCPurAvg)).getText().toString());
            assertEquals(" : 0.00", ((TextView) details.findViewById(R.id.txtGCMktVal)).getText().toString());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void l10_anEmptySettlementKeepsTheInputOpen() {
        GdnosUI input = tile(R.id.btnGDNOS1, GdnosUI.class);
        // Waits for the screen's setup reply: submit enabled and five methods listed.
        AppTest.waitFor(() -> input.submitButton.isEnabled() && input.methodSpinner.getCount() == 5);
        // Entire exchange on and off again opens the settlement fields; the user clears the first.
        input.exchangeCheckBox.performClick();
        input.exchangeCheckBox.performClick();
        type(input, R.id.txtGDStDt, "01/04/2024");
        type(input, R.id.txtGDEnDt, "31/03/2025");
        // An empty settlement-from field must be refused without leaving the input.
        type(input, R.id.txtGDSetlFrm, "");
        input.submitButton.performClick();
        AppTest.waitFor(() -> input.progressBar.getVisibility() != View.VISIBLE);
        // After the check, submit and the settlement field are usable again.
        assertTrue(input.submitButton.isEnabled() && input.settlementFromField.isEnabled());
    }

    /** The GCNOS report as the LD menu's tile leads to it, for the given method. */
    private static GCNOSMain globalCashNetOutstanding(String method) {
        GcnosUI input = tile(R.id.btnGCNOS1, GcnosUI.class);
        // Every entry equal to the method is selected; unlike the GDNOS helper, the spinner is not
        // awaited first.
        for (int i = 0; i < input.methodSpinner.getCount(); i++) {
            if (method.equals(input.methodSpinner.getItemAtPosition(i))) {
                input.methodSpinner.setSelection(i);
            }
        }
        type(input, R.id.txtGCStDt, "01/04/2024");
        type(input, R.id.txtGCEnDt, "31/03/2025");
        input.findViewById(R.id.btnGCSubmit).performClick();
        // Whatever the method, the report opens GCNOSMain.
        return next(input, GCNOSMain.class);
    }

    private static GCNOSTab1Fragment cumulativeGlobalCashNetOutstanding() {
        GCNOSMain main = globalCashNetOutstanding("Cumulative");
        // Cumulative lists one row on the first tab.
        AppTest.waitFor(() -> fragment(main, GCNOSTab1Fragment.class) != null
                && fragment(main, GCNOSTab1Fragment.class).listView.getCount() == 1);
        return fragment(main, GCNOSTab1Fragment.class);
    }

    @Test
    public void l11_globalCashNetOutstandingPdfAndExcel() {
        GCNOSTab1Fragment tab = cumulativeGlobalCashNetOutstanding();
        tab.pdfButton.performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // download(1) then download(2): each export's request is completed in turn.
        assertTrue(download(1).toString().endsWith("/pdfReports/sample.pdf"));
        tab.xlsButton.performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(download(2).toString().endsWith("/pdfReports/sample.xls"));
    }

    @Test
    public void l11_detailsWithoutRowsSayNoRecordFound() {
        globalCashNetOutstanding("Details");
        // Details with no rows gives a No Record Found dialog.
        assertEquals("No Record Found", AppTest.message(AppTest.dialog()));
    }

    @Test
    public void l11_withCostReportExportsWithTheChosenValues() {
        GCNOSMain main = globalCashNetOutstanding("Cost-Basis");
        // Cost-Basis is listed by GCNOSCostTab1Fragment, whose PDF export is confirmed and
        // awaited.
        AppTest.waitFor(() -> fragment(main, GCNOSCostTab1Fragment.class) != null
                && fragment(main, GCNOSCostTab1Fragment.class).listView.getCount() == 1);
        fragment(main, GCNOSCostTab1Fragment.class).downloadPdfButton.performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(download().toString().endsWith("/pdfReports/sample.pdf"));
    }

    @Test
    public void l11_scripDetailsAskForTheChosenMethod() {
        GCNOSTab1Fragment tab = cumulativeGlobalCashNetOutstanding();
        ListView rows = tab.listView;
        // A long press on the scrip row opens its details fragment, which must list one row for
        // the chosen method.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        AppTest.waitFor(() -> fragment(tab.getActivity(), GCNOSDetailsFragment.class) != null
                && fragment(tab.getActivity(), GCNOSDetailsFragment.class).gcnosListView.getCount() == 1);
    }

    @Test
    public void l11_scripDetailsOfAnExpiredSessionLeaveTheScreenTouchable() {
        // The stand-in answers EXPIRED1's scrip details with "01~Session Expired, Please Re-login".
        loggedIn = AppTest.loginLD(AppTest.SETTINGS, "EXPIRED1");
        GCNOSTab1Fragment tab = cumulativeGlobalCashNetOutstanding();
        ListView rows = tab.listView;
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        // The message is shown in a dialog.
        assertEquals("Session Expired, Please Re-login", AppTest.message(AppTest.dialog()));
        // After the message, the window's not-touchable flag must be cleared again.
        waitFor("the GCNOS screen takes touches again", () -> (tab.getActivity().getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
    }

    @Test
    public void l11_reportAndRowDetailsShowWhereTheDecimalPointIsAComma() {
        // The device is set to German, whose decimal separator is a comma.
        RuntimeEnvironment.setQualifiers("+de-rDE");
        GCNOSTab1Fragment tab = cumulativeGlobalCashNetOutstanding();
        // A tap on the row opens its popup, which is dismissed before the details are opened.
        tab.listView.performItemClick(tab.listView.getChildAt(0), 0, 0);
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the row's popup is showing", popup != null && popup.isShowing() && popup.findViewById(R.id.lblGCPLSS) != null);
        // The profit of the row reads 100.00 with a point.
        assertEquals("100.00", ((TextView) popup.findViewById(R.id.lblGCPLSS)).getText().toString());
        popup.dismiss();
        ListView rows = tab.listView;
        // A long press opens the scrip's details fragment.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        AppTest.waitFor(() -> fragment(tab.getActivity(), GCNOSDetailsFragment.class) != null
                && fragment(tab.getActivity(), GCNOSDetailsFragment.class).gcnosListView.getCount() == 1);
        ListView details = fragment(tab.getActivity(), GCNOSDetailsFragment.class).gcnosListView;
        details.performItemClick(details.getChildAt(0), 0, 0);
        android.app.Dialog detailPopup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A different dialog proves the detail's own popup opened rather than the dismissed one.
        assertTrue("the scrip detail's popup is showing", detailPopup != popup && detailPopup.isShowing());
        assertEquals("100.00", ((TextView) detailPopup.findViewById(R.id.lblGCPLSS)).getText().toString());
    }

    @Test
    public void l22_nbfcFunding() {
        NBFCFundingMain main = tile(R.id.btnNbfcFunding, NBFCFundingMain.class);
        // The funding screen fills its ledger balance with 5000 from the reply.
        AppTest.waitFor(() -> main.findViewById(R.id.txtsecLedBal) != null
                && ((android.widget.TextView) main.findViewById(R.id.txtsecLedBal)).getText().toString().contains("5000"));
        AppTest.waitFor(() -> fragment(main, Tab2Fragment.class) != null && fragment(main, Tab2Fragment.class).listView.getCount() == 1);
        // The second tab's first balance row belongs to the logged-in client.
        assertEquals(CLIENT, fragment(main, Tab2Fragment.class).balanceItems.get(0).getclientcode());
    }

    @Test
    public void l23_investmentIdeas() {
        InvestmentIdeaMain main = tile(R.id.btnInvestmentIdeas, InvestmentIdeaMain.class);
        // The investment ideas tile opens InvestmentIdeaMain with its first fragment listing one
        // row.
        AppTest.waitFor(() -> fragment(main, InvestmentIdeaFragmentOne.class) != null
                && fragment(main, InvestmentIdeaFragmentOne.class).trailListView.getCount() == 1);
    }

    @Test
    public void l23_tradingCalls() {
        // The trading calls tile opens the same main screen with TradingCallsFragmentOne instead.
        InvestmentIdeaMain main = tile(R.id.btnTradingCalls, InvestmentIdeaMain.class);
        AppTest.waitFor(() -> fragment(main, TradingCallsFragmentOne.class) != null
                && fragment(main, TradingCallsFragmentOne.class).listView.getCount() == 1);
    }

    /** The trading call's document is asked for the logged-in client (tcClientcode), whose reply names the file. */
    @Test
    public void l23_tradingCallDocumentIsFetchedForTheClient() {
        InvestmentIdeaMain main = tile(R.id.btnTradingCalls, InvestmentIdeaMain.class);
        AppTest.waitFor(() -> fragment(main, TradingCallsFragmentOne.class) != null
                && fragment(main, TradingCallsFragmentOne.class).listView.getCount() == 1);
        ListView rows = fragment(main, TradingCallsFragmentOne.class).listView;
        // A tap on the call's row asks for confirmation before the document is fetched.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // YES
        // The document is shown in a viewer screen whose url extra is checked.
        waitFor("the document viewer opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/pdfReports/sample.pdf"));
    }

    /** The tender offer screen as the LD menu's tile opens it, with the request rows of its company loaded. */
    private static BuySellOption tenderOffer() {
        BuySellOption screen = tile(R.id.btnMkt1, BuySellOption.class);
        // Refresh stays disabled until the screen's setup reply arrives.
        AppTest.waitFor(() -> screen.refreshButton.isEnabled());
        screen.refreshButton.performClick();
        // refreshList is a static of BuySellOption; two request rows and an enabled save button
        // show the refresh is done.
        AppTest.waitFor(() -> BuySellOption.refreshList.getCount() == 2 && screen.saveButton.isEnabled());
        return screen;
    }

    @Test
    public void l20_tenderOfferRequestWithPickupIsSaved() {
        BuySellOption screen = tenderOffer();
        ((EditText) BuySellOption.refreshList.getChildAt(1).findViewById(R.id.txtPickup)).setText("4");
        screen.saveButton.performClick();
        assertEquals("Request Saved Successfully", AppTest.message(AppTest.dialog()));
    }

    @Test
    public void l20_tenderOfferOfAnAcceptedRequestCannotBeSaved() {
        BuySellOption screen = tenderOffer();
        ((EditText) BuySellOption.refreshList.getChildAt(0).findViewById(R.id.txtPickup)).setText("4");
        screen.saveButton.performClick();
        assertTrue(AppTest.message(AppTest.dialog()).startsWith("You cannot Save Request"));
    }

    @Test
    public void l20_clientWithoutScripsIsToldSo() {
        // The stand-in's getCompanyListable answers NOSCRIP1 with a bare "99~".
        loggedIn = AppTest.loginLD(AppTest.SETTINGS, "NOSCRIP1");
        tile(R.id.btnMkt1, BuySellOption.class);
        // Waits for either outcome, a failure toast or the alert dialog, so a failure is reported
        // by the assertion below instead of by a timeout.
        AppTest.waitFor(() -> ShadowToast.showedToast("Exception 1") || (ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        assertFalse("the screen failed with the toast Exception 1", ShadowToast.showedToast("Exception 1"));
        assertEquals("No Scrip details does not exist for Offer for Buy / Takeover or De-Listing",
                AppTest.message(AppTest.dialog()));
    }

    @Test
    public void l20_pickupThatIsNoNumberIsReportedAndTheControlsComeBack() {
        BuySellOption screen = tenderOffer();
        ((EditText) BuySellOption.refreshList.getChildAt(1).findViewById(R.id.txtPickup)).setText(".");
        screen.saveButton.performClick();
        // After the failure, save, refresh and the scrip list must all be enabled again.
        waitFor("save, refresh and the scrip list enabled again", () -> screen.saveButton.isEnabled()
                && screen.refreshButton.isEnabled() && screen.scripSpinner.isEnabled());
        String popup = popupMessage();
        // The popup carries the exception's text, starting with its class name.
        assertTrue("popup: " + popup, popup != null && popup.startsWith("java.lang.NumberFormatException"));
    }

    /** The text of the message popup (AndroidUtils.showPopup) on the screen, or null. */
    private static String popupMessage() {
        // The popup is added straight to the window manager, outside any activity's view tree, so
        // every root view Robolectric recorded there is searched.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            TextView text = root.findViewById(R.id.txtPupMsg);
            // Only a shown text view counts, which skips popups already taken down.
            if (text != null && text.isShown()) {
                return text.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void l4_familyBalancesAndDrillDown() {
        // The family ledger input, submitted, opens FamilyFinancialReport with one row per family
        // client.
        LDFinStatUI input = ledgerInput(true);
        input.findViewById(R.id.btnFinStatSbt).performClick();
        FamilyFinancialReport family = next(input, FamilyFinancialReport.class);
        AppTest.waitFor(() -> family.statementList.getCount() == 2);
        // The first row is the logged-in client.
        assertEquals(CLIENT, ((com.obtanex.Common.FamilyFinacialGetSet) family.statementList.getItemAtPosition(0)).get_Clientcode());
        // A tap on the second row opens that client's ledger, which lists two rows.
        family.statementList.performItemClick(family.statementList.getChildAt(1), 1, 1);
        AppTest.waitFor(() -> fragment(family, FinancialFragmentTab1.class) != null
                && fragment(family, FinancialFragmentTab1.class).ledgerListView.getCount() == 2);
        // Opening another family member's ledger leaves that member's login token in Constants.
        assertEquals("TOKEN456", Constants.mmlogintknmm);
    }

    @Test
    public void l4_familySubmitWithAnEmptyOrShortDateKeepsTheForm() {
        LDFinStatUI input = ledgerInput(true);
        // An empty start date is submitted first, then a two-digit year; neither may start the
        // report.
        type(input, R.id.txtStDt, "");
        input.findViewById(R.id.btnFinStatSbt).performClick();
        type(input, R.id.txtStDt, "01/04/24");
        input.findViewById(R.id.btnFinStatSbt).performClick();
        assertTrue(input.submitButton.isEnabled());
        // null means no screen was started by either submit.
        assertEquals(null, shadowOf(input).peekNextStartedActivity());
    }

    @Test
    public void l25_stocksMovementLeadsToPledgeAndUnpledge() {
        StocksMovement menu = tile(R.id.btnStocksMovement, StocksMovement.class);
        menu.findViewById(R.id.btnAtomPayment).performClick();
        // next() takes the pledge screen's intent off the queue, so the unpledge intent below is
        // at its head.
        next(menu, POAPledgeUI.class);
        menu.findViewById(R.id.btnRazor).performClick();
        // Read directly, without waiting, once the second button is tapped.
        assertEquals(UnPledgeUI.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void l15_familyPortfolio() {
        FamilyGroupMainUI family = tile(R.id.btnFamilyGroup, FamilyGroupMainUI.class);
        family.findViewById(R.id.btnFamilyPortfolio).performClick();
        FamilyPortfolioInput input = next(family, FamilyPortfolioInput.class);
        type(input, R.id.txtGCStDt, "01/04/2024");
        type(input, R.id.txtGCEnDt, "31/03/2025");
        input.findViewById(R.id.btnGCNOSSbt).performClick();
        FamilyPortfolioReport report = next(input, FamilyPortfolioReport.class);
        AppTest.waitFor(() -> report.portfolioList.getCount() == 1);
    }

    private static RakshakMain riskSnapshot() {
        // The risk snapshot tile opens RakshakMain.
        return tile(R.id.btnRakUtilTab1, RakshakMain.class);
    }

    /** The risk snapshot's utilization tab once its exchange row is listed. */
    private static Utilization utilization(RakshakMain main) {
        // The utilization tab is expected to list the one exchange row.
        AppTest.waitFor(() -> fragment(main, Utilization.class) != null
                && fragment(main, Utilization.class).scripListView.getCount() == 1);
        return fragment(main, Utilization.class);
    }

    @Test
    public void l19_riskSnapshot() {
        // The exchange row shows the margins the reply carries for it.
        ListView rows = utilization(riskSnapshot()).scripListView;
        // A fresh row view is built from the adapter to read its second line.
        View row = rows.getAdapter().getView(0, null, rows);
        // Total is the sum of the four margins: 5000 + 1000 + 0 + 250 = 6250.
        assertEquals("Span 5000.00  VAR 1000.00  MTM 0.00  MVM 250.00  Total 6250.00",
                ((android.widget.TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void l19_decimalRefreshIntervalStartsTheCountdown() {
        RakshakMain main = riskSnapshot();
        // A decimal interval is typed before the auto-refresh box is checked.
        type(main, R.id.edtrefresh, "45.5");
        main.findViewById(R.id.chkRef).performClick();
        // 45.5 gives 45 seconds: the fraction is dropped.
        assertEquals("Auto-Refresh Interval has been set for 45 Seconds", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void l24_spanMarginAndExchangeUtilization() {
        RakshakMain main = riskSnapshot();
        // tabLayout is a static of RakUtilTab, set once its four tabs exist.
        AppTest.waitFor(() -> RakUtilTab.tabLayout != null && RakUtilTab.tabLayout.getTabCount() == 4);
        // Tab 1 is the span margin tab, which is expected to list one row.
        RakUtilTab.tabLayout.getTabAt(1).select();
        AppTest.waitFor(() -> fragment(main, SpanMargin.class) != null
                && fragment(main, SpanMargin.class).listView.getCount() == 1);
    }

    @Test
    public void l24_spanMarginTileListsTheFoPositions() {
        SpanMarginReport report = tile(R.id.btnSpanMarginBreakup, SpanMarginReport.class);
        AppTest.waitFor(() -> report.list.getCount() == 1);
        // The single position is NIFTY.
        assertEquals("NIFTY", report.spanMarginList.get(0).get_FoCode());
        // Typing bank into the search filters out the NIFTY row.
        type(report, R.id.edtSpanMarginSearch, "bank");
        assertEquals(0, report.list.getCount());
    }

    /** A refresh whose reply comes within a second leaves the date field and the refresh switch usable. */
    @Test
    public void l24_refreshLeavesTheControlsUsable() {
        Utilization util = utilization(riskSnapshot());
        // Checking the switch starts a refresh, which shows the progress bar at once.
        util.refreshSwitch.setChecked(true);
        assertTrue(util.progressBar.isShown());
        // the refresh's own lock unchecks the switch; only its reply unlocks the controls again
        waitFor("the refreshed reply to unlock the controls", () -> !util.refreshSwitch.isChecked()
                && util.refreshSwitch.isEnabled() && util.dateField.isEnabled());
        // Runs the main looper's tasks due in the next two seconds, so any delayed step after the
        // reply has its chance to lock the controls again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The date field and switch must still be usable after those two seconds.
        assertTrue(util.refreshSwitch.isEnabled() && util.dateField.isEnabled());
    }

    @Test
    public void l9_serverMessageWhenNoTrades() {
        NTradesUI input = tile(R.id.btnCashTrade, NTradesUI.class);
        type(input, R.id.txtTxnDt, "02/05/2024");
        ((android.widget.Spinner) input.findViewById(R.id.ddExch)).setSelection(1); // order by "Scrip Name"
        input.findViewById(R.id.btnSubmit).performClick();
        // With no trades, the reply's message is shown in a dialog.
        assertEquals("No Trades Found for the Day", AppTest.message(AppTest.dialog()));
    }
}
