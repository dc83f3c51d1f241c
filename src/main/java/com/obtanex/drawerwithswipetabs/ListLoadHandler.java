/*
 * Main-thread handler that shows the rows testMethod parsed. On message 1 it enables the list and
 * search box and builds a new CustomUltiDelRep over ultDelList. It then ends the progress
 * indicators and writes the total market value into totalValue and totalValueView. Other message
 * codes are ignored.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obtanex.CustAdapter.CustomUltiDelRep;
import com.obtanex.CustAdapter.UltDel;
import com.obtanex.app.MyApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;

class ListLoadHandler extends Handler {
    public final UltimateDelReport activity;

    public ListLoadHandler(UltimateDelReport activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            try {
                activity.listView.setEnabled(true);
                activity.searchEdit.setEnabled(true);
                activity.adapter = new CustomUltiDelRep(activity, activity.ultDelList);
                activity.listView.setAdapter(activity.adapter);
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.swipeRefresh.setRefreshing(false);
                // isRefreshing is set only by RefreshListener, so only a swipe refresh shows this
                // toast; resetting the flag limits it to one toast per refresh.
                if (activity.isRefreshing) {
                    Toast.makeText(activity, "Data Refreshed", (Toast.LENGTH_LONG)).show();
                    activity.isRefreshing = false;
                }
                Double dTotalVal = 0.0;
                Double dSumValue = 0.0;
                DecimalFormat df1 = new DecimalFormat("0.00");
                df1.setMaximumFractionDigits(100);
                // Sums the market value (NNETSTOCKBVALUE) of every row, e.g. "100.50" and "20.25"
                // give 120.75. A value that is empty, missing or not numeric counts as zero.
                for (int i = 0; i < activity.ultDelList.size(); i++) {
                    df1.format(dTotalVal);
                    UltDel sel = (UltDel) activity.ultDelList.get(i);
                    try {
                        dTotalVal = Double.parseDouble(sel.getMarketValue());
                    } catch (NumberFormatException | NullPointerException badValue) {
                        dTotalVal = 0.0;
                    }
                    dSumValue += dTotalVal;
                }
                // With a BigDecimal argument, String.format rounds half-up to two places, so a sum
                // of 0.1 and 0.2, which is 0.30000000000000004 as a double, prints as "0.30".
                activity.totalValue = String.format("%.2f", new BigDecimal(dSumValue));
                activity.totalValueView.setText(" : " + activity.totalValue);
            } catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                // Any failure in the block is tracked, and the progress bar and spinner are hidden
                // 10 ms later on the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.progressBar.setVisibility(View.INVISIBLE);
                        activity.swipeRefresh.setRefreshing(false);
                    }
                }, 10);
            }
        }
    }
}
