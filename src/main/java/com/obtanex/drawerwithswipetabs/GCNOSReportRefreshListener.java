/*
 * Runs when the report's SwipeRefreshLayout is pulled. It builds the same 32-entry request as the
 * popup menu's refresh item from Constants.RefreshPara and other Constants and starts it through
 * GCNOSReport.startNetOutstandingCall. It then hides the keyboard, blanks the summary views and
 * filter, and disables li and filter. It never makes pb visible, because the layout's own
 * indicator is already running when onRefresh is called. Both catch paths stop that indicator and
 * hide pb.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Holds the GCNOSReport whose fields onRefresh reads and writes; the indicator it stops on failure
 * belongs to report.swipeLayout.
 */
class GCNOSReportRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final GCNOSReport report;

    GCNOSReportRefreshListener(GCNOSReport report) {
        this.report = report;
    }

    @Override
    public void onRefresh() {
        try {
            // The -1 limit keeps trailing empty fields, so indexes 9 to 11 exist even when they
            // are blank. Fewer than twelve fields throws ArrayIndexOutOfBoundsException into the
            // generic catch, and a null RefreshPara throws NullPointerException into the first
            // catch.
            String[] StrRefreshPara = Constants.RefreshPara.split("\\|", -1);
            String lnEntireExch = StrRefreshPara[0];
            String lcExchangecode = StrRefreshPara[1];
            String lnEntireBookType = StrRefreshPara[2];
            String lcBookTypeCode = StrRefreshPara[3];
            String lnStartSettlement = StrRefreshPara[4];
            String lnEndSettlement = StrRefreshPara[5];
            String ldStartdate = StrRefreshPara[6];
            String ldEnddate = StrRefreshPara[7];
            String tbRegionalreports = StrRefreshPara[8];
            String lcSearchFilter = StrRefreshPara[9];
            String tcSortorder = StrRefreshPara[10];
            String tnAscdesc = StrRefreshPara[11];

            /*----------Set Parameter and Property Info.--------------*/
            PropertyInfo[] info = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo()};

            // The layout matches the menu listener's entry for entry: 0 to 7 come from fields 0 to
            // 7, and 26, 30 and 31 come from fields 9 to 11. A change to one copy needs the same
            // change in the other.
            info[0].setName("lnEntireExch");
            info[0].setValue(lnEntireExch);
            info[1].setName("lcExchangecode");
            info[1].setValue(lcExchangecode);
            info[2].setName("lnEntireBookType");
            info[2].setValue(lnEntireBookType);
            info[3].setName("lcBookTypeCode");
            info[3].setValue(lcBookTypeCode);
            info[4].setName("lnStartSettlement");
            info[4].setValue(lnStartSettlement);
            info[5].setName("lnEndSettlement");
            info[5].setValue(lnEndSettlement);
            info[6].setName("ldStartdate");
            info[6].setValue(ldStartdate);
            info[7].setName("ldEnddate");
            info[7].setValue(ldEnddate);
            info[8].setName("lnIgnoreFirmnumber");
            info[8].setValue(0);
            info[9].setName("lcMethodType");
            info[9].setValue(Constants.GCNOSAngleSelection);
            info[10].setName("lnDatasessionid");
            info[10].setValue(1);
            info[11].setName("lcBackend");
            info[11].setValue("Oracle");
            info[12].setName("lcDbfalias");
            info[12].setValue("Actdbf");
            info[13].setName("lcClientcode");
            info[13].setValue(Constants.LD_UID);
            info[14].setName("lcSubString");
            info[14].setValue("");
            info[15].setName("lnIgnoreExchange");
            info[15].setValue(1);
            info[16].setName("lcHavingfilter");
            info[16].setValue("");
            info[17].setName("lcTransactionType");
            info[17].setValue("All");
            info[18].setName("lbIgnorebroughtfowrward");
            info[18].setValue(false);
            info[19].setName("lcChargeSelection");
            info[19].setValue("");
            info[20].setName("lcFirmnumber");
            info[20].setValue(Constants.ConLDFirmNum);
            info[21].setName("lcFinancialYear");
            info[21].setValue(Constants.ConLDFinYrs);
            info[22].setName("lcBranchId");
            info[22].setValue(Constants.ConBranchId);
            info[23].setName("lcDataString");
            info[23].setValue(Constants.LD_ConStr);
            info[24].setName("lcMenuName");
            // A non-empty FinancialType chooses the first menu name and "" the second; null throws
            // NullPointerException into the first catch.
            if (!Constants.FinancialType.equals("")) {
                info[24].setValue("Real Family Cash Net Outstanding");
            } else {
                info[24].setValue("LD Global Cash Net Outstanding");
            }
            info[25].setName("lcJasonOutput");
            info[25].setValue("j");
            info[26].setName("lcProductFilter");
            info[26].setValue(lcSearchFilter);
            info[27].setName("lcScripFilter");
            info[27].setValue("");
            info[28].setName("tnStrikeprice");
            info[28].setValue("0");
            info[29].setName("tcOptiontype");
            info[29].setValue("");
            info[30].setName("tcSortorder");
            info[30].setValue(tcSortorder);
            info[31].setName("tnAscdesc");
            info[31].setValue(tnAscdesc);

            // The call comes before the UI changes, so a throw here leaves the old totals showing
            // and li and filter enabled.
            GCNOSReport.startNetOutstandingCall(report, info);

            InputMethodManager in = (InputMethodManager) report.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() returns null when no view has focus, and then there is no
            // keyboard to hide.
            View focused = report.getCurrentFocus();
            if (focused != null) {
                in.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }

            // The summary views and filter are blanked while the new request runs, so old totals
            // and an old filter text are not shown against the new data.
            report.txtGCPurQty.setText("");
            report.txtGCPurAvg.setText("");
            report.txtGCPurVal.setText("");
            report.txtGCNetVal.setText("");
            report.txtGCSaleQty.setText("");
            report.txtGCSaleAvg.setText("");
            report.txtGCSaleVal.setText("");
            report.txtGCMktVal.setText("");
            report.txtGCWL.setText("");
            report.txtGCWH.setText("");
            report.txtnar.setText("");
            report.filter.setText("");
            report.txtlblprof.setText("");
            report.filter.clearFocus();
            // li and filter stay disabled until DataRefreshedRunnable or CheckConnectionRunnable
            // enables them again.
            report.li.setEnabled(false);
            report.filter.setEnabled(false);
        } catch (NullPointerException e) {
            MyApplication.getInstance().trackException(e);
            // The reset runs 100 ms later on the main looper: it hides pb, stops the swipe
            // indicator and shows a short toast. The stack trace is printed after the post is
            // queued.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    report.pb.setVisibility(View.INVISIBLE);
                    report.swipeLayout.setRefreshing(false);
                    Toast.makeText(report, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }, 100L);
            e.printStackTrace();
        } catch (Exception mn) {
            MyApplication.getInstance().trackException(mn);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    report.pb.setVisibility(View.INVISIBLE);
                    report.swipeLayout.setRefreshing(false);
                }
            }, 100L);
            // The long toast shows at once, while pb and the indicator are reset only after the
            // 100 ms delay.
            Toast.makeText(report, "Internet Not Connected", Toast.LENGTH_LONG).show();
        }
    }
}
