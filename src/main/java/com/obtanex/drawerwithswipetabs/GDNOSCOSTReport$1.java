/*
 * Re-runs the report request when the user pulls to refresh on the GDNOSCOSTReport screen, using
 * the filter values saved in Constants.RefreshPara. It splits that string into fields and builds
 * 32 ksoap2 PropertyInfo name/value pairs from those fields, other Constants values and fixed
 * literals. It passes the pairs to GDNOSCOSTReport.startGlobalNetOutstandingCall, then clears and
 * disables the search box and disables the list. If any exception occurs, it is tracked, and the
 * progress bar and spinner are cleared on the main looper 100 ms later.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class GDNOSCOSTReport$1 implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The screen whose static request method and views this listener uses; it is set once in the
     * constructor.
     */
    public final GDNOSCOSTReport report;

    public GDNOSCOSTReport$1(GDNOSCOSTReport report) {
        this.report = report;
    }

    @Override
    public void onRefresh() {
        GDNOSCOSTReport activity = this.report;
        try {
            // RefreshPara holds the report's last filter values, pipe-separated
            String[] res = Constants.RefreshPara.split("\\|", -1);
            // Fields are read by position, and res[10] is read, so RefreshPara needs at least 11
            // fields. The -1 limit keeps trailing empty fields, so "a|b|||" yields five entries
            // rather than two. With fewer fields, an ArrayIndexOutOfBoundsException goes to the
            // general catch.
            String entireExch = res[0];
            String lcExchangecode = res[1];
            String lnStartSettlement = res[2];
            String lnEndSettlement = res[3];
            String ldStartdate = res[4];
            String ldEnddate = res[5];
            String lcScrip = res[6];
            String expiryDate = res[7];
            String lcProduct = res[8];
            String lcFilterStr = res[9];
            String lcFilterStr1 = res[10];
            // There are exactly 32 parameter slots, indexes 0 to 31, and each one gets a name and
            // a value below. Adding a parameter means growing this array as well.
            PropertyInfo[] pInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            pInfo[0].setName("lnEntireExch");
            pInfo[0].setValue(entireExch);
            pInfo[1].setName("lcExchangecode");
            pInfo[1].setValue(lcExchangecode);
            // lnEntireBookType reuses field 0, the same value that is sent as lnEntireExch.
            pInfo[2].setName("lnEntireBookType");
            pInfo[2].setValue(entireExch);
            pInfo[3].setName("lcBookTypeCode");
            pInfo[3].setValue("");
            pInfo[4].setName("lnStartSettlement");
            pInfo[4].setValue(lnStartSettlement);
            pInfo[5].setName("lnEndSettlement");
            pInfo[5].setValue(lnEndSettlement);
            pInfo[6].setName("ldStartdate");
            pInfo[6].setValue(ldStartdate);
            pInfo[7].setName("ldEnddate");
            pInfo[7].setValue(ldEnddate);
            pInfo[8].setName("lnIgnoreFirmnumber");
            // Numeric flags are passed as int literals, which are autoboxed to Integer.
            // tnStrikeprice further down is sent as the string "0" instead.
            pInfo[8].setValue(0);
            pInfo[9].setName("lcMethodType");
            pInfo[9].setValue(Constants.GDNOSAngleSelection);
            pInfo[10].setName("lnDatasessionid");
            pInfo[10].setValue(1);
            pInfo[11].setName("lcBackend");
            pInfo[11].setValue("Oracle");
            pInfo[12].setName("lcDbfalias");
            pInfo[12].setValue("Actdbf");
            pInfo[13].setName("lcClientcode");
            pInfo[13].setValue(Constants.LD_UID);
            pInfo[14].setName("lcSubString");
            pInfo[14].setValue("");
            pInfo[15].setName("lnIgnoreExchange");
            pInfo[15].setValue(1);
            pInfo[16].setName("lcHavingfilter");
            pInfo[16].setValue("");
            pInfo[17].setName("lcTransactionType");
            pInfo[17].setValue("All");
            pInfo[18].setName("lbIgnorebroughtfowrward");
            pInfo[18].setValue(Boolean.valueOf(false));
            pInfo[19].setName("lcChargeSelection");
            pInfo[19].setValue("");
            pInfo[20].setName("lcFirmnumber");
            pInfo[20].setValue(Constants.ConLDFirmNum);
            pInfo[21].setName("lcFinancialYear");
            pInfo[21].setValue(Constants.ConLDFinYrs);
            pInfo[22].setName("lcBranchId");
            pInfo[22].setValue(Constants.ConBranchId);
            pInfo[23].setName("lcDataString");
            pInfo[23].setValue(Constants.LD_ConStr);
            pInfo[24].setName("lcMenuName");
            // If FinancialType is null, this throws a NullPointerException, which lands in the
            // first catch. An empty string selects the first menu name, and any other value
            // selects the second.
            if (Constants.FinancialType.equals("")) {
                pInfo[24].setValue("LD Global Derivative Net OS");
            } else {
                pInfo[24].setValue("Real Family Derivative Net Outstanding");
            }
            pInfo[25].setName("lcJasonOutput");
            pInfo[25].setValue("j");
            pInfo[26].setName("lcProductFilter");
            pInfo[26].setValue(lcProduct);
            pInfo[27].setName("lcScripFilter");
            pInfo[27].setValue("");
            pInfo[28].setName("tnStrikeprice");
            pInfo[28].setValue("0");
            pInfo[29].setName("tcOptiontype");
            pInfo[29].setValue("");
            pInfo[30].setName("tcSortorder");
            // The sort parameters are fed crosswise: field 10 goes to tcSortorder and field 9 goes
            // to tnAscdesc.
            pInfo[30].setValue(lcFilterStr1);
            pInfo[31].setName("tnAscdesc");
            pInfo[31].setValue(lcFilterStr);
            // The request starts before the UI changes below. If it throws, the search box and
            // list keep their current state and only the catch cleanup runs.
            GDNOSCOSTReport.startGlobalNetOutstandingCall(activity, pInfo);
            activity.searchBox.setText("");
            activity.searchBox.clearFocus();
            // The list and search box stay disabled from here on. GDNOSCOSTReport$13$3$1, $13$3$2
            // and $13$4$1 are the runnables that enable them again.
            activity.listView.setEnabled(false);
            activity.searchBox.setEnabled(false);
        } catch (NullPointerException e) {
            // A null RefreshPara ends here. After 100 ms on the main looper, this hides the
            // progress bar and stops the refresh spinner.
            MyApplication.getInstance().trackException(e);
            // A Handler on the main looper runs the view updates on the UI thread after a 100 ms
            // delay.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    GDNOSCOSTReport$1.this.report.progressBar.setVisibility(View.INVISIBLE);
                    GDNOSCOSTReport$1.this.report.swipeRefreshLayout.setRefreshing(false);
                }
            }, 100);
        } catch (Exception e) {
            // Other failures, including a RefreshPara with too few fields, hide the progress
            // bar and stop the refresh spinner here.
            MyApplication.getInstance().trackException(e);
            // The cleanup is the same as in the NullPointerException branch; only the type of
            // exception tracked differs.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    GDNOSCOSTReport$1.this.report.progressBar.setVisibility(View.INVISIBLE);
                    GDNOSCOSTReport$1.this.report.swipeRefreshLayout.setRefreshing(false);
                }
            }, 100);
        }
    }
}
