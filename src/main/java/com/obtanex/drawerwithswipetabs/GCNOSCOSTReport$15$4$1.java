/*
 * OK-button listener for the connection-failure alert built by GCNOSCOSTReport$15$4; pressing it
 * hides the progress bar and stops the swipe-refresh animation of the report two levels up.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class GCNOSCOSTReport$15$4$1 implements DialogInterface.OnClickListener
{
   public final GCNOSCOSTReport$15$4 parent;

   public GCNOSCOSTReport$15$4$1(GCNOSCOSTReport$15$4 parent)
   {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      this.parent.parent.report.progressBar.setVisibility(View.INVISIBLE);
      this.parent.parent.report.swipeRefreshLayout.setRefreshing(false);
   }
}
