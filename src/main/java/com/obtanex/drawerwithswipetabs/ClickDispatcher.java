/*
 * Routes clicks from many views through one listener class: each instance pairs a target object
 * with an integer kind, and onClick casts the target and passes it, with the clicked view, to the
 * static handler that kind selects.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.view.View;

import com.obtanex.drawerwithswipetabs.TestReyclerView.CustomAdapterRecycleTest;
import com.developer.crashx.activity.DefaultErrorActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 each pick one handler, and any other value, such as 4 or -1, takes the
        // MaterialDatePicker branch; a target of the wrong type for its kind throws
        // ClassCastException only when the click arrives.
        switch (this.kind) {
            case 0:
                LDMenus.dismissDialog((AlertDialog) this.target, view);
                return;
            case 1:
                MainActivity.handleClick((MainActivity) this.target, view);
                return;
            case 2:
                CustomAdapterRecycleTest.ViewHolder.handleClick((CustomAdapterRecycleTest.ViewHolder) this.target, view);
                return;
            case 3:
                DefaultErrorActivity.m((DefaultErrorActivity) this.target, view);
                return;
            default:
                MaterialDatePicker.c0((MaterialDatePicker) this.target, view);
                return;
        }
    }
}
