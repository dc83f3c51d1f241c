/*
 * Main-thread task that starts the document download for a 99~ reply. It takes the file name from
 * the second ~-separated field, sets the shared download flag to N, starts the download and
 * schedules the polling check on a new handler for ten seconds later.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Handler;

import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;

class NewKycActivity$22$2 implements Runnable {

    public final NewKycActivity$22 parent;

    public final String downloadInfo;



    public NewKycActivity$22$2(NewKycActivity$22 newKycActivity$22, String downloadInfo) {

        this.parent = newKycActivity$22;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        // For example, the reply 99~doc.xml~extra stores doc.xml as the download name.
        Constants.TorvenorAadharFileDownloadName = this.downloadInfo.split("\\~")[1];
        // The flag must be N before polling starts, because the poller keeps reposting only while
        // the flag holds that value.
        Constants.rkycTorvenorDataDownload = "N";
        new DownloadDoc(this.parent.activity).DownTorvenorAadhar(Constants.TorvenorAadharFileDownloadName);
        // new Handler() binds to the current thread's looper; this task is posted to the main
        // looper, so the polling also runs on the main thread.
        Handler handler = new Handler();
        NewKycActivity newKycActivity = this.parent.activity;
        NewKycActivity.setHandler(newKycActivity, handler);
        NewKycActivity.setDataCheckRunnable(newKycActivity, new NewKycActivity$22$2$1(this));
        NewKycActivity.getHandler(newKycActivity).postDelayed(NewKycActivity.getDataCheckRunnable(newKycActivity), 10000L);
    }
}
