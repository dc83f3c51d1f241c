/*
 * Touch listener on the password field. It switches between masked and visible text when a tap is
 * released over the field's right-hand drawable, and swaps that drawable between the eye-on and
 * eye-off icons. The screen's passwordVisible flag holds the current state. Each switch rewrites
 * the icon, the input type, the font and the cursor position in the same order.
 */
package com.obtanex.drawerwithswipetabs;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class New_LD_Login_Screen$2 implements View.OnTouchListener {
    public final New_LD_Login_Screen screen;

    public New_LD_Login_Screen$2(New_LD_Login_Screen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP counts, so the toggle fires once per tap, not on down or move.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right drawable. A release counts when its raw
            // X is within that drawable's width of the field's right edge: with right 1000 and
            // width 48, X of 952 or more toggles.
            int right = New_LD_Login_Screen.txtPwd.getRight();
            Drawable[] drawables = New_LD_Login_Screen.txtPwd.getCompoundDrawables();
            int length;
            // Touch released on the right-hand drawable toggles password visibility
            if (event.getRawX() >= (float) (right - drawables[2].getBounds().width())) {
                // Nothing toggles while AppUtils.isBlank returns true, but the touch is still consumed.
                if (!AppUtils.isBlank(New_LD_Login_Screen.txtPwd)) {
                    if (!screen.passwordVisible) {
                        screen.passwordVisible = true;
                        New_LD_Login_Screen.txtPwd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibility_on_white, 0);
                        // visible password text
                        New_LD_Login_Screen.txtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        // Changing the input type can replace the field's typeface, so the font is
                        // set again after each switch.
                        Typeface font = ResourcesCompat.getFont(screen.activity, R.font.times_new_roman);
                        New_LD_Login_Screen.txtPwd.setTypeface(font);
                        // The selection is moved to the text length so the cursor sits at the end
                        // after the input type changes.
                        length = New_LD_Login_Screen.txtPwd.length();
                        New_LD_Login_Screen.txtPwd.setSelection(length);
                        New_LD_Login_Screen.txtPwd.setTextIsSelectable(false);
                    } else {
                        screen.passwordVisible = false;
                        New_LD_Login_Screen.txtPwd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_pass, 0, R.drawable.ic_visibility_off_white, 0);
                        // masked password text
                        New_LD_Login_Screen.txtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Typeface font = ResourcesCompat.getFont(screen.activity, R.font.times_new_roman);
                        New_LD_Login_Screen.txtPwd.setTypeface(font);
                        length = New_LD_Login_Screen.txtPwd.length();
                        New_LD_Login_Screen.txtPwd.setSelection(length);
                        New_LD_Login_Screen.txtPwd.setTextIsSelectable(false);
                    }
                }
                return true;
            }
        }
        // Other touches return false, so the field still handles them, for example to place the
        // cursor.
        return false;
    }
}
