/*
 * Main-thread step for a "99~" reply whose requestType matched no known branch. It closes the
 * progress dialog and stores the second "~" field of val$message in
 * Constants.TorvenorAadharFileDownloadName. It then starts that file's download through
 * DownloadDoc, logs the whole reply and shows a toast.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.util.Log;
import android.widget.Toast;

import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;

class NewMainClass$9$2 implements Runnable {
    public final String val$message;
    public final NewMainClass$9 this$1;

    public NewMainClass$9$2(NewMainClass$9 this$1, String val$message) {
        this.this$1 = this$1;
        this.val$message = val$message;

    }

    @Override // java.lang.Runnable
    public void run() {

        this.this$1.mainActivity.progressDialog.dismiss();
        Constants.TorvenorAadharFileDownloadName = this.val$message.split("\\~")[1];
        DownloadDoc aDoc = new DownloadDoc(this.this$1.mainActivity);
        aDoc.DownTorvenorAadhar(Constants.TorvenorAadharFileDownloadName);
        Log.d("Torvenor Data Download", this.val$message);
        Toast.makeText(this.this$1.mainActivity, "Torvenor Data Download", Toast.LENGTH_SHORT).show();
    }
}
