/*
 * Selection listener that reads the chosen item as a String; the cast throws ClassCastException if
 * the adapter holds another type, and clearing the selection does nothing.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.AdapterView;

class EkycUploadDocItemSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String departmentName = (String) adapterView.getItemAtPosition(i);
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
