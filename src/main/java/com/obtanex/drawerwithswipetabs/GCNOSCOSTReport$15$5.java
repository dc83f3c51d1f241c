package com.obtanex.drawerwithswipetabs;

/**
 * Posted one second after every handled response to stop both loading indicators.
 */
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
      this.parent.report.progressBar.setVisibility(4);
      this.parent.report.swipeRefreshLayout.setRefreshing(false);
   }
}
