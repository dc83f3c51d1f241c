/*
 * Handles a pull-to-refresh on the report screen by rebuilding the request for the current report
 * and handing it to GDNOSReport.startServiceCall. onRefresh splits the pipe-separated
 * Constants.RefreshPara into fields and copies them, along with other shared Constants values,
 * into 32 named PropertyInfo slots. It then hides the keyboard, clears profitLabel and searchBox,
 * and disables the list and search box while the request runs. Any exception is tracked through
 * MyApplication, and the progress bar and swipe spinner are reset 100 ms later on the main looper.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class GDNOSReport$1 implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The report activity whose views and fields this listener reads and changes; the constructor
     * sets it once and, being final, it is never replaced.
     */
    public final GDNOSReport this$0;

    public GDNOSReport$1(GDNOSReport report) {
        this.this$0 = report;
    }

    @Override
    public void onRefresh() {
        // Two nested tries split the failures: a NullPointerException goes to the inner catch,
        // every other Exception to the outer one, and both schedule the same reset.
        try {
            try {
                // The limit of -1 keeps trailing empty fields, so "a|b|c|d|e|f|g|h|i|j|" gives 11
                // entries with split[10] equal to "". With the default limit that last entry would
                // be dropped and split[10] would throw.
                String[] split = Constants.RefreshPara.split("\\|", -1);
                String lnEntireExch = split[0];
                String lcExchangecode = split[1];
                String lnStartSettlement = split[2];
                String lnEndSettlement = split[3];
                String ldStartdate = split[4];
                String ldEnddate = split[5];
                String str7 = split[6];
                String str8 = split[7];
                String lcProductFilter = split[8];
                String tnAscdesc = split[9];
                String tcSortorder = split[10];
                // Every slot is created before any name or value is set; a slot left null would
                // make its setName call throw into the inner catch.
                PropertyInfo[] propertyInfoArr = new PropertyInfo[32];
                propertyInfoArr[0] = new PropertyInfo();
                propertyInfoArr[1] = new PropertyInfo();
                propertyInfoArr[2] = new PropertyInfo();
                propertyInfoArr[3] = new PropertyInfo();
                propertyInfoArr[4] = new PropertyInfo();
                propertyInfoArr[5] = new PropertyInfo();
                propertyInfoArr[6] = new PropertyInfo();
                propertyInfoArr[7] = new PropertyInfo();
                propertyInfoArr[8] = new PropertyInfo();
                propertyInfoArr[9] = new PropertyInfo();
                propertyInfoArr[10] = new PropertyInfo();
                propertyInfoArr[11] = new PropertyInfo();
                propertyInfoArr[12] = new PropertyInfo();
                propertyInfoArr[13] = new PropertyInfo();
                propertyInfoArr[14] = new PropertyInfo();
                propertyInfoArr[15] = new PropertyInfo();
                propertyInfoArr[16] = new PropertyInfo();
                propertyInfoArr[17] = new PropertyInfo();
                propertyInfoArr[18] = new PropertyInfo();
                propertyInfoArr[19] = new PropertyInfo();
                propertyInfoArr[20] = new PropertyInfo();
                propertyInfoArr[21] = new PropertyInfo();
                propertyInfoArr[22] = new PropertyInfo();
                propertyInfoArr[23] = new PropertyInfo();
                propertyInfoArr[24] = new PropertyInfo();
                propertyInfoArr[25] = new PropertyInfo();
                propertyInfoArr[26] = new PropertyInfo();
                propertyInfoArr[27] = new PropertyInfo();
                propertyInfoArr[28] = new PropertyInfo();
                propertyInfoArr[29] = new PropertyInfo();
                propertyInfoArr[30] = new PropertyInfo();
                propertyInfoArr[31] = new PropertyInfo();
                propertyInfoArr[0].setName("lnEntireExch");
                propertyInfoArr[0].setValue(lnEntireExch);
                propertyInfoArr[1].setName("lcExchangecode");
                propertyInfoArr[1].setValue(lcExchangecode);
                // Slot 2 carries the string "1" and slot 3 an empty string; neither depends on
                // RefreshPara.
                propertyInfoArr[2].setName("lnEntireBookType");
                propertyInfoArr[2].setValue("1");
                propertyInfoArr[3].setName("lcBookTypeCode");
                propertyInfoArr[3].setValue("");
                // Slots 4 to 7 copy split fields 2 to 5 as raw text; nothing here parses or checks
                // the settlement numbers or dates.
                propertyInfoArr[4].setName("lnStartSettlement");
                propertyInfoArr[4].setValue(lnStartSettlement);
                propertyInfoArr[5].setName("lnEndSettlement");
                propertyInfoArr[5].setValue(lnEndSettlement);
                propertyInfoArr[6].setName("ldStartdate");
                propertyInfoArr[6].setValue(ldStartdate);
                propertyInfoArr[7].setName("ldEnddate");
                propertyInfoArr[7].setValue(ldEnddate);
                // setValue(0) autoboxes to an Integer; slots 8, 10 and 15 hold Integers and slot
                // 18 a Boolean.
                propertyInfoArr[8].setName("lnIgnoreFirmnumber");
                propertyInfoArr[8].setValue(0);
                propertyInfoArr[9].setName("lcMethodType");
                // The method type and slots 13 and 20 to 23 are read from shared Constants fields
                // at refresh time, so they carry whatever those fields hold when the swipe
                // happens.
                propertyInfoArr[9].setValue(Constants.GDNOSAngleSelection);
                propertyInfoArr[10].setName("lnDatasessionid");
                propertyInfoArr[10].setValue(1);
                propertyInfoArr[11].setName("lcBackend");
                propertyInfoArr[11].setValue("Oracle");
                propertyInfoArr[12].setName("lcDbfalias");
                propertyInfoArr[12].setValue("Actdbf");
                propertyInfoArr[13].setName("lcClientcode");
                propertyInfoArr[13].setValue(Constants.LD_UID);
                propertyInfoArr[14].setName("lcSubString");
                propertyInfoArr[14].setValue("");
                propertyInfoArr[15].setName("lnIgnoreExchange");
                propertyInfoArr[15].setValue(1);
                propertyInfoArr[16].setName("lcHavingfilter");
                propertyInfoArr[16].setValue("");
                propertyInfoArr[17].setName("lcTransactionType");
                propertyInfoArr[17].setValue("All");
                propertyInfoArr[18].setName("lbIgnorebroughtfowrward");
                propertyInfoArr[18].setValue(Boolean.valueOf(false));
                propertyInfoArr[19].setName("lcChargeSelection");
                propertyInfoArr[19].setValue("");
                propertyInfoArr[20].setName("lcFirmnumber");
                propertyInfoArr[20].setValue(Constants.ConLDFirmNum);
                propertyInfoArr[21].setName("lcFinancialYear");
                propertyInfoArr[21].setValue(Constants.ConLDFinYrs);
                propertyInfoArr[22].setName("lcBranchId");
                propertyInfoArr[22].setValue(Constants.ConBranchId);
                propertyInfoArr[23].setName("lcDataString");
                propertyInfoArr[23].setValue(Constants.LD_ConStr);
                propertyInfoArr[24].setName("lcMenuName");
                // A null FinancialType throws here and lands in the inner catch. An empty string
                // selects the first menu name; any other value, even a single space, selects the
                // second.
                if (Constants.FinancialType.equals("")) {
                    propertyInfoArr[24].setValue("LD Global Derivative Net OS");
                } else {
                    propertyInfoArr[24].setValue("Real Family Derivative Net Outstanding");
                }
                propertyInfoArr[25].setName("lcJasonOutput");
                propertyInfoArr[25].setValue("j");
                // Slot 26 takes split field 8, and slots 27 to 29 are fixed: an empty string, the
                // string "0" and another empty string.
                propertyInfoArr[26].setName("lcProductFilter");
                propertyInfoArr[26].setValue(lcProductFilter);
                propertyInfoArr[27].setName("lcScripFilter");
                propertyInfoArr[27].setValue("");
                propertyInfoArr[28].setName("tnStrikeprice");
                propertyInfoArr[28].setValue("0");
                propertyInfoArr[29].setName("tcOptiontype");
                propertyInfoArr[29].setValue("");
                // The last two slots take the fields in reverse order of the split: with field 9 =
                // "1" and field 10 = "x", tcSortorder is "x" and tnAscdesc is "1".
                propertyInfoArr[30].setName("tcSortorder");
                propertyInfoArr[30].setValue(tcSortorder);
                propertyInfoArr[31].setName("tnAscdesc");
                propertyInfoArr[31].setValue(tnAscdesc);
                // The request starts before the keyboard is hidden. getCurrentFocus() returns null
                // when no view has focus, and then the keyboard is left as it is.
                GDNOSReport.startServiceCall(this.this$0, propertyInfoArr);
                if (this.this$0.getCurrentFocus() != null) {
                    ((InputMethodManager) this.this$0.getSystemService("input_method")).hideSoftInputFromWindow(this.this$0.getCurrentFocus().getWindowToken(), 0);
                }
                // Reached only if startServiceCall returned without throwing. The list and search
                // box stay disabled until GDNOSReport$13$3$1, GDNOSReport$13$3$2 or
                // GDNOSReport$13$4$1 enables them again.
                this.this$0.profitLabel.setText("");
                this.this$0.searchBox.setText("");
                this.this$0.searchBox.clearFocus();
                this.this$0.listView.setEnabled(false);
                this.this$0.searchBox.setEnabled(false);
            } catch (NullPointerException e) {
                // The cleanup is posted to the main looper after 100 ms. It sets the progress bar
                // to INVISIBLE and stops the swipe spinner.
                MyApplication.getInstance().trackException(e);
                // The Handler is bound to the main looper, so the delayed reset changes the views
                // on the UI thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GDNOSReport$1.this.this$0.progressBar.setVisibility(View.INVISIBLE);
                        GDNOSReport$1.this.this$0.swipeRefresh.setRefreshing(false);
                    }
                }, 100);
            }
        } catch (Exception e2) {
            // This catch also covers a RefreshPara with too few fields. It hides the progress
            // bar and stops the swipe spinner.
            MyApplication.getInstance().trackException(e2);
            // Same 100 ms reset as the inner catch; the list and search box are not touched here.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    GDNOSReport$1.this.this$0.progressBar.setVisibility(View.INVISIBLE);
                    GDNOSReport$1.this.this$0.swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }
    }
}
