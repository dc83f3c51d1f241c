/*
 * Handles a pull-to-refresh on the report screen by rebuilding the full list of request properties
 * and passing it to GCNOSCOSTReport.fetchGlobalNetOutstanding. Twelve '|'-separated fields in
 * Constants.RefreshPara supply some of the values, and other values in Constants supply the rest.
 * After the fetch call returns, the search box and list are disabled. Any failure instead posts a
 * task to the main looper that hides the progress bar and stops the refresh spinner, and a toast
 * is shown.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Refresh listener bound to one report activity, which it reads and changes through this$0.
 */
class GCNOSCOSTReport$1 implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Activity whose views and progress state the listener updates.
     */
    public final GCNOSCOSTReport this$0;

    public GCNOSCOSTReport$1(GCNOSCOSTReport gCNOSCOSTReport) {
        this.this$0 = gCNOSCOSTReport;
    }

    /**
     * Runs when the user pulls the list down, so the swipe spinner is already showing when this
     * starts.
     */
    public void onRefresh() {
        try {
            // Report parameters, separated by '|'
            String[] arrypara = Constants.RefreshPara.split("\\|", -1);
            // Because split uses limit -1, trailing empty fields are kept, so "a|b||" yields four
            // entries rather than two; with fewer than twelve fields the indexing throws
            // ArrayIndexOutOfBoundsException, which the generic catch below handles.
            String pa_lnEntireExch = arrypara[0];
            String pa_lcExchangecode = arrypara[1];
            String pa_lnEntireBookType = arrypara[2];
            String pa_lcBookTypeCode = arrypara[3];
            String pa_lnStartSettlement = arrypara[4];
            String pa_lnEndSettlement = arrypara[5];
            String pa_ldStartdate = arrypara[6];
            String pa_ldEnddate = arrypara[7];
            String pa_lnIgnoreFirmnumber = arrypara[8];
            String pa_lcMethodType = arrypara[9];
            String pa_lnDatasessionid = arrypara[10];
            String pa_lcBackend = arrypara[11];
            // Thirty-two request slots, filled in the order 0 to 31, each with a name and then a
            // value.
            PropertyInfo[] reqArr = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            reqArr[0].setName("lnEntireExch");
            reqArr[0].setValue(pa_lnEntireExch);
            reqArr[1].setName("lcExchangecode");
            reqArr[1].setValue(pa_lcExchangecode);
            reqArr[2].setName("lnEntireBookType");
            reqArr[2].setValue(pa_lnEntireBookType);
            reqArr[3].setName("lcBookTypeCode");
            reqArr[3].setValue(pa_lcBookTypeCode);
            reqArr[4].setName("lnStartSettlement");
            reqArr[4].setValue(pa_lnStartSettlement);
            reqArr[5].setName("lnEndSettlement");
            reqArr[5].setValue(pa_lnEndSettlement);
            reqArr[6].setName("ldStartdate");
            reqArr[6].setValue(pa_ldStartdate);
            reqArr[7].setName("ldEnddate");
            reqArr[7].setValue(pa_ldEnddate);
            reqArr[8].setName("lnIgnoreFirmnumber");
            // Sent as a fixed 0, so field 8 of RefreshPara is split out here but does not reach
            // the request.
            reqArr[8].setValue(Integer.valueOf(0));
            reqArr[9].setName("lcMethodType");
            // The method type comes from Constants.GCNOSAngleSelection, not from field 9, which is
            // sent as lcProductFilter in slot 26.
            reqArr[9].setValue(Constants.GCNOSAngleSelection);
            reqArr[10].setName("lnDatasessionid");
            reqArr[10].setValue(Integer.valueOf(1));
            reqArr[11].setName("lcBackend");
            reqArr[11].setValue("Oracle");
            reqArr[12].setName("lcDbfalias");
            reqArr[12].setValue("Actdbf");
            reqArr[13].setName("lcClientcode");
            reqArr[13].setValue(Constants.LD_UID);
            reqArr[14].setName("lcSubString");
            reqArr[14].setValue("");
            reqArr[15].setName("lnIgnoreExchange");
            reqArr[15].setValue(Integer.valueOf(1));
            reqArr[16].setName("lcHavingfilter");
            reqArr[16].setValue("");
            reqArr[17].setName("lcTransactionType");
            reqArr[17].setValue("All");
            reqArr[18].setName("lbIgnorebroughtfowrward");
            reqArr[18].setValue(false);
            reqArr[19].setName("lcChargeSelection");
            reqArr[19].setValue("");
            reqArr[20].setName("lcFirmnumber");
            reqArr[20].setValue(Constants.ConLDFirmNum);
            reqArr[21].setName("lcFinancialYear");
            reqArr[21].setValue(Constants.ConLDFinYrs);
            reqArr[22].setName("lcBranchId");
            reqArr[22].setValue(Constants.ConBranchId);
            reqArr[23].setName("lcDataString");
            reqArr[23].setValue(Constants.LD_ConStr);
            reqArr[24].setName("lcMenuName");
            // Any non-empty FinancialType selects the first menu name; a null FinancialType throws
            // NullPointerException here and goes to the first catch.
            if (!Constants.FinancialType.equals("")) {
                reqArr[24].setValue("Real Family Cash Net Outstanding");
            } else {
                reqArr[24].setValue("LD Global Cash Net Outstanding");
            }
            reqArr[25].setName("lcJasonOutput");
            reqArr[25].setValue("j");
            reqArr[26].setName("lcProductFilter");
            reqArr[26].setValue(pa_lcMethodType);
            reqArr[27].setName("lcScripFilter");
            reqArr[27].setValue("");
            reqArr[28].setName("tnStrikeprice");
            reqArr[28].setValue("0");
            reqArr[29].setName("tcOptiontype");
            reqArr[29].setValue("");
            reqArr[30].setName("tcSortorder");
            // Slot 30 takes field 11 of RefreshPara and slot 31 takes field 10.
            reqArr[30].setValue(pa_lcBackend);
            reqArr[31].setName("tnAscdesc");
            reqArr[31].setValue(pa_lnDatasessionid);
            // Control returns here before the last three steps run; if the call throws, the
            // widgets below stay enabled.
            GCNOSCOSTReport.fetchGlobalNetOutstanding(this.this$0, reqArr);
            this.this$0.searchBox.clearFocus();
            // The list and search box stay disabled until one of the fetch-completion runnables in
            // this document turns them back on.
            this.this$0.listView.setEnabled(false);
            this.this$0.searchBox.setEnabled(false);
        } catch (NullPointerException e) {
            // Reported to the application tracker first, so the exception is recorded even if the
            // UI cleanup fails.
            MyApplication.getInstance().trackException(e);
            // Posted to the main looper with a 100 ms delay, so the progress bar and spinner are
            // reset after this method has returned.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    GCNOSCOSTReport$1.this.this$0.progressBar.setVisibility(View.INVISIBLE);
                    GCNOSCOSTReport$1.this.this$0.swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(GCNOSCOSTReport$1.this.this$0, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }, 100);
            e.printStackTrace();
        } catch (Exception la_Exp) {
            // Any other exception, including a RefreshPara with too few fields, ends up here.
            MyApplication.getInstance().trackException(la_Exp);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    GCNOSCOSTReport$1.this.this$0.progressBar.setVisibility(View.INVISIBLE);
                    GCNOSCOSTReport$1.this.this$0.swipeRefreshLayout.setRefreshing(false);
                }
            }, 100);
            // This toast is shown at once, while the progress bar and spinner are reset only after
            // the 100 ms delay.
            Toast.makeText(this.this$0, "Internet Not Connected", Toast.LENGTH_LONG).show();
        }
    }
}
