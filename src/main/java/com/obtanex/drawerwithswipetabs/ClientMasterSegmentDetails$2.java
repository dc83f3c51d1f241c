/*
 * Handler created by the segment activity in onCreate through the implicit no-argument Handler
 * constructor, so it runs on the main thread's looper. Message 1 means parsing is done; any other
 * what value is ignored.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.CustAdapter.CustAdaClmSegDetails;

class ClientMasterSegmentDetails$2 extends Handler {
    public final ClientMasterSegmentDetails activity;

    public ClientMasterSegmentDetails$2(final ClientMasterSegmentDetails activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        if (message.what == 1) {
            try {
                // Wraps the activity's segments list in a new CustAdaClmSegDetails and sets it on
                // segmentList, on the main thread.
                activity.segmentList.setAdapter(new CustAdaClmSegDetails(activity, activity.segments));
            }
            catch (Exception ex) {
                new Handler(Looper.getMainLooper()).postDelayed(new ClientMasterSegmentDetails$2$1(), 100L);
            }
        }
    }
}
