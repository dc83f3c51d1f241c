/*
 * Click handler for the share-as-Excel button. When the report list has rows, it asks for
 * confirmation in a dialog that cannot be cancelled. On Yes it shows the progress bar, splits
 * Constants.RefreshPara into positional fields, and fills 32 named SOAP properties from them and
 * from shared Constants. It then calls report.makePdfService with the method name
 * getGlobalOutstanding. The request matches the PDF share listener except that the menu-name value
 * ends in "~xls". No cancels through GDNOSCOSTReport$3$1. A failure while building the request
 * hides the progress bar and shows a long toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

class GDNOSCOSTReport$3 implements View.OnClickListener {
	public final GDNOSCOSTReport report;

	public GDNOSCOSTReport$3(GDNOSCOSTReport report) {
		this.report = report;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens when the list is empty, so an export is only offered for a loaded
		// report.
		if (report.listView.getCount() > 0) {
			// The report's single alertDialogBuilder is shared with the PDF listener. Setting the
			// message and both buttons here overwrites whatever that listener left on it.
			report.alertDialogBuilder.setMessage("Do you want to Download and Share Excel ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					try {
						report.progressBar.setVisibility(View.VISIBLE);
						Constants.pdfOptionName = "Global Derivative Net O/S Report";
						// Fields are taken by position, and the -1 limit keeps trailing empties,
						// so "1|NSE|||" yields five entries. At least eleven are needed. Otherwise
						// reading conParam[10] throws ArrayIndexOutOfBoundsException, and the
						// catch below restores the UI.
						String[] conParam = Constants.RefreshPara.split("\\|", -1);
						String lnBookTypeExchcode = conParam[0];
						String lcExchangecode = conParam[1];
						String lnStartSettlement = conParam[2];
						String lnEndSettlement = conParam[3];
						String ldStartdate = conParam[4];
						String ldEnddate = conParam[5];
						String segmentId = conParam[6];
						String lcClientcode = conParam[7];
						String productFilter = conParam[8];
                        String tcAscdesc = conParam[9];
                        String sortOrder = conParam[10];

						// Each slot is named and valued by index below. Reordering the array
						// without the matching assignments would send values under the wrong
						// names.
						PropertyInfo[] infos = {
                            new PropertyInfo(),  //lnEntireExch
                            new PropertyInfo(),  //lcExchangecode
                            new PropertyInfo(),  //lnEntireBookType
                            new PropertyInfo(),  //lcBookTypeCode
                            new PropertyInfo(),  //lnStartSettlement
                            new PropertyInfo(),  //lnEndSettlement
                            new PropertyInfo(),  //ldStartdate
                            new PropertyInfo(),  //ldEnddate
                            new PropertyInfo(),  //lnIgnoreFirmnumber
                            new PropertyInfo(),  //lcMethodType
                            new PropertyInfo(),  //lnDatasessionid
                            new PropertyInfo(),  //lcBackend
                            new PropertyInfo(),  //lcDbfalias
                            new PropertyInfo(),  //lcClientcode
                            new PropertyInfo(),  //lcSubString
                            new PropertyInfo(),  //lnIgnoreExchange
                            new PropertyInfo(),  //lcHavingfilter
                            new PropertyInfo(),  //lcTransactionType
                            new PropertyInfo(),  //lbIgnorebroughtfowrward
                            new PropertyInfo(),  //lcChargeSelection
                            new PropertyInfo(),  //lcFirmnumber
                            new PropertyInfo(),  //lcFinancialYear
                            new PropertyInfo(),  //lcBranchId
                            new PropertyInfo(),  //lcDataString
                            new PropertyInfo(),  //lcMenuName
                            new PropertyInfo(),  //lcJasonOutput
                            new PropertyInfo(),  //lcProductFilter
                            new PropertyInfo(),  //lcScripFilter
                            new PropertyInfo(),  //tnStrikeprice
                            new PropertyInfo(),  //tcOptiontype
                            new PropertyInfo(),  //tcSortorder
                            new PropertyInfo()   //tnAscdesc
                        };

						// The exchange and book-type flags at indexes 0 and 2 both reuse
						// RefreshPara field 0.
						infos[0].setName("lnEntireExch");
						infos[0].setValue(lnBookTypeExchcode);
						infos[1].setName("lcExchangecode");
						infos[1].setValue(lcExchangecode);
						infos[2].setName("lnEntireBookType");
						infos[2].setValue(lnBookTypeExchcode);
						infos[3].setName("lcBookTypeCode");
						infos[3].setValue("");
						infos[4].setName("lnStartSettlement");
						infos[4].setValue(lnStartSettlement);
						infos[5].setName("lnEndSettlement");
						infos[5].setValue(lnEndSettlement);
						infos[6].setName("ldStartdate");
						infos[6].setValue(ldStartdate);
						infos[7].setName("ldEnddate");
						infos[7].setValue(ldEnddate);
						infos[8].setName("lnIgnoreFirmnumber");
						// Integer, Boolean and String values are mixed, and tnStrikeprice at index
						// 28 is the string "0".
						infos[8].setValue(0);
						infos[9].setName("lcMethodType");
						infos[9].setValue(Constants.GDNOSAngleSelection);
						infos[10].setName("lnDatasessionid");
						infos[10].setValue(1);
						infos[11].setName("lcBackend");
						infos[11].setValue("Oracle");
						infos[12].setName("lcDbfalias");
						infos[12].setValue("Actdbf");
						infos[13].setName("lcClientcode");
						// The client code sent is Constants.LD_UID.
						infos[13].setValue(Constants.LD_UID);
						infos[14].setName("lcSubString");
						infos[14].setValue("");
						infos[15].setName("lnIgnoreExchange");
						infos[15].setValue(1);
						infos[16].setName("lcHavingfilter");
						infos[16].setValue("");
						infos[17].setName("lcTransactionType");
						infos[17].setValue("All");
						infos[18].setName("lbIgnorebroughtfowrward");
						infos[18].setValue(false);
						infos[19].setName("lcChargeSelection");
						infos[19].setValue("");
						infos[20].setName("lcFirmnumber");
						infos[20].setValue(Constants.ConLDFirmNum);
						infos[21].setName("lcFinancialYear");
						infos[21].setValue(Constants.ConLDFinYrs);
						infos[22].setName("lcBranchId");
						infos[22].setValue(Constants.ConBranchId);
						infos[23].setName("lcDataString");
						infos[23].setValue(Constants.LD_ConStr);
						infos[24].setName("lcMenuName");
						// An empty FinancialType chooses the LD menu name, and anything else
						// chooses the family name. The "~xls" suffix is the only place this
						// request differs from the PDF one.
						if (Constants.FinancialType.equals("")) {
							infos[24].setValue("LD Global Derivative Net OS~xls");
						} else {
							infos[24].setValue("Real Family Derivative Net Outstanding~xls");
						}
						infos[25].setName("lcJasonOutput");
						infos[25].setValue("j");
						infos[26].setName("lcProductFilter");
						infos[26].setValue(productFilter);
						infos[27].setName("lcScripFilter");
						infos[27].setValue("");
						infos[28].setName("tnStrikeprice");
						infos[28].setValue("0");
						infos[29].setName("tcOptiontype");
						infos[29].setValue("");
						infos[30].setName("tcSortorder");
						// tcSortorder takes RefreshPara field 10, and tnAscdesc takes field 9.
						infos[30].setValue(sortOrder);
						infos[31].setName("tnAscdesc");
						infos[31].setValue(tcAscdesc);
						// Hands the method name and the filled array to the report for the call.
						report.makePdfService("getGlobalOutstanding", infos);
					} catch (Exception e) {
						e.getMessage();
						report.progressBar.setVisibility(View.INVISIBLE);
						Toast.makeText(report, "Error in Generating PDF", Toast.LENGTH_LONG).show();
					}
				}
			}).setNegativeButton("No", new GDNOSCOSTReport$3$1());
			// Displays the configured builder under the title "Share Report".
			AppUtils.showTitledDialog(report.alertDialogBuilder, "Share Report");
		}
	}
}
