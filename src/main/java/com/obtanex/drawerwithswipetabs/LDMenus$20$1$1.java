/*
 * OK-button listener for the alert shown by LDMenus$20$1: a click re-enables the activity's
 * mainLayout and hides its progress bar, reaching the activity through this$1.this$0.menus.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class LDMenus$20$1$1
        implements DialogInterface.OnClickListener
{
    public final LDMenus$20$1 this$1;

    public LDMenus$20$1$1(final LDMenus$20$1 runnable)
    {
        this$1 = runnable;
    }

    @Override
    public void onClick(DialogInterface dialogue, int id)
    {
       this$1.this$0.menus.mainLayout.setEnabled(true);
       this$1.this$0.menus.progressBar.setVisibility(View.INVISIBLE);
    }
}
