/*
 * Dialog click handler that requests the global cash net-outstanding report as a spreadsheet. It
 * shows the progress bar, sets Constants.pdfOptionName, rebuilds the 32 SOAP parameters from
 * Constants.RefreshPara and other shared constants, and passes them to the owner's makePdfService
 * as getGlobalOutstanding. The request matches the PDF one except that the menu name ends in
 * "~xls". If anything throws, the progress bar is hidden and a short toast reports that the Excel
 * report could not be created.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.obtanex.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

class GCNOSTab1Fragment$6$2 implements DialogInterface.OnClickListener {
    public final GCNOSTab1Fragment$6 this$1;

    public GCNOSTab1Fragment$6$2(GCNOSTab1Fragment$6 paramWrapperClass) {
        this.this$1 = paramWrapperClass;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        try {
            // Made visible first; only the catch below hides it here.
            this.this$1.owner.progressBar.setVisibility(View.VISIBLE);
            // The same title as the PDF request is written to this static field, even though the
            // output is the xls variant.
            Constants.pdfOptionName = "Global Cash Net O/S Report";
            // Set before parsing, unlike the PDF handler, so stopState becomes "start" even when
            // RefreshPara turns out too short.
            this.this$1.owner.stopState = "start";
            // Limit -1 keeps trailing empty fields; indexes up to 11 must exist, otherwise the
            // catch runs.
            String[] arrayOfString = Constants.RefreshPara.split("\\|", -1);
            String entcombo = arrayOfString[0];
            String excode = arrayOfString[1];
            String entbook = arrayOfString[2];
            String gbook = arrayOfString[3];
            String startsetno = arrayOfString[4];
            String endsetno = arrayOfString[5];
            String startdate = arrayOfString[6];
            String enddate = arrayOfString[7];
            // Field 8 is not read; field 9 becomes the product filter.
            String tempLdScriptFilter = arrayOfString[9];
            String ascdesc = arrayOfString[10];
            String sorting = arrayOfString[11];
            // Exactly 32 parameters, indexes 0 to 31, filled once each below.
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

            // Slots 0 to 7 copy RefreshPara fields 0 to 7 unchanged.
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
            // Firm-number flag 0 and data-session id 1 are fixed literals.
            arrayOfPropertyInfo[8].setName("lnIgnoreFirmnumber");
            arrayOfPropertyInfo[8].setValue(0);
            arrayOfPropertyInfo[9].setName("lcMethodType");
            // The method type is read from a shared constant rather than from RefreshPara.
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
            // An empty FinancialType selects the LD Global name and any other value selects Real
            // Family. A null FinancialType throws and lands in the catch.
            if(Constants.FinancialType.equals(""))
            {
                // The "~xls" suffix on the menu name is the only parameter that differs from the
                // PDF request.
                arrayOfPropertyInfo[24].setValue("LD Global Cash Net Outstanding~xls");
            }
            else {
                arrayOfPropertyInfo[24].setValue("Real Family Cash Net Outstanding~xls");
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
            // Sort order takes field 11 and asc/desc takes field 10: for "...|P|A|S", tcSortorder
            // is S and tnAscdesc is A.
            arrayOfPropertyInfo[30].setValue(sorting);
            arrayOfPropertyInfo[31].setName("tnAscdesc");
            arrayOfPropertyInfo[31].setValue(ascdesc);
            // Same service method as the PDF path; only the menu-name suffix tells the two
            // requests apart.
            this.this$1.owner.makePdfService("getGlobalOutstanding", arrayOfPropertyInfo);
        }
        catch (Exception e) {
            e.getMessage();
            // Any exception, including a NullPointerException, is handled here. The bar is set to
            // GONE, freeing its layout space, and nothing is reported to the MyApplication
            // tracker.
            this.this$1.owner.progressBar.setVisibility(View.GONE);
            // The toast takes its context from the progress bar, not from getActivity().
            Toast.makeText(this.this$1.owner.progressBar.getContext(), "Unable to create Excel report", Toast.LENGTH_SHORT).show();
        }
    }
}
