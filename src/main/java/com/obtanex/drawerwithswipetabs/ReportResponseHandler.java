package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obtanex.Common.Constants;

/**
 * Receives NetFinalDelivery responses on the main thread. Keeps the raw response in Constants and
 * parses its fourth "~" field on a new thread.
 */
class ReportResponseHandler extends Handler {
    final UltimateTabOne fragment;

    ReportResponseHandler(UltimateTabOne fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        try {
            Constants.ConLDUltiDelReport = msg.obj.toString();
            fragment.listView.setEnabled(true);
            fragment.searchEdit.setEnabled(true);
            // With fewer than four fields (a "01~" message, a transport failure) this throws: the
            // catch stops both progress indicators and tells the user, as for an empty field.
            fragment.strFileName = Constants.ConLDUltiDelReport.split("\\~", -1)[3].toString();
            Thread t = new Thread(new ReportResponseRunnable(this));
            t.start();
        } catch (Exception e) {
            e.getMessage();
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.swipeRefresh.setRefreshing(false);
            Toast.makeText(fragment.getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_LONG).show();
        }
    }
}
