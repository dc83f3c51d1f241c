/*
 * On message code 1, formats report.TotalPRofitLoss with report.priceFormat into profitLabel,
 * binds a new CustAdaGDNOS built over report.gdnosList to the list view and hides the spinner.
 * Other message codes are ignored.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtanex.CustAdapter.CustAdaGDNOS;

import java.text.DecimalFormat;

class ReportUpdateHandler extends Handler {
    private final GDNOSReport report;

    ReportUpdateHandler(GDNOSReport report) {
        this.report = report;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            DecimalFormat df = new DecimalFormat("0.00");
            String val = report.priceFormat.format(report.TotalPRofitLoss);
            // A new adapter is created on every update and stored on the report, so later searches
            // from SearchTextWatcher filter the latest list.
            report.adapter = new CustAdaGDNOS(report, report.gdnosList);
            report.profitLabel.setText(val);
            report.listView.setAdapter(report.adapter);
            report.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
