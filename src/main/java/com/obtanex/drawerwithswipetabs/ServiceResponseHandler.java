/*
 * Main-thread handler for the NetFinalDelivery reply. It stores the reply in
 * Constants.ConLDUltiDelReport, re-enables the list and search box and copies the fourth '~' field
 * into strFileName. It then starts FileNameFetchRunnable to parse that field off the main thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Message;

import com.obtanex.Common.Constants;

class ServiceResponseHandler extends Handler {
    public final UltimateDelReport activity;

    public ServiceResponseHandler(UltimateDelReport activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            Constants.ConLDUltiDelReport = msg.obj.toString();
            activity.listView.setEnabled(true);
            activity.searchEdit.setEnabled(true);
            // With limit -1 empty fields are kept, so "a~b~c~{"GT":[]}" gives "{"GT":[]}" at index
            // 3; a reply with fewer than four fields throws, and the catch ends handling without
            // starting a fetch.
            activity.strFileName = Constants.ConLDUltiDelReport.split("\\~", -1)[3].toString();
            new Thread(new FileNameFetchRunnable(this)).start();
        } catch (Exception ex) {
            ex.getMessage();

        }
    }
}
