/*
 * Handles the report screen's popup menu. The refrr item re-runs the report request, the menuss
 * item returns to LDMenus, and any other item is declined. The refresh path shows the progress bar
 * and splits Constants.RefreshPara into 11 fields. It then fills 32 ksoap2 PropertyInfo name/value
 * pairs from those fields, Constants and literals, and passes them to
 * GDNOSCOSTReport.startGlobalNetOutstandingCall. After that it clears and disables the search box
 * and disables the list. Failures are tracked, and cleanup runnables are posted to the main looper
 * after 100 ms.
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

class GDNOSCOSTReport$12 implements PopupMenu.OnMenuItemClickListener {

    public final GDNOSCOSTReport this$0;

    public GDNOSCOSTReport$12(GDNOSCOSTReport report) {
        this.this$0 = report;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // refrr returns true only when the request starts and the UI updates without an exception;
        // both catch branches return false.
        if (item.getItemId() == R.id.refrr) {
            try {
                // The progress bar is shown before the request is built.
                this.this$0.progressBar.setVisibility(View.VISIBLE);
                // RefreshPara holds the report's last filter values, pipe-separated
                String[] res = Constants.RefreshPara.split("\\|", -1);
                // Fields are read by position, so their order in RefreshPara decides each
                // parameter. Field 0 feeds both lnEntireExch and lnEntireBookType, field 1 feeds
                // lcExchangecode, fields 2 to 5 feed the settlement and date parameters, and field
                // 8 feeds lcProductFilter. With fewer than 11 fields, an
                // ArrayIndexOutOfBoundsException goes to the general catch.
                String lcExchangecode = res[0];
                String lnIgnoreExchange = res[1];
                String lcSubString = res[2];
                String lnDatasessionid = res[3];
                String lcClientcode = res[4];
                String lcFirmnumber = res[5];
                String lcMethodType = res[6];
                String lcFinancialYear = res[7];
                String lcProductFilter = res[8];
                String lcFilterStr = res[9];
                String lcFilterStr1 = res[10];
                // There are 32 slots, indexes 0 to 31, with the same names, literals and order as
                // the swipe refresh in GDNOSCOSTReport$1. A change to the parameter list has to be
                // made in both places.
                PropertyInfo[] pInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                pInfo[0].setName("lnEntireExch");
                pInfo[0].setValue(lcExchangecode);
                pInfo[1].setName("lcExchangecode");
                pInfo[1].setValue(lnIgnoreExchange);
                pInfo[2].setName("lnEntireBookType");
                pInfo[2].setValue(lcExchangecode);
                pInfo[3].setName("lcBookTypeCode");
                pInfo[3].setValue("");
                pInfo[4].setName("lnStartSettlement");
                pInfo[4].setValue(lcSubString);
                pInfo[5].setName("lnEndSettlement");
                pInfo[5].setValue(lnDatasessionid);
                pInfo[6].setName("ldStartdate");
                pInfo[6].setValue(lcClientcode);
                pInfo[7].setName("ldEnddate");
                pInfo[7].setValue(lcFirmnumber);
                pInfo[8].setName("lnIgnoreFirmnumber");
                pInfo[8].setValue(Integer.valueOf(0));
                pInfo[9].setName("lcMethodType");
                pInfo[9].setValue(Constants.GDNOSAngleSelection);
                pInfo[10].setName("lnDatasessionid");
                pInfo[10].setValue(Integer.valueOf(1));
                pInfo[11].setName("lcBackend");
                pInfo[11].setValue("Oracle");
                pInfo[12].setName("lcDbfalias");
                pInfo[12].setValue("Actdbf");
                pInfo[13].setName("lcClientcode");
                pInfo[13].setValue(Constants.LD_UID);
                pInfo[14].setName("lcSubString");
                pInfo[14].setValue("");
                pInfo[15].setName("lnIgnoreExchange");
                pInfo[15].setValue(Integer.valueOf(1));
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
                // If FinancialType is null, this throws a NullPointerException, which is handled
                // by the first catch and returns false.
                if (Constants.FinancialType.equals("")) {
                    pInfo[24].setValue("LD Global Derivative Net OS");
                } else {
                    pInfo[24].setValue("Real Family Derivative Net Outstanding");
                }
                pInfo[25].setName("lcJasonOutput");
                pInfo[25].setValue("j");
                pInfo[26].setName("lcProductFilter");
                pInfo[26].setValue(lcProductFilter);
                pInfo[27].setName("lcScripFilter");
                pInfo[27].setValue("");
                pInfo[28].setName("tnStrikeprice");
                pInfo[28].setValue("0");
                pInfo[29].setName("tcOptiontype");
                pInfo[29].setValue("");
                pInfo[30].setName("tcSortorder");
                // Field 10 feeds tcSortorder and field 9 feeds tnAscdesc, in the same crossed
                // order as GDNOSCOSTReport$1.
                pInfo[30].setValue(lcFilterStr1);
                pInfo[31].setName("tnAscdesc");
                pInfo[31].setValue(lcFilterStr);
                // The request starts before the UI changes below. If it throws, the progress bar
                // shown above stays visible until the posted cleanup hides it.
                GDNOSCOSTReport.startGlobalNetOutstandingCall(this.this$0, pInfo);
                this.this$0.searchBox.setText("");
                this.this$0.searchBox.clearFocus();
                // The list and search box stay disabled from here on. GDNOSCOSTReport$13$3$1,
                // $13$3$2 and $13$4$1 are the runnables that enable them again.
                this.this$0.listView.setEnabled(false);
                this.this$0.searchBox.setEnabled(false);
                return true;
            } catch (NullPointerException e) {
                // The timeout text that GDNOSCOSTReport$12$1 shows is a fixed string and is not
                // taken from this exception.
                MyApplication.getInstance().trackException(e);
                new Handler(Looper.getMainLooper()).postDelayed(new GDNOSCOSTReport$12$1(this), 100);
                return false;
            } catch (Exception e2) {
                MyApplication.getInstance().trackException(e2);
                new Handler(Looper.getMainLooper()).postDelayed(new GDNOSCOSTReport$12$2(this), 100);
                // This branch shows two toasts: the long one here at once, and the short timeout
                // toast from GDNOSCOSTReport$12$2 after 100 ms.
                Toast.makeText(this.this$0, "Internet Not Connected", Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (item.getItemId() != R.id.menuss) {
            return false;
        } else {
            Intent intent = new Intent(this.this$0, LDMenus.class);
            // An LDMenus already on the back stack is reused,
            // and the activities above it, this report included, are finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.this$0.startActivity(intent);
            // Returns false even though the navigation has already been started.
            return false;
        }
    }
}
