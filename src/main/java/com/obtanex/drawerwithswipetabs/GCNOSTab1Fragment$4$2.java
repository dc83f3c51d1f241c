/*
 * Positive-button handler of the share-report prompt. It shows the progress bar, records the
 * report title in Constants.pdfOptionName, and sends the same 32 parameters as a pull-to-refresh
 * to the owner's makePdfService under the method name getGlobalOutstanding, with the menu name
 * ending in "~PDF". Unlike the refresh, it clears no views and does not hide the keyboard. Any
 * exception while building or sending the request hides the progress bar and shows a short failure
 * toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obtanex.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

class GCNOSTab1Fragment$4$2 implements DialogInterface.OnClickListener {
    public final GCNOSTab1Fragment$4 this$1;

    public GCNOSTab1Fragment$4$2(GCNOSTab1Fragment$4 paramWrapperClass) {
        this.this$1 = paramWrapperClass;
    }

    public void onClick(DialogInterface paramDialogInterface, int i) {
        try {

            // Shown before parsing starts; the catch below hides it again if anything throws.
            this.this$1.owner.progressBar.setVisibility(View.VISIBLE);
            // Static shared field, so the title stays set after this call for any later reader.
            Constants.pdfOptionName = "Global Cash Net O/S Report";
            // Same layout as the refresh: limit -1 keeps trailing empty fields, and at least 12
            // are needed or indexing throws into the catch below.
            String[] arrayOfString = Constants.RefreshPara.split("\\|", -1);
            String entcombo = arrayOfString[0];
            String excode = arrayOfString[1];
            String entbook = arrayOfString[2];
            String gbook = arrayOfString[3];
            String startsetno = arrayOfString[4];
            String endsetno = arrayOfString[5];
            String startdate = arrayOfString[6];
            String enddate = arrayOfString[7];
            // Field 8 is skipped here too; the product filter is field 9.
            String tempLdScriptFilter = arrayOfString[9];
            String ascdesc = arrayOfString[10];
            String sorting = arrayOfString[11];
            // Set after parsing, so a too-short RefreshPara leaves stopState unchanged.
            this.this$1.owner.stopState = "start";
            // 32 slots, filled in the same order and with the same names as in the refresh
            // listener.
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

            arrayOfPropertyInfo[0].setName("lnEntireExch");
            arrayOfPropertyInfo[0].setValue(entcombo);
            arrayOfPropertyInfo[1].setName("lcExchangecode");
            arrayOfPropertyInfo[1].setValue(excode);
            arrayOfPropertyInfo[2].setName("lnEntireBookType");
            arrayOfPropertyInfo[2].setValue(entbook);
            arrayOfPropertyInfo[3].setName("lcBookTypeCode");
            arrayOfPropertyInfo[3].setValue(gbook);
            arrayOfPropertyInfo[4].setName("lnStartSettlement");
            arrayOfPropertyInfo[4].setValue(startsetno);
            arrayOfPropertyInfo[5].setName("lnEndSettlement");
            arrayOfPropertyInfo[5].setValue(endsetno);
            arrayOfPropertyInfo[6].setName("ldStartdate");
            arrayOfPropertyInfo[6].setValue(startdate);
            arrayOfPropertyInfo[7].setName("ldEnddate");
            arrayOfPropertyInfo[7].setValue(enddate);
            // lnIgnoreFirmnumber 0 and lnDatasessionid 1 are literal values here rather than
            // locals.
            arrayOfPropertyInfo[8].setName("lnIgnoreFirmnumber");
            arrayOfPropertyInfo[8].setValue(0);
            arrayOfPropertyInfo[9].setName("lcMethodType");
            arrayOfPropertyInfo[9].setValue(Constants.GCNOSAngleSelection);
            arrayOfPropertyInfo[10].setName("lnDatasessionid");
            arrayOfPropertyInfo[10].setValue(1);
            arrayOfPropertyInfo[11].setName("lcBackend");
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

            // The test is written the other way round from the refresh, but the mapping is the
            // same: an empty FinancialType gives the LD name. The "~PDF" suffix is the only
            // parameter that differs from the refresh request.
            if(Constants.FinancialType.equals(""))
            {
                arrayOfPropertyInfo[24].setValue("LD Global Cash Net Outstanding~PDF");
            }
            else {
                arrayOfPropertyInfo[24].setValue("Real Family Cash Net Outstanding~PDF");
            }
            arrayOfPropertyInfo[25].setName("lcJasonOutput");
            arrayOfPropertyInfo[25].setValue("j");
            arrayOfPropertyInfo[26].setName("lcProductFilter");
            arrayOfPropertyInfo[26].setValue(tempLdScriptFilter);
            arrayOfPropertyInfo[27].setName("lcScripFilter");
            arrayOfPropertyInfo[27].setValue("");
            arrayOfPropertyInfo[28].setName("tnStrikeprice");
            arrayOfPropertyInfo[28].setValue("0");
            arrayOfPropertyInfo[29].setName("tcOptiontype");
            arrayOfPropertyInfo[29].setValue("");
            arrayOfPropertyInfo[30].setName("tcSortorder");
            // As in the refresh, slot 30 gets field 11 and slot 31 gets field 10.
            arrayOfPropertyInfo[30].setValue(sorting);
            arrayOfPropertyInfo[31].setName("tnAscdesc");
            arrayOfPropertyInfo[31].setValue(ascdesc);
            // The array goes to makePdfService rather than callGlobalNetOutstanding; the on-screen
            // list is left as it is.
            this.this$1.owner.makePdfService("getGlobalOutstanding", arrayOfPropertyInfo);

        } catch (Exception e) {
            // One handler covers all exceptions, NullPointerException included. Nothing is sent to
            // the MyApplication tracker, only to the log.
            Log.e("GCNOSTab1Fragment", "PDF request failed", e);
            // GONE rather than INVISIBLE, so the bar also gives up its layout space.
            this.this$1.owner.progressBar.setVisibility(View.GONE);
            // Uses the progress bar's context, so no getActivity() call is needed in this path.
            Toast.makeText(this.this$1.owner.progressBar.getContext(), "Unable to create PDF report", Toast.LENGTH_SHORT).show();
        }
    }
}
