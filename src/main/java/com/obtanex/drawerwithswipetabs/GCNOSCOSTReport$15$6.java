/*
 * Main-thread task that fileHandler posts 100 ms after catching a NullPointerException; it hides
 * the progress bar, stops the swipe-refresh animation and shows a short toast with fixed text.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GCNOSCOSTReport$15$6 implements Runnable
{
   public final GCNOSCOSTReport$15 parent;

   public GCNOSCOSTReport$15$6(GCNOSCOSTReport$15 parent)
   {
      this.parent = parent;
   }

   @Override
   public void run()
   {
      this.parent.report.progressBar.setVisibility(View.INVISIBLE);
      this.parent.report.swipeRefreshLayout.setRefreshing(false);
      Toast.makeText(this.parent.report, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
   }
}
