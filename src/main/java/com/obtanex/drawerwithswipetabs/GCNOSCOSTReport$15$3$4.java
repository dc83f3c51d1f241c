/*
 * Main-thread task that GCNOSCOSTReport$15$3 posts 100 ms after any exception other than
 * NullPointerException; it clears both loading indicators and shows a short toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class  GCNOSCOSTReport$15$3$4 implements Runnable
{
   /**
    * Two hops up, parent.parent.report reaches the report whose views this task changes.
    */
   public final GCNOSCOSTReport$15$3 parent;

   public GCNOSCOSTReport$15$3$4(GCNOSCOSTReport$15$3  parent)
   {
      this.parent = parent;
   }

   @Override
   public void run()
   {
      // The bar is made INVISIBLE, so it keeps its layout space.
      this.parent.parent.report.progressBar.setVisibility(View.INVISIBLE);
      this.parent.parent.report.swipeRefreshLayout.setRefreshing(false);
      Toast.makeText(this.parent.parent.report, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
   }
}
