/*
 * Pull-to-refresh handler for the owner fragment. It rebuilds the net-outstanding request from the
 * pipe-separated Constants.RefreshPara plus other shared Constants values, and hands the 32 named
 * SOAP parameters to GCNOSTab1Fragment.callGlobalNetOutstanding. It then hides the keyboard,
 * blanks the detail views and disables the list and search box. State flows through the owner's
 * public fields (stopState, the views) and static Constants fields, so those must be filled before
 * a refresh. Failures go to MyApplication's tracker, and the spinner is reset by a runnable posted
 * 100 ms later.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class GCNOSTab1Fragment$3 implements SwipeRefreshLayout.OnRefreshListener {
    public final GCNOSTab1Fragment owner;

    public GCNOSTab1Fragment$3(GCNOSTab1Fragment paramGCNOSTab1Fragment) { this.owner = paramGCNOSTab1Fragment; }

    @Override
    public void onRefresh() {
        try {
            // Split with limit -1 keeps trailing empty fields, so "a|b||" gives four entries
            // rather than two. At least 12 fields are needed, and field 8 is never read. With
            // fewer fields, indexing throws and the generic catch runs.
            String[] arrayOfString = Constants.RefreshPara.split("\\|", -1);
            String entcombo = arrayOfString[0];
            String excode = arrayOfString[1];
            String entbook = arrayOfString[2];
            String bookcode = arrayOfString[3];
            String startsetno = arrayOfString[4];
            String endsetno = arrayOfString[5];
            String startdate = arrayOfString[6];
            String enddate = arrayOfString[7];
            // These two are fixed, not taken from RefreshPara: lnIgnoreFirmnumber is sent as 0 and
            // lnDatasessionid as 1.
            int ignore = 0;
            int datasesId = 1;
            String productfilter = arrayOfString[9];
            String ascdesc = arrayOfString[10];
            String sortorder = arrayOfString[11];
            // Set before the request is made. The web-service runnable in this fragment passes a
            // reply on to fileHandler only while stopState equals "start", ignoring case.
            this.owner.stopState = "start";
            // Exactly 32 slots, indexes 0 to 31, each named and given a value once below; adding a
            // parameter needs a new slot here.
            PropertyInfo[] arrayOfPropertyInfo = {
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo(),
                    new PropertyInfo()};

            // Slots 0 to 7 take RefreshPara fields 0 to 7 in the same order.
            arrayOfPropertyInfo[0].setName("lnEntireExch");
            arrayOfPropertyInfo[0].setValue(entcombo);

            arrayOfPropertyInfo[1].setName("lcExchangecode");
            arrayOfPropertyInfo[1].setValue(excode);

            arrayOfPropertyInfo[2].setName("lnEntireBookType");
            arrayOfPropertyInfo[2].setValue(entbook);

            arrayOfPropertyInfo[3].setName("lcBookTypeCode");
            arrayOfPropertyInfo[3].setValue(bookcode);

            arrayOfPropertyInfo[4].setName("lnStartSettlement");
            arrayOfPropertyInfo[4].setValue(startsetno);

            arrayOfPropertyInfo[5].setName("lnEndSettlement");
            arrayOfPropertyInfo[5].setValue(endsetno);

            arrayOfPropertyInfo[6].setName("ldStartdate");
            arrayOfPropertyInfo[6].setValue(startdate);

            arrayOfPropertyInfo[7].setName("ldEnddate");
            arrayOfPropertyInfo[7].setValue(enddate);

            arrayOfPropertyInfo[8].setName("lnIgnoreFirmnumber");
            arrayOfPropertyInfo[8].setValue(ignore);

            arrayOfPropertyInfo[9].setName("lcMethodType");
            // The method type comes from a shared constant, not from RefreshPara.
            arrayOfPropertyInfo[9].setValue(Constants.GCNOSAngleSelection);

            arrayOfPropertyInfo[10].setName("lnDatasessionid");
            arrayOfPropertyInfo[10].setValue(datasesId);

            arrayOfPropertyInfo[11].setName("lcBackend");
            // Backend and alias are fixed strings sent on every refresh.
            arrayOfPropertyInfo[11].setValue("Oracle");

            arrayOfPropertyInfo[12].setName("lcDbfalias");
            arrayOfPropertyInfo[12].setValue("Actdbf");

            arrayOfPropertyInfo[13].setName("lcClientcode");
            arrayOfPropertyInfo[13].setValue(Constants.LD_UID);

            arrayOfPropertyInfo[14].setName("lcSubString");
            arrayOfPropertyInfo[14].setValue("");

            arrayOfPropertyInfo[15].setName("lnIgnoreExchange");
            arrayOfPropertyInfo[15].setValue(1);

            arrayOfPropertyInfo[16].setName("lcHavingfilter");
            arrayOfPropertyInfo[16].setValue("");

            arrayOfPropertyInfo[17].setName("lcTransactionType");
            arrayOfPropertyInfo[17].setValue("All");

            arrayOfPropertyInfo[18].setName("lbIgnorebroughtfowrward");
            arrayOfPropertyInfo[18].setValue(false);

            arrayOfPropertyInfo[19].setName("lcChargeSelection");
            arrayOfPropertyInfo[19].setValue("");

            arrayOfPropertyInfo[20].setName("lcFirmnumber");
            arrayOfPropertyInfo[20].setValue(Constants.ConLDFirmNum);

            arrayOfPropertyInfo[21].setName("lcFinancialYear");
            arrayOfPropertyInfo[21].setValue(Constants.ConLDFinYrs);

            arrayOfPropertyInfo[22].setName("lcBranchId");
            arrayOfPropertyInfo[22].setValue(Constants.ConBranchId);

            arrayOfPropertyInfo[23].setName("lcDataString");
            arrayOfPropertyInfo[23].setValue(Constants.LD_ConStr);

            arrayOfPropertyInfo[24].setName("lcMenuName");
            // A non-empty FinancialType picks the Real Family menu name and an empty one the LD
            // Global name. A null FinancialType throws here and takes the NullPointerException
            // path.
            if(!Constants.FinancialType.equals("")) {
                arrayOfPropertyInfo[24].setValue("Real Family Cash Net Outstanding");
            }
            else
            {
                arrayOfPropertyInfo[24].setValue("LD Global Cash Net Outstanding");
            }
            arrayOfPropertyInfo[25].setName("lcJasonOutput");
            arrayOfPropertyInfo[25].setValue("j");

            arrayOfPropertyInfo[26].setName("lcProductFilter");
            arrayOfPropertyInfo[26].setValue(productfilter);

            arrayOfPropertyInfo[27].setName("lcScripFilter");
            arrayOfPropertyInfo[27].setValue("");

            arrayOfPropertyInfo[28].setName("tnStrikeprice");
            arrayOfPropertyInfo[28].setValue("0");

            arrayOfPropertyInfo[29].setName("tcOptiontype");
            arrayOfPropertyInfo[29].setValue("");

            arrayOfPropertyInfo[30].setName("tcSortorder");
            // Note the crossover: slot 30 (sort order) takes RefreshPara field 11 and slot 31
            // (asc/desc) takes field 10. For "...|P|A|S", tcSortorder is S and tnAscdesc is A.
            arrayOfPropertyInfo[30].setValue(sortorder);

            arrayOfPropertyInfo[31].setName("tnAscdesc");
            arrayOfPropertyInfo[31].setValue(ascdesc);
            // The request starts before the keyboard is hidden. If no view has focus, the keyboard
            // is not hidden and the detail fields are still cleared.
            GCNOSTab1Fragment.callGlobalNetOutstanding(this.owner, arrayOfPropertyInfo);
            // getActivity() returns null once the fragment is detached. That would throw here
            // after the request has already started, skipping the clearing below.
            View focusView = this.owner.getActivity().getCurrentFocus();
            if (focusView != null) {
                ((InputMethodManager)this.owner.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
            // Blanks thirteen text views, the search box included, so no values from an earlier
            // selection stay visible while the new result loads.
            this.owner.purchaseQtyView.setText("");
            this.owner.purchaseAvgView.setText("");
            this.owner.purchaseValView.setText("");
            this.owner.netValView.setText("");
            this.owner.saleQtyView.setText("");
            this.owner.saleAvgView.setText("");
            this.owner.saleValView.setText("");
            this.owner.marketValView.setText("");
            this.owner.weekLowView.setText("");
            this.owner.weekHighView.setText("");
            this.owner.narrationView.setText("");
            this.owner.searchBox.setText("");
            this.owner.profitLossView.setText("");
            this.owner.searchBox.clearFocus();
            // The list and search box are left disabled; this listener never turns them back on.
            this.owner.listView.setEnabled(false);
            this.owner.searchBox.setEnabled(false);
            return;

        } catch (NullPointerException localNullPointerException) {
            // Tracked and stack-printed, then the progress bar and spinner are reset via
            // GCNOSTab1Fragment$3$1, which also shows a timeout toast; the post runs 100 ms later
            // on the main looper.
            MyApplication.getInstance().trackException(localNullPointerException);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$3$1(this), 100L);
            localNullPointerException.printStackTrace();
        } catch (Exception localException) {
            // Any other failure, such as a RefreshPara with fewer than 12 fields, is tracked and
            // reset through GCNOSTab1Fragment$3$2. A long toast with the fixed text "Internet Not
            // Connected" is also shown directly, whatever the cause.
            MyApplication.getInstance().trackException(localException);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$3$2(this), 100L);
            Toast.makeText(this.owner.getActivity(),"Internet Not Connected",Toast.LENGTH_LONG).show();
        }
    }
}
