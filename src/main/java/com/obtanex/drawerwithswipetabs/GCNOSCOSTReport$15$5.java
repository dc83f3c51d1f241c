/*
 * Main-thread task that fileHandler posts one second after each reply that passes its if/else
 * without throwing; it hides the progress bar and ends the swipe-refresh animation.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GCNOSCOSTReport$15$5 implements Runnable
{
   public final GCNOSCOSTReport$15 parent;

   public GCNOSCOSTReport$15$5(GCNOSCOSTReport$15 parent)
   {
      this.parent = parent;
   }

   @Override
   public void run()
   {
      this.parent.report.progressBar.setVisibility(View.INVISIBLE);
      this.parent.report.swipeRefreshLayout.setRefreshing(false);
   }
}
