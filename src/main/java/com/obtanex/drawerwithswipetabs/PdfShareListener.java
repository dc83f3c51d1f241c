/*
 * Handles the PDF share button on the report screen and follows the same flow as
 * ExcelShareListener. If the list has rows, it asks Yes/No in the report's shared dialog builder.
 * On Yes, it shows the progress bar, builds 32 SOAP properties from the "|"-separated RefreshPara
 * and session values in Constants, and passes them with "getGlobalOutstanding" to
 * report.makePdfService. The only field that differs is the menu name, which ends in "~PDF"
 * instead of "~xls". Any exception hides the progress bar and shows a toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

class PdfShareListener implements View.OnClickListener {
    /**
     * The report screen that supplies the list view, dialog builder, progress bar and the Context
     * for the toast.
     */
    private final GDNOSReport report;

    PdfShareListener(GDNOSReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        // With an empty list view the click is ignored, so no dialog appears.
        if (report.listView.getCount() > 0) {
            // The builder is shared with ExcelShareListener. Setting the message and both buttons
            // again here makes Yes run this PDF request, not whatever the previous click left on
            // the builder. Since the dialog cannot be cancelled, it closes only through Yes or No.
            report.dialogBuilder.setMessage("Do you want to Download and Share Pdf ?").setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // The spinner is shown before the request is built. Only
                                        // the catch below hides it here; on success it stays
                                        // visible for the code that handles the reply.
                                        report.progressBar.setVisibility(View.VISIBLE);
                                        Constants.pdfOptionName = "Global Derivative Net O/S Report";
                                        // Splitting with a limit of -1 keeps empty trailing
                                        // fields, so field positions stay fixed. For example,
                                        // "1|NSE|||||||P|A|B" gives eleven elements, with
                                        // sRefCnt[8] = "P". Fewer than eleven fields throws an
                                        // exception, which the catch handles.
                                        String[] sRefCnt = Constants.RefreshPara.split("\\|", -1);
                                        String lnEntireExch = sRefCnt[0];
                                        String lcExchangecode = sRefCnt[1];
                                        String lnStartSettlement = sRefCnt[2];
                                        String lnEndSettlement = sRefCnt[3];
                                        String ldStartdate = sRefCnt[4];
                                        String ldEnddate = sRefCnt[5];
                                        String lcSachcode = sRefCnt[6];
                                        String lcFirm = sRefCnt[7];
                                        String lcProduct = sRefCnt[8];
                                        // The sort order is taken from field 10 and the
                                        // ascending/descending value from field 9; this is the
                                        // reverse of their order in RefreshPara.
                                        String lcOptionSelected1 = sRefCnt[10];
                                        String lcOptionSelected = sRefCnt[9];
                                        // Exactly 32 slots, filled at indexes 0 to 31. The loop
                                        // creates each PropertyInfo before any setName call,
                                        // because array slots start out null.
                                        PropertyInfo[] prop = new PropertyInfo[32];
                                        for (int i = 0; i < prop.length; i++)
                                            prop[i] = new PropertyInfo();
                                        prop[0].setName("lnEntireExch");
                                        prop[0].setValue(lnEntireExch);
                                        prop[1].setName("lcExchangecode");
                                        prop[1].setValue(lcExchangecode);
                                        prop[2].setName("lnEntireBookType");
                                        // Integers such as this 1 and the 0 at index 8 are set as
                                        // Integer objects, while the strike price at index 28 is
                                        // the string "0".
                                        prop[2].setValue(1);
                                        prop[3].setName("lcBookTypeCode");
                                        prop[3].setValue("");
                                        prop[4].setName("lnStartSettlement");
                                        prop[4].setValue(lnStartSettlement);
                                        prop[5].setName("lnEndSettlement");
                                        prop[5].setValue(lnEndSettlement);
                                        prop[6].setName("ldStartdate");
                                        prop[6].setValue(ldStartdate);
                                        prop[7].setName("ldEnddate");
                                        prop[7].setValue(ldEnddate);
                                        prop[8].setName("lnIgnoreFirmnumber");
                                        prop[8].setValue(0);
                                        prop[9].setName("lcMethodType");
                                        // The method type comes from
                                        // Constants.GDNOSAngleSelection, not from the RefreshPara
                                        // fields.
                                        prop[9].setValue(Constants.GDNOSAngleSelection);
                                        prop[10].setName("lnDatasessionid");
                                        prop[10].setValue(1);
                                        prop[11].setName("lcBackend");
                                        prop[11].setValue("Oracle");
                                        prop[12].setName("lcDbfalias");
                                        prop[12].setValue("Actdbf");
                                        prop[13].setName("lcClientcode");
                                        // The client code and, further down, the firm number,
                                        // financial year, branch id and data string are copied
                                        // from session values held in Constants.
                                        prop[13].setValue(Constants.LD_UID);
                                        prop[14].setName("lcSubString");
                                        prop[14].setValue("");
                                        prop[15].setName("lnIgnoreExchange");
                                        prop[15].setValue(1);
                                        prop[16].setName("lcHavingfilter");
                                        prop[16].setValue("");
                                        prop[17].setName("lcTransactionType");
                                        prop[17].setValue("All");
                                        prop[18].setName("lbIgnorebroughtfowrward");
                                        prop[18].setValue(false);
                                        prop[19].setName("lcChargeSelection");
                                        prop[19].setValue("");
                                        prop[20].setName("lcFirmnumber");
                                        prop[20].setValue(Constants.ConLDFirmNum);
                                        prop[21].setName("lcFinancialYear");
                                        prop[21].setValue(Constants.ConLDFinYrs);
                                        prop[22].setName("lcBranchId");
                                        prop[22].setValue(Constants.ConBranchId);
                                        prop[23].setName("lcDataString");
                                        prop[23].setValue(Constants.LD_ConStr);
                                        prop[24].setName("lcMenuName");
                                        // If FinancialType is empty, the menu name is "LD Global
                                        // Derivative Net OS~PDF"; any other value gives "Real
                                        // Family Derivative Net Outstanding~PDF".
                                        if (Constants.FinancialType.equals(""))
                                            prop[24].setValue("LD Global Derivative Net OS~PDF");
                                        else
                                            prop[24].setValue("Real Family Derivative Net Outstanding~PDF");
                                        prop[25].setName("lcJasonOutput");
                                        prop[25].setValue("j");
                                        prop[26].setName("lcProductFilter");
                                        // Field 8 of RefreshPara is the only filter taken from the
                                        // saved parameters; the scrip and option-type filters are
                                        // sent empty.
                                        prop[26].setValue(lcProduct);
                                        prop[27].setName("lcScripFilter");
                                        prop[27].setValue("");
                                        prop[28].setName("tnStrikeprice");
                                        prop[28].setValue("0");
                                        prop[29].setName("tcOptiontype");
                                        prop[29].setValue("");
                                        prop[30].setName("tcSortorder");
                                        prop[30].setValue(lcOptionSelected1);
                                        prop[31].setName("tnAscdesc");
                                        prop[31].setValue(lcOptionSelected);
                                        // The name "getGlobalOutstanding" and the whole property
                                        // array go to the report in one call; the result is not
                                        // handled in this listener.
                                        report.makePdfService("getGlobalOutstanding", prop);
                                    } catch (Exception e) {
                                        e.getMessage();
                                        // This undoes the progress bar shown at the start, so a
                                        // failure while building the request leaves no spinner
                                        // running.
                                        report.progressBar.setVisibility(View.INVISIBLE);
                                        Toast error = Toast.makeText(report, "Error in Generating PDF", Toast.LENGTH_LONG);
                                        error.show();
                                    }
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Choosing No closes the dialog without sending anything.
                            dialog.cancel();
                        }
                    });
            // The builder prepared above is passed, with the title "Share Report", to
            // AppUtils.showTitledDialog.
            AppUtils.showTitledDialog(report.dialogBuilder, "Share Report");
        }
    }
}
