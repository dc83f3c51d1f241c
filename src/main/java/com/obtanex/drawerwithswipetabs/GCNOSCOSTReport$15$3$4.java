package com.obtanex.drawerwithswipetabs;

import android.widget.Toast;

/**
 * Main-thread reset after the worker failed to parse: hides the spinner, stops pull-to-refresh and
 * shows a timeout toast.
 */
class  GCNOSCOSTReport$15$3$4 implements Runnable
{
   public final GCNOSCOSTReport$15$3 parent;

   public GCNOSCOSTReport$15$3$4(GCNOSCOSTReport$15$3  parent)
   {
      this.parent = parent;
   }

   @Override
   public void run()
   {
      // 4 is View.INVISIBLE, so the bar keeps its layout space.
      this.parent.parent.report.progressBar.setVisibility(4);
      this.parent.parent.report.swipeRefreshLayout.setRefreshing(false);
      Toast.makeText(this.parent.parent.report, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
   }
}
