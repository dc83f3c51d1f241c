/*
 * Runs on the looper of the thread that builds it, which is the main thread in
 * UltimateTabOne.onCreateView, and turns the list filled by testMethod into the visible report. A
 * message with what 1 rebuilds the adapter, re-enables the list and search, and stops both
 * progress indicators. It also writes the sum of every row's market value to the total label. If
 * any step fails, the indicators are reset instead.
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

class ReportHandler extends Handler {
    final UltimateTabOne fragment;

    ReportHandler(UltimateTabOne fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 1 is handled; testMethod sends it with sendEmptyMessage(1) after ultDelList is
        // complete.
        if (msg.what == 1) {
            try {
                fragment.listView.setEnabled(true);
                fragment.searchEdit.setEnabled(true);
                fragment.adapter = new CustomUltiDelRep(fragment.getActivity(), fragment.ultDelList);
                fragment.listView.setAdapter(fragment.adapter);

                fragment.progressBar.setVisibility(View.INVISIBLE);
                fragment.swipeRefresh.setRefreshing(false);
                if (fragment.refreshRequested == true) {
                    Toast.makeText(fragment.getContext(), "Data Refreshed", Toast.LENGTH_LONG).show();

                    fragment.refreshRequested = false;
                }

                Double arTotal = 0.00d;
                Double total = 0.0d;
                DecimalFormat df = new DecimalFormat("0.00");
                df.setMaximumFractionDigits(100);

                // testMethod stored each market value already formatted to two decimals, so each
                // parses back as a double. For rows "10.25" and "4.50", arTotal becomes 14.75 and
                // the label shows "14.75".
                for (int i = 0; i < fragment.ultDelList.size(); i++) {
                    df.format(total);
                    total = Double.parseDouble(((UltDel) fragment.ultDelList.get(i)).getMarketValue());
                    arTotal = arTotal + total;

                }

                fragment.totalMarketValue = String.format("%.2f", new BigDecimal(arTotal));
                fragment.totalText.setText(fragment.totalMarketValue);
            } catch (Exception es) {
                MyApplication.getInstance().trackException(es);
                new Handler(Looper.getMainLooper()).postDelayed(new ReportHandlerFailureRunnable(this), 10);
            }
        }
    }
}
