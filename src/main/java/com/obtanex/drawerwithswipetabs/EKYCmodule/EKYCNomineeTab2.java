package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obtanex.drawerwithswipetabs.R;

/**
 * Page "Nominee 2" of EKYCNomineUtil. Only the page itself is known from its callers; the
 * EKYCNomineeTab2$N pieces in the tree come from another version and are not joined.
 */
public class EKYCNomineeTab2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ekyc_nominee_tab2, container, false);
    }
}
