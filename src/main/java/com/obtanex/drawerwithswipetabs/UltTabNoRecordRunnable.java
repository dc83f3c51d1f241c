/*
 * Shows a non-cancelable "No Record Found" alert over UltimateTabOne once its progress bar is
 * hidden. The alert's OK re-enables the list and search box and stops the swipe-refresh spinner,
 * undoing the lock that UltTabRefreshListener sets when a refresh starts.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obtanex.app.MyApplication;

class UltTabNoRecordRunnable implements Runnable {
    private final UltimateTabOne fragment;

    UltTabNoRecordRunnable(UltimateTabOne fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            final AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            // Because the alert can't be cancelled, OK is the only way to dismiss it, so the reset
            // in its listener always runs before the user can reach the list again.
            alertDialog.setCancelable(false);
            alertDialog.setMessage("No Record Found");
            alertDialog.setIcon(R.drawable.spam);

            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                    fragment.listView.setEnabled(true);
                    fragment.searchEdit.setEnabled(true);
                    fragment.swipeRefresh.setRefreshing(false);
                }
            });

            alertDialog.show();
        } catch (Exception eo) {
            // If building the alert fails, the progress indicators are reset and the list and
            // search box are enabled again.
            MyApplication.getInstance().trackException(eo);
            // A handler on the main looper keeps these view changes on the UI thread whichever
            // thread run() was called from.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                    fragment.listView.setEnabled(true);
                    fragment.searchEdit.setEnabled(true);
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }, 10);
        }
    }
}
