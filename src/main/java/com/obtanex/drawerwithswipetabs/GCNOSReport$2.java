/*
 * Click listener that offers a PDF download of the outstanding report. When the list holds rows,
 * it shows a non-cancelable Yes/No prompt on the activity's shared alertDialog builder. Yes turns
 * the '|'-separated filter in Constants.RefreshPara, together with session values from Constants,
 * into 32 named getGlobalOutstanding arguments and passes them to makePdfService. No cancels
 * through GCNOSReport$2$1. The request matches the Excel one in GCNOSReport$3 except for the
 * '~PDF' ending of the menu name.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.obtanex.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

class GCNOSReport$2 implements View.OnClickListener {
    public final GCNOSReport report;

    public GCNOSReport$2(final GCNOSReport report) {
        this.report = report;
    }
    
    @Override
    public void onClick(final View view) {
        // With zero rows the click does nothing at all, so an empty report gives no prompt and no
        // feedback.
        if (this.report.li.getCount() > 0) {
            // The builder is a field of the activity that GCNOSReport$3 also uses, so each click
            // replaces its message and both buttons before create() is called below.
            this.report.alertDialog.setMessage("Do you want to Download and Share Pdf ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, final int n) {
                    try {
                        // The progress bar becomes visible first; nothing in this listener hides
                        // it again, even when the steps below throw into the catch.
                        GCNOSReport$2.this.report.pb.setVisibility(View.VISIBLE);
                        // A global field, so the label left there is the one set by the most
                        // recent export choice.
                        Constants.pdfOptionName = "Global Cash Net O/S Report";
                        // The code reads twelve fields, indices 0 to 11, so a shorter RefreshPara
                        // throws and the catch drops the request. The -1 limit keeps trailing
                        // empties: "1|NSE|0|B|1|9|d1|d2|0|EQ|1|" yields 12 entries, the last, the
                        // sort order, being empty.
                        final String[] split = Constants.RefreshPara.split("\\|", -1);
                        final String lnEntireExch = split[0];
                        final String lcExchangecode = split[1];
                        final String lnEntireBookType = split[2];
                        final String lcBookTypeCode = split[3];
                        final String lnStartSettlement = split[4];
                        final String lnEndSettlement = split[5];
                        final String ldStartdate = split[6];
                        final String ldEnddate = split[7];
                        final String lnIgnoreFirmnumber = split[8];
                        final String lcProductFilter = split[9];
                        final String tnAscdesc = split[10];
                        final String tcSortorder = split[11];
                        // Indices 0 to 31, each given a name and a value below before the call.
                        final PropertyInfo[] params = { new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo() };
                        params[0].setName("lnEntireExch");
                        params[0].setValue(lnEntireExch);
                        params[1].setName("lcExchangecode");
                        params[1].setValue(lcExchangecode);
                        params[2].setName("lnEntireBookType");
                        params[2].setValue(lnEntireBookType);
                        params[3].setName("lcBookTypeCode");
                        params[3].setValue(lcBookTypeCode);
                        params[4].setName("lnStartSettlement");
                        params[4].setValue(lnStartSettlement);
                        params[5].setName("lnEndSettlement");
                        params[5].setValue(lnEndSettlement);
                        params[6].setName("ldStartdate");
                        params[6].setValue(ldStartdate);
                        params[7].setName("ldEnddate");
                        params[7].setValue(ldEnddate);
                        params[8].setName("lnIgnoreFirmnumber");
                        params[8].setValue(0);
                        params[9].setName("lcMethodType");
                        // The method type is not part of the filter string; it comes from
                        // Constants.GCNOSAngleSelection, which is set outside this listener.
                        params[9].setValue(Constants.GCNOSAngleSelection);
                        // Slots 10 to 12 and 14 to 19 carry fixed values that do not depend on the
                        // filter string.
                        params[10].setName("lnDatasessionid");
                        params[10].setValue(1);
                        params[11].setName("lcBackend");
                        params[11].setValue("Oracle");
                        params[12].setName("lcDbfalias");
                        params[12].setValue("Actdbf");
                        // Slots 13 and 20 to 23 take the client code, firm, financial year, branch
                        // and data string from session values in Constants.
                        params[13].setName("lcClientcode");
                        params[13].setValue(Constants.LD_UID);
                        params[14].setName("lcSubString");
                        params[14].setValue("");
                        params[15].setName("lnIgnoreExchange");
                        params[15].setValue(1);
                        params[16].setName("lcHavingfilter");
                        params[16].setValue("");
                        params[17].setName("lcTransactionType");
                        params[17].setValue("All");
                        params[18].setName("lbIgnorebroughtfowrward");
                        params[18].setValue(Boolean.FALSE);
                        params[19].setName("lcChargeSelection");
                        params[19].setValue("");
                        params[20].setName("lcFirmnumber");
                        params[20].setValue(Constants.ConLDFirmNum);
                        params[21].setName("lcFinancialYear");
                        params[21].setValue(Constants.ConLDFinYrs);
                        params[22].setName("lcBranchId");
                        params[22].setValue(Constants.ConBranchId);
                        params[23].setName("lcDataString");
                        params[23].setValue(Constants.LD_ConStr);
                        params[24].setName("lcMenuName");
                        // An empty FinancialType picks the LD menu name and any other value picks
                        // the Real Family one. A null FinancialType throws here, and the catch
                        // silently drops the export.
                        if (Constants.FinancialType.equals("")) {
                            params[24].setValue("LD Global Cash Net Outstanding~PDF");
                        }
                        else {
                            params[24].setValue("Real Family Cash Net Outstanding~PDF");
                        }
                        params[25].setName("lcJasonOutput");
                        params[25].setValue("j");
                        params[26].setName("lcProductFilter");
                        params[26].setValue(lcProductFilter);
                        params[27].setName("lcScripFilter");
                        params[27].setValue("");
                        params[28].setName("tnStrikeprice");
                        params[28].setValue("0");
                        params[29].setName("tcOptiontype");
                        params[29].setValue("");
                        // Sort order and direction are read from filter fields 11 and 10 but land
                        // in slots 30 and 31, the reverse order.
                        params[30].setName("tcSortorder");
                        params[30].setValue(tcSortorder);
                        params[31].setName("tnAscdesc");
                        params[31].setValue(tnAscdesc);
                        // Runs inside the dialog click callback, so the request starts on the main
                        // thread.
                        GCNOSReport$2.this.report.makePdfService("getGlobalOutstanding", params);
                    }
                    catch (Exception x) {
                        x.getMessage();
                    }
                }
            }).setNegativeButton("No", new GCNOSReport$2$1());
            // A fresh dialog is built from the shared builder on each click; the title is set on
            // that dialog only, not on the builder.
            final AlertDialog shareDialog = this.report.alertDialog.create();
            shareDialog.setTitle("Share Report");
            shareDialog.show();
        }
    }
}
