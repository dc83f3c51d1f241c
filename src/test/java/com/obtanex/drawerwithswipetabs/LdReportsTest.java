package com.obtanex.drawerwithswipetabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.LdLedger;
import com.obtanex.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The trading-account (LD) report jobs L1..L25, each started where LDMenus's handler starts it. */
@RunWith(RobolectricTestRunner.class)
public class LdReportsTest {

    /** Behind the licence check, the demo client logs in: the login leaves the LD session these screens read. */
    @Before
    public void ldSession() throws Exception {
        AppTest.loginLD();
        Constants.FinancialType = "";
        Constants.productResponse = "99~{\"GT\":[{\"CPRODUCTDESCRIPTION\":\"EQUITY\",\"NPRODUCTCODE\":\"1\"}]}";
    }

    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the screen starts the given next screen and starts it as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        AppTest.waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && screen.getName().equals(i.getComponent().getClassName())) {
                started[0] = shadowOf(from).getNextStartedActivity();
                return true;
            }
            return false;
        });
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static LDFinStatUI ledgerInput() {
        Intent extras = new Intent().putExtra("uiFlName", "99~LDEXCH_DEMO1.xml~");
        LDFinStatUI input = start(LDFinStatUI.class, extras);
        AppTest.waitFor(() -> "VALUEEXIST".equals(input.SpExchvalue));
        // The login's financial-year list gives the firm year's dates.
        int year = Integer.parseInt(AppTest.YEAR.substring(0, 4));
        assertEquals("01/04/" + year, ((EditText) input.findViewById(R.id.txtStDt)).getText().toString());
        assertEquals("31/03/" + (year + 1), ((EditText) input.findViewById(R.id.txtEnDt)).getText().toString());
        return input;
    }

    private static FinancialFragmentTab1 ledger() {
        LDFinStatUI input = ledgerInput();
        input.findViewById(R.id.btnFinStatSbt).performClick();
        FinancialStatementMain main = next(input, FinancialStatementMain.class);
        AppTest.waitFor(() -> fragment(main, FinancialFragmentTab1.class) != null
                && fragment(main, FinancialFragmentTab1.class).ledgerListView.getCount() == 2);
        return fragment(main, FinancialFragmentTab1.class);
    }

    /** The first fragment of that class anywhere on the screen (pager tabs included). */
    private static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        return find(((FragmentActivity) screen).getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void l1_ledgerForDateRange() {
        FinancialFragmentTab1 tab = ledger();
        assertEquals("JV/0001", ((LdLedger) tab.ledgerListView.getItemAtPosition(0)).getVoucher());
    }

    @Test
    public void l1_wrongDateRangeIsRefused() {
        LDFinStatUI input = ledgerInput();
        type(input, R.id.txtStDt, "31/03/2025");
        type(input, R.id.txtEnDt, "01/04/2024");
        input.findViewById(R.id.btnFinStatSbt).performClick();
        assertEquals("Please Select the Correct Date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void l2_ledgerPdfIsDownloadedAndShared() {
        FinancialFragmentTab1 tab = ledger();
        tab.getView().findViewById(R.id.downloadPdf).performClick();
        AlertDialog confirm = AppTest.dialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(download().toString().endsWith("/pdfReports/sample.pdf"));
        AppTest.waitFor(() -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(tab.getActivity()).getNextStartedActivity().getAction());
    }

    /** The address of the download the app asked for, which is then marked done as the system would. */
    private static Uri download() {
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        AppTest.waitFor(() -> shadowOf(dm).getRequestCount() > 0);
        for (long id = 100; id >= 0; id--) {
            DownloadManager.Request request = shadowOf(dm).getRequest(id);
            if (request != null) {
                shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
                AppTest.waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                        .noneMatch(frame -> frame.getClassName().startsWith("com.obtanex.Common.DownloadDoc")));
                return shadowOf(request).getUri();
            }
        }
        throw new AssertionError("no download");
    }

    @Test
    public void l3_voucherDetailsOfLedgerRow() {
        FinancialFragmentTab1 tab = ledger();
        ListView rows = tab.ledgerListView;
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 1);
        AppTest.waitFor(() -> fragment(tab.getActivity(), FinanTabTwoFrag.class) != null
                && fragment(tab.getActivity(), FinanTabTwoFrag.class).listView.getCount() == 1);
        assertTrue(Constants.LongPressData.startsWith("BL/0002|"));
    }

    @Test
    public void l7_notionalCashSegment() {
        String lists = "99~NCSEXCH_DEMO1.xml~NCSSEG_DEMO1.xml";
        Constants.ConNCSExch = lists;
        NCSUsrIP input = start(NCSUsrIP.class, new Intent().putExtra("uiFlName", lists));
        AppTest.waitFor(() -> input.exchSpinner.isEnabled() && input.submitButton.isEnabled());
        type(input, R.id.txtTxnDt, "02/05/2024");
        input.findViewById(R.id.btnSubmit).performClick();
        NCSReport report = next(input, NCSReport.class);
        AppTest.waitFor(() -> report.listView.getCount() == 1);
        report.findViewById(R.id.downloadPdf).performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(download().toString().endsWith("/pdfReports/sample.pdf"));
    }

    private static ShortTermFragment capitalGains() {
        ShortLongTerm input = start(ShortLongTerm.class, null);
        type(input, R.id.txtCDSLStDt, "01/04/2024");
        type(input, R.id.txtCDSLEnDt, "31/03/2025");
        input.findViewById(R.id.btnNDSubmit).performClick();
        ShortTermMain main = next(input, ShortTermMain.class);
        AppTest.waitFor(() -> fragment(main, ShortTermFragment.class) != null
                && fragment(main, ShortTermFragment.class).mList.getCount() == 1);
        return fragment(main, ShortTermFragment.class);
    }

    @Test
    public void l5_capitalGainsAndTaxation() {
        capitalGains();
        assertEquals("120.00", Constants.ShortTotal);
        assertTrue(Constants.shortlongTaxation.startsWith("{\"GT\":[{\"CCAPTION\":\"Short Term\""));
    }

    @Test
    public void l6_capitalGainsExcel() {
        capitalGains().getView().findViewById(R.id.downloadXls).performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(download().toString().endsWith("/pdfReports/sample.xls"));
    }

    @Test
    public void l9_cashTradesOfADay() {
        Constants.TradeMenuName = "Cash";
        NTradesUI input = start(NTradesUI.class, null);
        type(input, R.id.txtTxnDt, "02/05/2024");
        input.findViewById(R.id.btnSubmit).performClick();
        NCSTradesReports report = next(input, NCSTradesReports.class);
        AppTest.waitFor(() -> report.listView.getCount() == 1);
    }

    @Test
    public void l8_notionalDerivativeSegment() {
        String lists = "99~NCSEXCH_DEMO1.xml~NCSSEG_DEMO1.xml";
        Constants.ConNDSExch = lists;
        NDSUsrIP input = start(NDSUsrIP.class, new Intent().putExtra("uiFlName", lists));
        AppTest.waitFor(() -> input.exchangeSpinner.isEnabled() && input.submitButton.isEnabled());
        type(input, R.id.txtNDTxnDt, "02/05/2024");
        input.findViewById(R.id.btnNDSubmit).performClick();
        NDSReport report = next(input, NDSReport.class);
        AppTest.waitFor(() -> report.listView.getCount() == 1);
    }

    private static UltimateTabOne ultimateDelivery() {
        UltimateDeliveryUserInput input = start(UltimateDeliveryUserInput.class, null);
        type(input, R.id.txtStDt, "02/05/2024");
        input.findViewById(R.id.btnFinStatSbt).performClick();
        UltimateDelMain main = next(input, UltimateDelMain.class);
        AppTest.waitFor(() -> fragment(main, UltimateTabOne.class) != null
                && fragment(main, UltimateTabOne.class).listView.getCount() == 1);
        return fragment(main, UltimateTabOne.class);
    }

    @Test
    public void l12_ultimateDelivery() {
        assertEquals(1, ultimateDelivery().listView.getCount());
    }

    @Test
    public void l13_deliveryShortageOfAScrip() {
        UltimateTabOne tab = ultimateDelivery();
        ListView rows = tab.listView;
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        AppTest.waitFor(() -> fragment(tab.getActivity(), UltimateTabTwo.class) != null
                && fragment(tab.getActivity(), UltimateTabTwo.class).statListView.getCount() == 1);
        assertEquals("INFY", Constants.LongPressData);
    }

    @Test
    public void l14_portfolioReturns() {
        PortFolioReturnsUserIP input = start(PortFolioReturnsUserIP.class, null);
        type(input, R.id.txtCDSLStDt, "01/04/2024");
        type(input, R.id.txtCDSLEnDt, "31/03/2025");
        input.findViewById(R.id.btnSbm).performClick();
        PortFolioMain main = next(input, PortFolioMain.class);
        AppTest.waitFor(() -> fragment(main, PortfolioFragment.class) != null
                && fragment(main, PortfolioFragment.class).listView.getCount() == 1);
    }

    @Test
    public void l18_form10dbView() {
        Form10DB input = start(Form10DB.class, null);
        type(input, R.id.txtCDSLTxnStDt, "01/04/2024");
        type(input, R.id.txtCDSLTxnEnDt, "31/03/2025");
        input.findViewById(R.id.btnform10View).performClick();
        AppTest.waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
        assertTrue(shadowOf(input).getNextStartedActivity().getStringExtra("url").endsWith("/Form10DB/Form10DB_DEMO1.pdf"));
    }

    @Test
    public void l17_itrReportPreview() {
        ITRReturnReport input = start(ITRReturnReport.class, null);
        input.findViewById(R.id.btnpreview).performClick();
        AppTest.waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
        assertTrue(shadowOf(input).getNextStartedActivity().getStringExtra("url").endsWith("/pdfReports/sample.pdf"));
    }

    @Test
    public void l21_futurePurchaseAgeing() throws Exception {
        String reply = new String(java.nio.file.Files.readAllBytes(
                stubserver.StubServer.dataDir().resolve("getAgeingAcrossYear.txt")), "UTF-8");
        String[] parts = reply.split("\\~", -1); // as LDMenus's getAgeingAcrossYear handler stores them
        Constants.FuturePurchase = parts[2];
        Constants.CashPaYDate = parts[3];
        Constants.FoPayinDAte = parts[4];
        Constants.SebiAgeingDate = parts[5];
        Constants.NextTradeDate = parts[6];
        LDFuturePurchaseBlock screen = start(LDFuturePurchaseBlock.class, new Intent().putExtra("uiFlName", reply));
        AppTest.waitFor(() -> "06/05/2024".equals(((android.widget.TextView) screen.findViewById(R.id.txtNxtTradeDate)).getText().toString()));
    }

    @Test
    public void l10_globalDerivativeNetOutstanding() {
        String lists = "99~GDEXCH_DEMO1.xml~GDPROD_DEMO1.xml~GDBOOK_DEMO1.xml~x~Cumulative|Options Closing|Cost-Basis|Expiry-Expired~";
        Constants.ConGDNOSUI = lists;
        GdnosUI input = start(GdnosUI.class, new Intent().putExtra("uiFlName", lists));
        AppTest.waitFor(() -> input.submitButton.isEnabled() && input.methodSpinner.getCount() == 4);
        type(input, R.id.txtGDStDt, "01/04/2024");
        type(input, R.id.txtGDEnDt, "31/03/2025");
        type(input, R.id.txtGDSetlFrm, "0");
        type(input, R.id.txtGDSetlTo, "9999999");
        input.findViewById(R.id.btnGDNOSSbt).performClick();
        GDNOSMain main = next(input, GDNOSMain.class);
        AppTest.waitFor(() -> fragment(main, GDNOSTab1Fragment.class) != null
                && fragment(main, GDNOSTab1Fragment.class).reportListView.getCount() == 1);
    }

    @Test
    public void l11_globalCashNetOutstanding() {
        String lists = "99~GDEXCH_DEMO1.xml~GDPROD_DEMO1.xml~GDBOOK_DEMO1.xml~x~Cumulative|Details~";
        GcnosUI input = start(GcnosUI.class, new Intent().putExtra("uiFlName", lists));
        type(input, R.id.txtGCStDt, "01/04/2024");
        type(input, R.id.txtGCEnDt, "31/03/2025");
        input.findViewById(R.id.btnGCSubmit).performClick();
        GCNOSMain main = next(input, GCNOSMain.class);
        AppTest.waitFor(() -> fragment(main, GCNOSTab1Fragment.class) != null
                && fragment(main, GCNOSTab1Fragment.class).listView.getCount() == 1);
    }

    @Test
    public void l22_nbfcFunding() throws Exception {
        String reply = new String(java.nio.file.Files.readAllBytes(
                stubserver.StubServer.dataDir().resolve("getNBFCFuncding.txt")), "UTF-8");
        String[] parts = reply.split("\\~", -1); // as LDMenus's getNBFCFuncding handler stores them
        Constants.NBFCInfo = parts[2];
        Constants.NBFCDetails = parts[4];
        NBFCFundingMain main = start(NBFCFundingMain.class, new Intent().putExtra("uiFlName", reply));
        AppTest.waitFor(() -> main.findViewById(R.id.txtsecLedBal) != null
                && ((android.widget.TextView) main.findViewById(R.id.txtsecLedBal)).getText().toString().contains("5000"));
    }

    @Test
    public void l23_investmentIdeas() throws Exception {
        Constants.ToolbarName = "Investment Ideas";
        Constants.ServiceResp = new String(java.nio.file.Files.readAllBytes(
                stubserver.StubServer.dataDir().resolve("getResearchdetails.txt")), "UTF-8");
        InvestmentIdeaMain main = start(InvestmentIdeaMain.class, null);
        AppTest.waitFor(() -> fragment(main, InvestmentIdeaFragmentOne.class) != null
                && fragment(main, InvestmentIdeaFragmentOne.class).trailListView.getCount() == 1);
    }

    @Test
    public void l20_tenderOfferOfAnAcceptedRequestCannotBeSaved() {
        Constants.ConBuySell = "{\"GT\":[{\"OOWNCODE\":\"INFY\",\"FIBSACCT\":\"INFOSYS\",\"DRECORDDATE\":\"2024-05-10T00:00:00\"}]}";
        BuySellOption screen = start(BuySellOption.class, null);
        AppTest.waitFor(() -> screen.refreshButton.isEnabled());
        screen.refreshButton.performClick();
        AppTest.waitFor(() -> BuySellOption.refreshList.getCount() == 1 && screen.saveButton.isEnabled());
        screen.saveButton.performClick();
        assertTrue(AppTest.message(AppTest.dialog()).startsWith("You cannot Save Request"));
    }

    @Test
    public void l4_familyBalancesAndDrillDown() {
        Constants.FinancialType = "family";
        LDFinStatUI input = ledgerInput();
        input.findViewById(R.id.btnFinStatSbt).performClick();
        FamilyFinancialReport family = next(input, FamilyFinancialReport.class);
        AppTest.waitFor(() -> family.statementList.getCount() == 2);
        family.statementList.performItemClick(family.statementList.getChildAt(1), 1, 1);
        AppTest.waitFor(() -> fragment(family, FinancialFragmentTab1.class) != null
                && fragment(family, FinancialFragmentTab1.class).ledgerListView.getCount() == 2);
        assertEquals("TOKEN456", Constants.mmlogintknmm);
    }

    @Test
    public void l25_stocksMovementLeadsToPledgeAndUnpledge() {
        StocksMovement menu = start(StocksMovement.class, null);
        menu.findViewById(R.id.btnAtomPayment).performClick();
        next(menu, POAPledgeUI.class);
        menu.findViewById(R.id.btnRazor).performClick();
        assertEquals(UnPledgeUI.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void l15_familyPortfolio() {
        FamilyPortfolioInput input = start(FamilyPortfolioInput.class,
                new Intent().putExtra("responseFamilyPortfolio", "99~Cumulative|Details|Cost-Basis"));
        type(input, R.id.txtGCStDt, "01/04/2024");
        type(input, R.id.txtGCEnDt, "31/03/2025");
        input.findViewById(R.id.btnGCNOSSbt).performClick();
        FamilyPortfolioReport report = next(input, FamilyPortfolioReport.class);
        AppTest.waitFor(() -> report.portfolioList.getCount() == 1);
    }

    private static RakshakMain riskSnapshot() throws Exception {
        // LDMenus's MoClientSnapShot handler keeps the reply in ConRak and opens the screen.
        Constants.ConRak = new String(java.nio.file.Files.readAllBytes(
                stubserver.StubServer.dataDir().resolve("MoClientSnapShot.txt")), "UTF-8");
        return start(RakshakMain.class, null);
    }

    @Test
    public void l19_riskSnapshot() throws Exception {
        RakshakMain main = riskSnapshot();
        AppTest.waitFor(() -> fragment(main, Utilization.class) != null
                && fragment(main, Utilization.class).scripListView.getCount() == 1);
    }

    @Test
    public void l24_spanMarginAndExchangeUtilization() throws Exception {
        RakshakMain main = riskSnapshot();
        AppTest.waitFor(() -> RakUtilTab.tabLayout != null && RakUtilTab.tabLayout.getTabCount() == 4);
        RakUtilTab.tabLayout.getTabAt(1).select();
        AppTest.waitFor(() -> fragment(main, SpanMargin.class) != null
                && fragment(main, SpanMargin.class).listView.getCount() == 1);
    }

    @Test
    public void l9_serverMessageWhenNoTrades() {
        Constants.TradeMenuName = "Cash";
        NTradesUI input = start(NTradesUI.class, null);
        type(input, R.id.txtTxnDt, "02/05/2024");
        ((android.widget.Spinner) input.findViewById(R.id.ddExch)).setSelection(1); // order by "Scrip Name"
        input.findViewById(R.id.btnSubmit).performClick();
        assertEquals("No Trades Found for the Day", AppTest.message(AppTest.dialog()));
    }
}
