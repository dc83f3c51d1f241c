/*
 * Background thread that reads the stored re-KYC response and picks how the screen starts. A
 * response that is empty after trimming only posts an empty delayed task. When the IpvCompleted
 * flag is false, the activity's JSON parser gets the response. Otherwise it paints the background
 * gradient for the current theme, calls defaultClick and shows a new RKYCBasicFrag in the fragment
 * container. Any exception is logged and dropped.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

class NewKycActivity$2 extends Thread {


    public NewKycActivity$2(NewKycActivity activity) {
        this.activity = activity;
    }
    public final NewKycActivity activity;


    @Override
    public  void  run(){
        String rkycResponse = null;
        try {
            // A null stored response throws here. The catch logs it.
            rkycResponse = Constants.RekycResponse.trim();
            if (!rkycResponse.equals("")) {
                boolean isIPVCompleted = Constants.IpvCompleted;

                if (!isIPVCompleted) {
                    NewKycActivity.parseJson(activity, rkycResponse);

                } else {
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    // isDarkMOdeOn selects which start and end colour pair from Constants is used
                    // for the gradient.
                    if (Constants.isDarkMOdeOn) {
                        AndroidUtils.rkycclickGradient(activity.backgroundLayout, activity, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);


                    } else {
                        AndroidUtils.rkycclickGradient(activity.backgroundLayout, activity, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);


                    }


                    activity.defaultClick();

                    activity.basicFragment = new RKYCBasicFrag();

                    transaction.replace(R.id.frameLayoutFragmentContainer, activity.basicFragment);
                    // commit() only schedules the replacement; the fragment manager carries it out
                    // later on the main thread.
                    transaction.commit();


                }


            } else {
                // The posted task does nothing after its 500 ms delay, so a blank response ends
                // the thread with no change to the screen.
                new Handler(Looper.getMainLooper()).postDelayed(new NewKycActivity$2$1(), 500L);
                return;
            }
        } catch (Exception e) {

            Log.e("NewKycActivity", "Failed to process stored response", e);

        }
    }

}
