/*
 * Asks the user whether to download and share the report as a PDF and, on Yes, starts the PDF
 * service call. The prompt is built on the activity's shared shareDialogBuilder. On Yes the
 * listener shows the progress bar, fills seven named SOAP parameters from Constants and calls
 * makePdfService, whose reply reaches PdfResultHandler. No is handled by CancelClickListener.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

class DownloadClickListener implements View.OnClickListener {
    public final UltimateDelReport activity;

    public DownloadClickListener(UltimateDelReport activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With an empty list the click does nothing and no dialog is shown.
        if (activity.listView.getCount() > 0) {
            // The same builder is reconfigured on every click, so each setter here overwrites the
            // values from the previous click.
            activity.shareDialogBuilder.setMessage("Do you want to Download and Share Pdf ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                activity.progressBar.setVisibility(View.VISIBLE);
                                // Set before the service call starts, so the PDF option name is in
                                // place when the reply is handled.
                                Constants.pdfOptionName = "Ultimate Delivery Report";
                                // All seven entries are created before any is named, since calling
                                // setName on a null slot would throw.
                                PropertyInfo[] propertyInfo = new PropertyInfo[7];
                                for (int i = 0; i < propertyInfo.length; i++) {
                                    propertyInfo[i] = new PropertyInfo();
                                }
                                propertyInfo[0].setName("lcClientcode");
                                propertyInfo[0].setValue(Constants.LD_UID);
                                propertyInfo[1].setName("ldPoaDate");
                                propertyInfo[1].setValue(Constants.ConTodayDate);
                                propertyInfo[2].setName("lcFirmnumber");
                                propertyInfo[2].setValue(Constants.ConLDFirmNum);
                                propertyInfo[3].setName("lcFinancialYear");
                                propertyInfo[3].setValue(Constants.ConLDFinYrs);
                                propertyInfo[4].setName("lcBranchId");
                                propertyInfo[4].setValue(Constants.ConBranchId);
                                propertyInfo[5].setName("lcDataString");
                                propertyInfo[5].setValue(Constants.LD_ConStr);
                                propertyInfo[6].setName("lcMenuName");
                                propertyInfo[6].setValue("LD Ultimate Delivery");
                                // Returns at once, because the service runs on a new thread.
                                activity.makePdfService("getUltimateDelvStatus", propertyInfo);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    })
                    .setNegativeButton("No", new CancelClickListener());
            AppUtils.showTitledDialog(activity.shareDialogBuilder, "Share Report");

        }
    }
}
