/*
 * Spinner selection listener that reads the chosen item and does nothing else; clearing the
 * selection is ignored.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.AdapterView;

class EKycUploadDocFragment$4 implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast needs the adapter's items to be Strings.
        String selectedItem = (String) parent.getItemAtPosition(position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public EKycUploadDocFragment$4() {
    }
}
