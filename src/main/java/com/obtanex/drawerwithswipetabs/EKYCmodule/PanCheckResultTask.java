/*
 * Handles a "99~" reply from ServiceCallTask on the main thread. For a "pancheckwithAPI" request
 * it splits the reply on "~" and checks the PAN status field, then stores the name and KRA data in
 * static Constants fields. Every path for that request name clears the window's not-touchable flag
 * and hides the progress bar. For any other request name it posts PanCheckRetryTask, which calls
 * invokeMakeServiceCall again.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.obtanex.Common.Constants;

class PanCheckResultTask implements Runnable {
    public final ServiceCallTask task;
    public final String responseStr;

    public PanCheckResultTask(ServiceCallTask task, String responseStr) {
        this.task = task;
        this.responseStr = responseStr;
    }

    @Override
    public void run() {
        if (task.requestName.equalsIgnoreCase("pancheckwithAPI")) {
            // Limit -1 keeps trailing empty fields, so "99~EXISTING AND VALID~" gives array[2] as
            // "". A reply of just "99~" gives two elements, and array[2] is read only after
            // array[1] matches.
            String[] array = responseStr.split("\\~", -1);
            // The status is matched case-insensitively, so "existing and valid" also passes. Any
            // other status leads to the pan-number failure alert.
            if (!array[1].isEmpty() && array[1].equalsIgnoreCase("EXISTING AND VALID")) {
                // An empty name field fails verification even though the status matched.
                if (array[2].isEmpty()) {
                    task.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    task.fragment.progressBar.setVisibility(View.INVISIBLE);
                    task.fragment.alertMsg("Pan verification failed, unable to fetch name as per pan from service");
                } else {
                    Constants.KycPanCheck = "Y";
                    Constants.TorvenorPanVerify = true;
                    Constants.EkycnameasperPan = array[2];
                    Constants.ekycNameasPan = Constants.EkycnameasperPan;
                    // A fourth field that is present, non-empty and not "NOT AVAILABLE" is taken
                    // as the KRA response. When it is present, the touch flag is cleared and the
                    // progress bar hidden before parseCvlKraResult runs.
                    if (array.length > 3 && !array[3].isEmpty() && !array[3].equalsIgnoreCase("NOT AVAILABLE")) {
                        Constants.ekycIsKraVerified = "Y";
                        task.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        task.fragment.progressBar.setVisibility(View.INVISIBLE);
                        Constants.EkycCvlKraResponse = array[3].trim();
                        EKycBankFragment.parseCvlKraResult(task.fragment, Constants.EkycCvlKraResponse);
                    } else {
                        task.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        task.fragment.progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                task.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                task.fragment.progressBar.setVisibility(View.INVISIBLE);
                task.fragment.alertMsg("Pan verification failed, please check pan number");
            }
        } else {
            // Any other request name that reaches this task schedules a retry 100 ms later instead
            // of parsing the reply.
            new Handler(Looper.getMainLooper()).postDelayed(new PanCheckRetryTask(this), 100);
        }
    }
}
