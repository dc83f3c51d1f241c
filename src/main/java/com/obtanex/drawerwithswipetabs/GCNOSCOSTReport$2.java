/*
 * Click handler for the PDF share button. When the list has at least one row, it asks through the
 * shared report.alertDialogBuilder whether to download and share. On Yes it rebuilds 32 named SOAP
 * properties from the pipe-separated Constants.RefreshPara plus session values held in Constants.
 * It then hands them to report.makePdfService under the operation name getGlobalOutstanding. Any
 * exception raised while building or sending the request is tracked and ends in a toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class GCNOSCOSTReport$2 implements android.view.View.OnClickListener {

    /**
     * The report whose list, progress bar and dialog builder this handler uses.
     */
    public final GCNOSCOSTReport report;

    public GCNOSCOSTReport$2(GCNOSCOSTReport gcnoscostreport) {
        this.report = gcnoscostreport;
    }

    @Override
    public void onClick(View view) {
        // An empty list leaves nothing to share, so the click is ignored and no dialog appears.
        if (report.listView.getCount() <= 0)
            return;
        // With setCancelable(false), the prompt closes only through Yes or No, not through back or
        // an outside tap.
        report.alertDialogBuilder.setMessage("Do you want to Download and Share Pdf ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialoginterface, int i) {
                try {
                    // The spinner stays on until something else hides it, or
                    // the catch below does.
                    report.progressBar.setVisibility(View.VISIBLE);
                    // This is a global: the Excel handler sets the same value, and whichever share
                    // action runs last writes it.
                    Constants.pdfOptionName = "Global Cash Net O/S Report";
                    // RefreshPara must hold at least twelve '|' fields. Limit -1 keeps trailing
                    // empty ones, so "x|y|" gives three fields, the last one empty. With fewer
                    // than twelve, the first missing index throws ArrayIndexOutOfBoundsException,
                    // and the catch turns that into the "Unable to create PDF" toast.
                    String RefParaArray[] = Constants.RefreshPara.split("\\|", -1);
                    String nmcb_Entireexch_Value = RefParaArray[0];
                    String nmcb_exchangecode_Value = RefParaArray[1];
                    String nmcb_Entirebooktype_Value = RefParaArray[2];
                    String nmcb_booktypecode_Value = RefParaArray[3];
                    String txt_Fromsett_Value = RefParaArray[4];
                    String txt_Tosett_Value = RefParaArray[5];
                    String txt_Fromdate_Value = RefParaArray[6];
                    String txt_Todate_Value = RefParaArray[7];
                    String chk_withthis_Value = RefParaArray[8];
                    String productfilter = RefParaArray[9];
                    // Field 10 is sent below as tnAscdesc, and field 11 as tcSortorder.
                    String productfiltersort = RefParaArray[10];
                    String sortorder = RefParaArray[11];
                    // Thirty-two slots, filled in index order. The array order is the argument
                    // order handed to makePdfService, so adding an argument means growing the
                    // array and naming the new slot.
                    PropertyInfo pi[] = {
                            new PropertyInfo(), new PropertyInfo(),
                            new PropertyInfo(), new PropertyInfo(),
                            new PropertyInfo(), new PropertyInfo(),
                            new PropertyInfo(), new PropertyInfo(),
                            new PropertyInfo(), new PropertyInfo(),
                            new PropertyInfo(), new PropertyInfo(),
                            new PropertyInfo(), new PropertyInfo(),
                            new PropertyInfo(), new PropertyInfo(),
                            new PropertyInfo(), new PropertyInfo(),
                            new PropertyInfo(), new PropertyInfo(),
                            new PropertyInfo(), new PropertyInfo(),
                            new PropertyInfo(),new PropertyInfo(),
                            new PropertyInfo(),new PropertyInfo(),
                            new PropertyInfo(), new PropertyInfo(),
                            new PropertyInfo(), new PropertyInfo(),
                            new PropertyInfo(), new PropertyInfo()
                    };
                    // Slots 0 to 7 carry RefreshPara fields 0 to 7 unchanged, as strings.
                    pi[0].setName("lnEntireExch");
                    pi[0].setValue(nmcb_Entireexch_Value);
                    pi[1].setName("lcExchangecode");
                    pi[1].setValue(nmcb_exchangecode_Value);
                    pi[2].setName("lnEntireBookType");
                    pi[2].setValue(nmcb_Entirebooktype_Value);
                    pi[3].setName("lcBookTypeCode");
                    pi[3].setValue(nmcb_booktypecode_Value);
                    pi[4].setName("lnStartSettlement");
                    pi[4].setValue(txt_Fromsett_Value);
                    pi[5].setName("lnEndSettlement");
                    pi[5].setValue(txt_Tosett_Value);
                    pi[6].setName("ldStartdate");
                    pi[6].setValue(txt_Fromdate_Value);
                    pi[7].setName("ldEnddate");
                    pi[7].setValue(txt_Todate_Value);
                    // Slots 8 to 23 hold literals or session values from Constants rather than
                    // RefreshPara fields. Slots 8, 10 and 15 pass ints, and slot 18 passes a
                    // boolean.
                    pi[8].setName("lnIgnoreFirmnumber");
                    pi[8].setValue(0);
                    pi[9].setName("lcMethodType");
                    pi[9].setValue(Constants.GCNOSAngleSelection);
                    pi[10].setName("lnDatasessionid");
                    pi[10].setValue(1);
                    pi[11].setName("lcBackend");
                    pi[11].setValue("Oracle");
                    pi[12].setName("lcDbfalias");
                    pi[12].setValue("Actdbf");
                    pi[13].setName("lcClientcode");
                    pi[13].setValue(Constants.LD_UID);
                    pi[14].setName("lcSubString");
                    pi[14].setValue("");
                    pi[15].setName("lnIgnoreExchange");
                    pi[15].setValue(1);
                    pi[16].setName("lcHavingfilter");
                    pi[16].setValue("");
                    pi[17].setName("lcTransactionType");
                    pi[17].setValue("All");
                    pi[18].setName("lbIgnorebroughtfowrward");
                    pi[18].setValue(false);
                    pi[19].setName("lcChargeSelection");
                    pi[19].setValue("");
                    pi[20].setName("lcFirmnumber");
                    pi[20].setValue(Constants.ConLDFirmNum);
                    pi[21].setName("lcFinancialYear");
                    pi[21].setValue(Constants.ConLDFinYrs);
                    pi[22].setName("lcBranchId");
                    pi[22].setValue(Constants.ConBranchId);
                    pi[23].setName("lcDataString");
                    pi[23].setValue(Constants.LD_ConStr);
                    pi[24].setName("lcMenuName");
                    // An empty FinancialType picks the LD menu name; any other value picks the
                    // Real Family one. Both end in "~PDF", the one argument that differs from the
                    // Excel request. A null FinancialType throws here and ends in the catch.
                    if (Constants.FinancialType.equals("")) {
                        pi[24].setValue("LD Global Cash Net Outstanding~PDF");
                    } else {
                        pi[24].setValue("Real Family Cash Net Outstanding~PDF");
                    }
                    // Slots 25 to 31 pass the output flag "j", product filter field 9, and fixed
                    // scrip, strike and option values.
                    pi[25].setName("lcJasonOutput");
                    pi[25].setValue("j");
                    pi[26].setName("lcProductFilter");
                    pi[26].setValue(productfilter);
                    pi[27].setName("lcScripFilter");
                    pi[27].setValue("");
                    pi[28].setName("tnStrikeprice");
                    pi[28].setValue("0");
                    pi[29].setName("tcOptiontype");
                    pi[29].setValue("");
                    pi[30].setName("tcSortorder");
                    pi[30].setValue(sortorder);
                    pi[31].setName("tnAscdesc");
                    pi[31].setValue(productfiltersort);
                    // Runs on the main thread that delivers the dialog click; anything it throws
                    // before returning reaches the catch below.
                    report.makePdfService("getGlobalOutstanding", pi);
                } catch (Exception exception) {
                    // On any failure the spinner is hidden, the error is tracked and a message is
                    // shown.
                    MyApplication.getInstance().trackException(exception);
                    report.progressBar.setVisibility(View.INVISIBLE);
                    // view is the clicked button, captured from the outer onClick, so the toast
                    // uses that button's context.
                    Toast.makeText(view.getContext(), "Unable to create PDF", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }).setNegativeButton("No", new GCNOSCOSTReport$2$1());
        // alertDialogBuilder is shared with the Excel button, so each click sets the message and
        // both buttons again before AppUtils.showTitledDialog is called.
        AppUtils.showTitledDialog(report.alertDialogBuilder, "Share Report");
    }
}
