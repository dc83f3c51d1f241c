/*
 * Handles the Excel share button on the report screen. When the report list has at least one row,
 * it fills the report's shared dialog builder with a Yes/No question and shows it under the title
 * "Share Report". On Yes, it shows the progress bar, splits the saved refresh parameters, builds
 * 32 named SOAP properties and passes them with the method name "getGlobalOutstanding" to
 * report.makePdfService. If the list is empty, the click does nothing. Any exception while
 * building the request hides the progress bar again and shows a toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

class ExcelShareListener implements View.OnClickListener {
    /**
     * The screen whose list view, dialog builder and progress bar this listener reads and changes;
     * it is also the Context for the toast.
     */
    private final GDNOSReport report;

    ExcelShareListener(GDNOSReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        // If the count is zero, no dialog is built or shown, so an empty report cannot be shared.
        if (report.listView.getCount() > 0) {
            // The builder belongs to the report and is also used by PdfShareListener. Setting the
            // message and both buttons here replaces whatever the previous share click left on it.
            // Because the dialog cannot be cancelled, the user can leave it only through Yes or
            // No.
            report.dialogBuilder.setMessage("Do you want to Download and Share Excel ?").setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // The progress bar is made visible before any work starts.
                                        // On failure the catch below hides it; on success, hiding
                                        // it is left to the code that handles the reply.
                                        report.progressBar.setVisibility(View.VISIBLE);
                                        // Set as a global in Constants rather than passed with the
                                        // request.
                                        Constants.pdfOptionName = "Global Derivative Net O/S Report";
                                        // The limit of -1 keeps trailing empty fields, so "a|b||"
                                        // gives four elements instead of two. RefreshPara must
                                        // hold at least eleven fields because index 10 is read
                                        // below. With fewer fields, an
                                        // ArrayIndexOutOfBoundsException reaches the catch and
                                        // shows the toast.
                                        String[] arrName = Constants.RefreshPara.split("\\|", -1);
                                        String lnEntireExch = arrName[0];
                                        String lcExchangecode = arrName[1];
                                        String lnStartSettlement = arrName[2];
                                        String lnEndSettlement = arrName[3];
                                        String ldStartdate = arrName[4];
                                        String ldEnddate = arrName[5];
                                        String lcSachcode = arrName[6];
                                        String lcFirm = arrName[7];
                                        String lcProduct = arrName[8];
                                        // Fields 10 and 9 are read in swapped order: field 10
                                        // becomes tcSortorder (index 30) and field 9 becomes
                                        // tnAscdesc (index 31).
                                        String lcOptionSelected1 = arrName[10];
                                        String lcOptionSelected = arrName[9];
                                        // The array holds exactly 32 slots and indexes 0 to 31 are
                                        // each filled once below. The loop must create every
                                        // PropertyInfo first, because calling setName on an empty
                                        // slot would throw a NullPointerException.
                                        PropertyInfo[] prop = new PropertyInfo[32];
                                        for (int i = 0; i < prop.length; i++)
                                            prop[i] = new PropertyInfo();
                                        prop[0].setName("lnEntireExch");
                                        prop[0].setValue(lnEntireExch);
                                        prop[1].setName("lcExchangecode");
                                        prop[1].setValue(lcExchangecode);
                                        prop[2].setName("lnEntireBookType");
                                        // The numeric settings in this list are passed as Integer
                                        // values and the flag at index 18 as a Boolean. The strike
                                        // price at index 28 is passed as the string "0".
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
                                        // The method type comes from the global
                                        // Constants.GDNOSAngleSelection, not from RefreshPara.
                                        prop[9].setValue(Constants.GDNOSAngleSelection);
                                        prop[10].setName("lnDatasessionid");
                                        prop[10].setValue(1);
                                        prop[11].setName("lcBackend");
                                        prop[11].setValue("Oracle");
                                        prop[12].setName("lcDbfalias");
                                        prop[12].setValue("Actdbf");
                                        prop[13].setName("lcClientcode");
                                        // The client code, firm number, financial year, branch id
                                        // and data string (indexes 13 and 20 to 23) all come from
                                        // session values held in Constants.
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
                                        // An empty FinancialType selects the "LD Global Derivative
                                        // Net OS" menu name; any other value selects "Real Family
                                        // Derivative Net Outstanding". Both names end in "~xls";
                                        // that suffix is the only field in which this request
                                        // differs from the one PdfShareListener builds.
                                        if (Constants.FinancialType.equals(""))
                                            prop[24].setValue("LD Global Derivative Net OS~xls");
                                        else
                                            prop[24].setValue("Real Family Derivative Net Outstanding~xls");
                                        prop[25].setName("lcJasonOutput");
                                        prop[25].setValue("j");
                                        prop[26].setName("lcProductFilter");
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
                                        // The whole request, the method name plus all 32
                                        // properties, is handed to the report in a single call.
                                        report.makePdfService("getGlobalOutstanding", prop);
                                    } catch (Exception e) {
                                        e.getMessage();
                                        // This hides the progress bar shown at the start of the
                                        // handler, so a failed build does not leave it spinning.
                                        report.progressBar.setVisibility(View.INVISIBLE);
                                        Toast error = Toast.makeText(report, "Error in Generating PDF", Toast.LENGTH_LONG);
                                        error.show();
                                    }
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Choosing No only closes the dialog. Nothing is sent and the progress
                            // bar is not touched.
                            dialog.cancel();
                        }
                    });
            // The prepared builder is passed with the title "Share Report" to
            // AppUtils.showTitledDialog. This happens only when the list has rows.
            AppUtils.showTitledDialog(report.dialogBuilder, "Share Report");
        }
    }
}
