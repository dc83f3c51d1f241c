package com.obtanex.drawerwithswipetabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.obtanex.CustAdapter.LdLedger;

import com.obtanex.Common.Constants;
import com.obtanex.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The trading-account (LD) report jobs L1..L25, each started where LDMenus's handler starts it. */
@RunWith(RobolectricTestRunner.class)
public class LdReportsTest {

    /** Behind the licence check, then the LD session the login reply parser leaves for the demo client. */
    @Before
    public void ldSession() {
        AppTest.behindLicence();
        Constants.LD_UID = "DEMO1";
        Constants.UserName = "DEMO CLIENT";
        Constants.ConLDFirmNum = "1";
        Constants.ConLDFinYrs = "2024-2025";
        Constants.ConBranchId = "BR01";
        Constants.ConStartDt = "01/04/2024";
        Constants.ConEndDt = "31/03/2025";
        Constants.mmlogintknmm = "TOKEN123";
        Constants.FinancialType = "";
        Constants.FinancialYearData = "{\"GT\":[{\"CFAYEAR\":\"2024-2025\",\"DFINANCIALSTARTDATE\":\"01/04/2024\","
                + "\"DFINANCIALENDDATE\":\"31/03/2025\"}]}";
        Constants.productResponse = "99~{\"GT\":[{\"CPRODUCTDESCRIPTION\":\"EQUITY\",\"NPRODUCTCODE\":\"1\"}]}";
    }

    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen);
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
        type(input, R.id.txtStDt, "01/04/2024");
        type(input, R.id.txtEnDt, "31/03/2025");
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
        assertEquals("Please Select the Correct Date", AppTest.message(AppTest.dialog()));
    }

    @Test
    public void l2_ledgerPdfIsDownloadedAndShared() {
        FinancialFragmentTab1 tab = ledger();
        tab.getView().findViewById(R.id.downloadPdf).performClick();
        AlertDialog confirm = AppTest.dialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DownloadManager dm = (DownloadManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        AppTest.waitFor(() -> shadowOf(dm).getRequestCount() > 0);
        assertTrue(Constants.pdfUrl.endsWith("/pdfReports/sample.pdf"));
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
}
