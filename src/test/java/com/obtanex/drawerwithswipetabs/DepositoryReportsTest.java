package com.obtanex.drawerwithswipetabs;

import static com.obtanex.drawerwithswipetabs.AreaDSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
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

import java.lang.reflect.Field;
import java.util.Map;

/** D1 to D6: depository holding, transaction and ledger reports, from their input screens. */
@RunWith(RobolectricTestRunner.class)
public class DepositoryReportsTest {

    /** The lead's settings plus an NSDL firm and last year's CDSL firm. */
    static final String SETTINGS = AppTest.SETTINGS.replace("|NA|15/07/2024|", "|NSDLSVC1|15/07/2024|")
            .replace("|x|NA|x|", "|x|<r><NsdlFirmdetail><CFINANCIALYEAR>2024-2025</CFINANCIALYEAR><NFIRMNUMBER>1</NFIRMNUMBER></NsdlFirmdetail></r>|x|")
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

    @Before
    public void loggedIn() throws Exception {
        AreaDSteps.demoClient(SETTINGS);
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
    }

    static CDSLHldUsrIP holdingInput() {
        CDSLHldUsrIP input = Robolectric.buildActivity(CDSLHldUsrIP.class).setup().get();
        AppTest.waitFor(() -> ((TextView) input.findViewById(R.id.txtCDSLHldDt)).getText().toString().equals("14/06/2024"));
        return input;
    }

    @Test
    public void d1_cdslHoldingOfTheDpIdAndItsPdf() throws Exception {
        CDSLHldUsrIP input = holdingInput();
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
        CDSLTxnUsrIP input = Robolectric.buildActivity(CDSLTxnUsrIP.class).setup().get();
        input.findViewById(R.id.btnCDSLTxnStSbt).performClick();
        CDSLTxnReport report = next(input, CDSLTxnReport.class);
        ExpandableListView list = report.findViewById(R.id.lstCDSLTxnMainLst);
        AppTest.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        share(report, R.id.downloadXls);
    }

    @Test
    public void d3_cdslLedgerEntriesAndTheirPdf() throws Exception {
        CDSLFinStatUI input = Robolectric.buildActivity(CDSLFinStatUI.class).setup().get();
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

    @Test
    public void d4_nsdlHoldingOnTheDate() {
        NSDLHldUsrIP input = Robolectric.buildActivity(NSDLHldUsrIP.class).setup().get();
        input.findViewById(R.id.btnNSDLHldSbt).performClick();
        NSDLHldReport report = next(input, NSDLHldReport.class);
        ListView list = report.findViewById(R.id.lstNSDLHldLst);
        AppTest.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void d5_nsdlTransactionsByIsin() {
        NSDLTxnUsrIP input = Robolectric.buildActivity(NSDLTxnUsrIP.class).setup().get();
        input.findViewById(R.id.btnNSDLTxnStSbt).performClick();
        NSDLTxnReport report = next(input, NSDLTxnReport.class);
        ExpandableListView list = report.findViewById(R.id.lstCDSLTxnMainLst);
        AppTest.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void d6_nsdlLedgerOfTheYear() {
        NSDLFinStatUI input = Robolectric.buildActivity(NSDLFinStatUI.class).setup().get();
        input.findViewById(R.id.btnNSDLFnStSbt).performClick();
        NSDLFinStatReport report = next(input, NSDLFinStatReport.class);
        ListView list = report.findViewById(R.id.lstNSDLFinStat);
        AppTest.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("300.55", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.lblNSBalance)).getText().toString());
        assertEquals("-200.35 Cr", ((TextView) report.findViewById(R.id.txtgrm)).getText().toString());
    }
}
