/*
 * Runnable that calls the report web service with the captured URL and SOAP parameters and routes
 * the reply. A reply starting with the session-expired text shows the session alert. Otherwise the
 * reply is stored in filterText: if it contains "99~", updateHandler gets message 1, and if not,
 * the failure alert is posted 50 ms later. A NullPointerException during the call is sent to the
 * application's exception tracker, and the loading indicators are cleared 100 ms later.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class GCNOSCOSTReport$9 implements Runnable {
    public final PropertyInfo[] val$sysParam;
    public final GCNOSCOSTReport this$0;
    public final String val$url;

    public GCNOSCOSTReport$9(GCNOSCOSTReport this$0, String url, PropertyInfo[] sysParam) {
        this.this$0 = this$0;
        this.val$url = url;
        this.val$sysParam = sysParam;
    }

    @Override
    public void run() {
        try {
            String sessTrack = AndroidUtils.callWebService(this.val$url, this.val$sysParam);
            final GCNOSCOSTReport gcnosCostReport = this.this$0;
            if (sessTrack.startsWith("01~Session Expired, Please Re-login")){
                AndroidUtils.sessionAlert(gcnosCostReport);

            } else {
                Message msg = new Message();
                msg.obj = sessTrack;
                // filterText is set for every non-expired reply, failed ones included, before the
                // marker is checked.
                gcnosCostReport.filterText = sessTrack;

                // contains matches "99~" anywhere in the reply, not only at its start.
                if((sessTrack.contains("99~"))) {
                    gcnosCostReport.updateHandler.sendEmptyMessage(1);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new GCNOSCOSTReport$9$1(this), 50);
                }
            }

        } catch (NullPointerException e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSCOSTReport$9$2(this), 100);
        }

    }
}
