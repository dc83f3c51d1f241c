/*
 * On confirmation, starts Excel generation for the report through the same path as the PDF button.
 * It shows the progress bar, sets requestState to "start", and builds seven named SOAP parameters
 * from Constants. These are sent to UltimateTabOne.makePdfService as getUltimateDelvStatus.
 * Because the call goes through makePdfService, the fragment's pdfHandler handles the reply as
 * well, treating a "99~name" reply as success.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

import com.obtanex.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

class DownloadXlsConfirmListener implements DialogInterface.OnClickListener {
    private final DownloadXlsClickListener parent;

    DownloadXlsConfirmListener(DownloadXlsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            parent.fragment.progressBar.setVisibility(View.VISIBLE);
            // The option name is the same as on the PDF path; the two requests differ only in the
            // lcMenuName value below.
            Constants.pdfOptionName = "Ultimate Delivery Report";
            parent.fragment.requestState = "start";
            PropertyInfo[] smPropertyInfo = new PropertyInfo[7];
            smPropertyInfo[0] = new PropertyInfo();
            smPropertyInfo[1] = new PropertyInfo();
            smPropertyInfo[2] = new PropertyInfo();
            smPropertyInfo[3] = new PropertyInfo();
            smPropertyInfo[4] = new PropertyInfo();
            smPropertyInfo[5] = new PropertyInfo();
            smPropertyInfo[6] = new PropertyInfo();

            smPropertyInfo[0].setName("lcClientcode");
            smPropertyInfo[0].setValue(Constants.LD_UID);
            smPropertyInfo[1].setName("ldPoaDate");
            smPropertyInfo[1].setValue(Constants.ConTodayDate);
            smPropertyInfo[2].setName("lcFirmnumber");
            smPropertyInfo[2].setValue(Constants.ConLDFirmNum);
            smPropertyInfo[3].setName("lcFinancialYear");
            smPropertyInfo[3].setValue(Constants.ConLDFinYrs);
            smPropertyInfo[4].setName("lcBranchId");
            smPropertyInfo[4].setValue(Constants.ConBranchId);
            smPropertyInfo[5].setName("lcDataString");
            smPropertyInfo[5].setValue(Constants.LD_ConStr);
            smPropertyInfo[6].setName("lcMenuName");
            // The "~xls" suffix on the menu name is what separates this request from the PDF one;
            // the other six parameters match.
            smPropertyInfo[6].setValue("LD Ultimate Delivery~xls");
            parent.fragment.makePdfService("getUltimateDelvStatus", smPropertyInfo);


        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
