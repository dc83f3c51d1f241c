/*
 * Handles the report's popup menu. The refresh item shows the progress bar and builds the same
 * 32-property request as the swipe refresh, from Constants.RefreshPara and other values in
 * Constants. It then passes the request to fetchGlobalNetOutstanding, clears the search text and
 * disables input. The menu item goes back to LDMenus. Failures are tracked and posted to the main
 * looper for cleanup with a 100 ms delay.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Popup menu listener tied to one report activity through this$0.
 */
class GCNOSCOSTReport$14 implements PopupMenu.OnMenuItemClickListener {
    public final GCNOSCOSTReport this$0;

    public GCNOSCOSTReport$14(GCNOSCOSTReport this$0) {
        this.this$0 = this$0;
    }

    /**
     * Returns true only when a refresh request is sent without error; a failure returns false, and
     * so do the menu item and any unknown item.
     */
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.refrr) {
            try {
                // The progress bar is shown first, so each failure path below must hide it again.
                this.this$0.progressBar.setVisibility(View.VISIBLE);
                // Report parameters, separated by '|'
                String[] arrypara = Constants.RefreshPara.split("\\|", -1);
                // RefreshPara must hold at least twelve '|'-separated fields; split with -1 keeps
                // trailing empty ones, and fewer fields throw into the generic catch.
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
                // The slots are filled in the same order and with the same values as the
                // swipe-refresh listener, so a change to one request likely needs the same change
                // in the other.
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
                // A fixed 0 is sent, and field 8 is not used.
                reqArr[8].setValue(Integer.valueOf(0));
                reqArr[9].setName("lcMethodType");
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
                // An empty FinancialType selects the "LD Global" menu name; a null FinancialType
                // throws into the NullPointerException branch.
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
                reqArr[30].setValue(pa_lcBackend);
                reqArr[31].setName("tnAscdesc");
                reqArr[31].setValue(pa_lnDatasessionid);
                // The search text is cleared only after this call returns, so a throw leaves the
                // old filter text in place.
                GCNOSCOSTReport.fetchGlobalNetOutstanding(this.this$0, reqArr);
                // Unlike the swipe refresh, a menu refresh also empties the search box.
                this.this$0.searchBox.setText("");
                this.this$0.searchBox.clearFocus();
                this.this$0.listView.setEnabled(false);
                this.this$0.searchBox.setEnabled(false);
                // Reports the refresh item as handled.
                return true;
            } catch (NullPointerException e) {
                // Falls through to the final return false after its cleanup is scheduled.
                MyApplication.getInstance().trackException(e);
                // The posted task hides the progress bar, stops the spinner and shows a
                // socket-timeout toast.
                new Handler(Looper.getMainLooper()).postDelayed(new GCNOSCOSTReport$14$1(this), 100);
                e.printStackTrace();
            } catch (Exception la_Exp) {
                MyApplication.getInstance().trackException(la_Exp);
                new Handler(Looper.getMainLooper()).postDelayed(new GCNOSCOSTReport$14$2(this), 100);
                // The spinner is stopped at once here, while the progress bar is hidden only by
                // the task posted 100 ms later.
                this.this$0.swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(this.this$0, "Internet Not Connected", Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (item.getItemId() == R.id.menuss) {
            // Opens the menu screen from this report.
            Intent in = new Intent(this.this$0, LDMenus.class);
            // An existing LDMenus is brought forward
            // and the activities above it are finished.
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.this$0.startActivity(in);
        }
        // Reached after a NullPointerException, after the menu item, and for any unrecognised
        // item.
        return false;
    }
}
