/*
 * Background thread that turns the sector JSON held in Constants.SectorAllocation into list rows
 * for StockAllocFragment, parsing off the main thread and leaving UI changes to posted runnables
 * and the fragment's handler.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Looper;

import com.obtanex.Common.Constants;

class SectorLoadThread extends Thread {
    public final StockAllocFragment fragment;

    public SectorLoadThread(final StockAllocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try{
            String sectorDetail = Constants.SectorAllocation;
            // An empty string means there is nothing to show; a null value throws here and falls
            // into the catch.
            if (sectorDetail.equals("")) {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new HideMarqueeRunnable(this),
                        500);
            } else {
                StockAllocFragment.dispatchJson(fragment, sectorDetail);
            }
        }catch (Exception e){
            e.getMessage();
        }
    }
}
