/*
 * Checked-change listener that stores the fingerprint choice. Checking the switch writes "yes"
 * under the key "isFingerprint", and unchecking it writes "no". Each step gets the editor through
 * the screen's getFingerprintEditor, and both apply and commit are called after the put.
 */
package com.obtanex.drawerwithswipetabs;

import android.widget.CompoundButton;

class New_LD_Login_Screen$3 implements CompoundButton.OnCheckedChangeListener {
    public final New_LD_Login_Screen screen;

    public New_LD_Login_Screen$3(New_LD_Login_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            New_LD_Login_Screen.getFingerprintEditor(screen).putString("isFingerprint", "yes");
            New_LD_Login_Screen.getFingerprintEditor(screen).apply();
            New_LD_Login_Screen.getFingerprintEditor(screen).commit();
        } else {
            New_LD_Login_Screen.getFingerprintEditor(screen).putString("isFingerprint", "no");
            New_LD_Login_Screen.getFingerprintEditor(screen).apply();
            New_LD_Login_Screen.getFingerprintEditor(screen).commit();
        }
    }
}
