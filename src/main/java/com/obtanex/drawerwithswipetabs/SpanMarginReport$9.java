/*
 * Handles a tap on a report row by marking that row selected in the adapter and opening a
 * cancelable, untitled popup with the row's margin breakup. Four values (previous MVM, MVM
 * difference, previous total and net difference) are parsed as doubles and reformatted to two
 * decimals, and the rest are shown as stored. Any exception along the way is reported to the
 * application's tracker, and the activity's progress bar is then hidden 100 ms later on the main
 * thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.view.Window;

import com.obtanex.CustAdapter.SpanMarginGetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;

class SpanMarginReport$9 implements AdapterView.OnItemClickListener
{
    /**
     * Owning activity, which supplies spanMarginList, adapter and progressBar.
     */
    public final SpanMarginReport activity;

    public SpanMarginReport$9(SpanMarginReport activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {

            // A new dialog is built on every click, so no dialog state carries over between taps.
            Dialog dialog = new Dialog(this.activity, R.style.Theme_Dialog);
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_spanmargin_breakup);
            final TextView txtfoCode = (TextView) dialog.findViewById(R.id.txtfando);
            final TextView txtPrevSpan = (TextView) dialog.findViewById(R.id.txtprevSpan);
            final TextView txtSpanMargin = (TextView) dialog.findViewById(R.id.txtspanMargin);
            final TextView txtSpanDiff = (TextView) dialog.findViewById(R.id.txtspanDiff);
            final TextView txtfoName = (TextView) dialog.findViewById(R.id.txtfoName);
            final TextView txtNAR = (TextView) dialog.findViewById(R.id.txtnar);

            final TextView txtPrevMVM = (TextView) dialog.findViewById(R.id.txtprevMVM);
            final TextView txtMvmMargin = (TextView) dialog.findViewById(R.id.txtmvmMargin);
            final TextView txtMVMDiff = (TextView) dialog.findViewById(R.id.txtmvmDiff);
            final TextView txtPrevTotal = (TextView) dialog.findViewById(R.id.txtprevTotal);
            final TextView txtTotalMargin = (TextView) dialog.findViewById(R.id.txttotalMargin);
            final TextView txtNetDiff = (TextView) dialog.findViewById(R.id.txtnetDiff);
            final TextView txtExchange = (TextView) dialog.findViewById(R.id.txtExchange);


            // The click position is used directly as an index into spanMarginList, and an
            // out-of-range position throws into the catch block before anything is shown.
            final SpanMarginGetSet spanMarginGetSet = this.activity.spanMarginList.get(position);
            // The pattern forces exactly two decimals, so "1234.5" becomes "1234.50" and "-7"
            // becomes "-7.00".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // A null or non-numeric string throws here (NullPointerException or
            // NumberFormatException), which skips the dialog and goes to the tracker.
            String precision = decimalFormat.format(Double.parseDouble(spanMarginGetSet.get_prevMVM()));
            String precisionmvmDiff = decimalFormat.format(Double.parseDouble(spanMarginGetSet.get_mvmDiff()));
            String precisionprevTotal = decimalFormat.format(Double.parseDouble(spanMarginGetSet.get_prevTotal()));
            String precisionnetDiff = decimalFormat.format(Double.parseDouble(spanMarginGetSet.get_netDiff()));

            // The row is highlighted only after all four values have parsed.
            this.activity.adapter.setSelectedIndex(position);

            txtfoCode.setText(" "+spanMarginGetSet.get_FoCode());
            txtPrevSpan.setText(" "+spanMarginGetSet.get_prevSpan());
            txtSpanMargin.setText(" "+spanMarginGetSet.get_spanMargin());
            txtSpanDiff.setText( " "+spanMarginGetSet.get__spanDiff());
            txtfoName.setText(" "+spanMarginGetSet.get_FoName());
            txtPrevMVM.setText(": " +precision);
            txtMvmMargin.setText(": " +spanMarginGetSet.get_mvmMargin());
            txtMVMDiff.setText(": " +precisionmvmDiff);
            txtPrevTotal.setText(": " +precisionprevTotal);
            txtTotalMargin.setText(": " +spanMarginGetSet.get_totalMargin());
            txtNetDiff.setText(": " +precisionnetDiff);
            txtExchange.setText(": " +spanMarginGetSet.get_exchange());
            txtNAR.setText(" "+spanMarginGetSet.get_FoName());

            dialog.setOnDismissListener(new SpanMarginReport$9$1());
            dialog.show();
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            // The hide is posted to the main looper, so it runs on the UI thread after a 100 ms
            // delay.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    SpanMarginReport$9.this.activity.progressBar.setVisibility(View.INVISIBLE);


                }
            }, 100);

        }
    }
    }
