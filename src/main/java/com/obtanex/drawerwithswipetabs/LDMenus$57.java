/*
 * Checkbox listener that stores the checked state in the shared Constants.isIPVGiven flag as "Y"
 * when checked and "N" otherwise.
 */
package com.obtanex.drawerwithswipetabs;

import android.widget.CompoundButton;

import com.obtanex.Common.Constants;

class LDMenus$57 implements android.widget.CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Constants.isIPVGiven = "Y";
        } else
            Constants.isIPVGiven = "N";
    }
}
