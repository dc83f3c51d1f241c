/*
 * Binds the relationship list to the nominee and guardian relationship spinners, then preselects
 * entries that match saved data. With no saved tab string, it matches the first nominee record's
 * relationship. Otherwise it splits the saved string on "~" and matches field 2 for the nominee
 * and field 52 for the guardian. Each selection is posted to its spinner's queue.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaRekycSpn;

class RkycNomineeTab1$42 implements Runnable {
    public final RkycNomineeTab1 this$0;

    public RkycNomineeTab1$42(RkycNomineeTab1 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            // One adapter is set on both spinners, so both show the same order and an index i
            // means the same entry in either.
            this.this$0.adapter = new CustAdaRekycSpn(this.this$0.getActivity(), this.this$0.relationshipList);
            this.this$0.relationshipSpinner.setAdapter(this.this$0.adapter);
            this.this$0.guardianRelationshipSpinner.setAdapter(this.this$0.adapter);
            try {
                int i;
                if (Constants.EkycNomineeTab1.isEmpty()) {
                    for (i = 0; i < this.this$0.relationshipList.size(); i++) {
                        // Matching trims the saved value and ignores case, so " Spouse " matches
                        // "SPOUSE". An empty NomineeArrayList throws here and falls to the inner
                        // catch.
                        if (NewKycActivity.NomineeArrayList.get(0).getCNOMINEERELATIONSHIP().trim().equalsIgnoreCase(this.this$0.relationshipList.get(i).getName())) {
                            Log.d("Selected Relationship", this.this$0.relationshipList.get(i).getName());
                            this.this$0.relationshipSpinner.post(new RkycNomineeTab1$42$1(this, i));
                        }
                    }
                    return;
                }
                // split takes a regex, so "~" is escaped. A string with fewer than 53 fields makes
                // array[52] throw, which reaches the catch below.
                String[] array = Constants.EkycNomineeTab1.split("\\~");
                i = 0;
                while (i < this.this$0.relationshipList.size()) {
                    if (array[2].trim().equalsIgnoreCase(this.this$0.relationshipList.get(i).getName())) {
                        Log.d("Selected Relationship", this.this$0.relationshipList.get(i).getName());
                        this.this$0.relationshipSpinner.post(new RkycNomineeTab1$42$2(this, i));
                    }
                    if (array[52].trim().equalsIgnoreCase(this.this$0.relationshipList.get(i).getName())) {
                        Log.d("Selected Relationship", this.this$0.relationshipList.get(i).getName());
                        this.this$0.guardianRelationshipSpinner.post(new RkycNomineeTab1$42$3(this, i));
                    }
                    i++;
                }
            } catch (Exception e) {
                // This failure path schedules restoring the UI, 10 ms later.
                e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new RkycNomineeTab1$42$4(this), (long) 10);
            }
        } catch (Exception e) {
            e.getMessage();
            Log.e("RkycNomineeTab1", "Binding relationship spinners failed", e);
            // Covers failures before selection starts, such as building or setting the adapter,
            // and restores the UI in the same way.
            new Handler(Looper.getMainLooper()).postDelayed(new RkycNomineeTab1$42$4(this), (long) 10);
        }
    }
}
