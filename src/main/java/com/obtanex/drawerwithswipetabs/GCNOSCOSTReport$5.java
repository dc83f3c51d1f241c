/*
 * Click handler that pops up the user_profile menu anchored to the clicked view, and lets
 * report.onPrepareOptionsMenu adjust it before it appears.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.PopupMenu;

class GCNOSCOSTReport$5
    implements android.view.View.OnClickListener
{

    public final GCNOSCOSTReport report;

    public GCNOSCOSTReport$5(GCNOSCOSTReport gcnoscostreport)
    {
        this.report = gcnoscostreport;
    }

    @Override
    public void onClick(View view)
    {
        PopupMenu popupmenu = new PopupMenu(report, view);
        popupmenu.getMenuInflater().inflate(R.menu.user_profile, popupmenu.getMenu());
        // Called after inflation, so it sees every inflated item.
        report.onPrepareOptionsMenu(popupmenu.getMenu());
        popupmenu.show();
    }
}
