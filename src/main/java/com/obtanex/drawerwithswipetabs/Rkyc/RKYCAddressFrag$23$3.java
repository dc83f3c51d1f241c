/*
 * Interprets a PAN verification reply that starts with "99~". It splits the reply on "~" and
 * checks fields 1, 2 and 3 in turn. On success, field 3, trimmed, is stored in
 * Constants.RkycCvlKraData and passed to jsonParsingCvlKra; every other outcome ends in its own
 * failure toast. Each branch first clears FLAG_NOT_TOUCHABLE when the activity exists, then hides
 * the progress bar.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.obtanex.Common.Constants;

class RKYCAddressFrag$23$3 implements Runnable {
    public final RKYCAddressFrag$23 this$1;
    public final String val$response;

    public RKYCAddressFrag$23$3(RKYCAddressFrag$23 outer, String response) {
        this.this$1 = outer;
        this.val$response = response;
    }

    @Override
    public void run() {
        String statusCode = this.val$response;
        // The limit of -1 keeps empty fields. The "99~" prefix checked by RKYCAddressFrag$23
        // therefore always yields a field at index 1, even if it is empty.
        String[] statusCode1 = statusCode.split("\\~", -1);
        String statusCode2 = statusCode1[1];
        // An empty status, or any status other than "EXISTING AND VALID" in any case, falls
        // through to the generic failure toast at the end.
        if (!statusCode2.isEmpty()) {
            statusCode2 = statusCode1[1];
            if (statusCode2.equalsIgnoreCase("EXISTING AND VALID")) {
                statusCode2 = statusCode1[2];
                // An empty field 2 means the service gave no name for the PAN. This ends with the
                // unable-to-fetch-name toast and the return below.
                if (statusCode2.isEmpty()) {
                    if (this.this$1.this$0.getActivity() != null) {
                        this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                    this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(this.this$1.this$0.hostActivity, "Pan verification failed, unable to fetch name as per pan from service", Toast.LENGTH_SHORT).show();
                } else {
                    statusCode2 = statusCode1[3];
                    // Example: "99~EXISTING AND VALID~A~ {data} " gives field 3 "{data}" after
                    // trim. That value is stored and parsed. An empty field 3, or "NOT AVAILABLE"
                    // in any case, gets the Details not available toast instead.
                    if (!statusCode2.isEmpty()) {
                        statusCode2 = statusCode1[3];
                        String strDetailAsPerPan = "NOT AVAILABLE";
                        if (!statusCode2.equalsIgnoreCase(strDetailAsPerPan)) {
                            if (this.this$1.this$0.getActivity() != null) {
                                this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                            this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
                            String strDetailAsPerPan2 = statusCode1[3];
                            Constants.RkycCvlKraData = strDetailAsPerPan2.trim();
                            this.this$1.this$0.jsonParsingCvlKra(Constants.RkycCvlKraData);
                            return;
                        }
                    }
                    if (this.this$1.this$0.getActivity() != null) {
                        this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                    this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(this.this$1.this$0.hostActivity, "Pan verification failed, Details not available", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        if (this.this$1.this$0.getActivity() != null) {
            this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(this.this$1.this$0.hostActivity, "Pan verification failed", Toast.LENGTH_SHORT).show();
    }
}
