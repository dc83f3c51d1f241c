/*
 * Worker-thread step that acts on report.temp, which GCNOSCOSTReport$15.fileHandler fills just
 * before starting this thread. Follow-up work is posted to the main looper, since Android views
 * may only be touched there. Exceptions are tracked and answered with delayed main-thread tasks.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.app.MyApplication;

class  GCNOSCOSTReport$15$3 implements Runnable
{
   public final GCNOSCOSTReport$15 parent;

   public GCNOSCOSTReport$15$3(GCNOSCOSTReport$15  parent)
   {
      this.parent = parent;
   }

   @Override
   public void run()
   {
      try {
         // Calling equals on the literal gives false for a null temp rather than throwing, so null
         // takes the else branch.
         if ("No Internet".equals(this.parent.report.temp)) {
            (new Handler(Looper.getMainLooper())).postDelayed(new GCNOSCOSTReport$15$3$1(this), 50L);
         } else {
            (new Handler(Looper.getMainLooper())).postDelayed(new GCNOSCOSTReport$15$3$2(this), 50L);
            GCNOSCOSTReport.parseJsonResponse(this.parent.report, this.parent.report.temp);
         }
      } catch (NullPointerException e) {
         MyApplication.getInstance().trackException(e);
         (new Handler(Looper.getMainLooper())).postDelayed(new GCNOSCOSTReport$15$3$3(this), 100L);
      } catch (Exception e) {
         MyApplication.getInstance().trackException(e);
         (new Handler(Looper.getMainLooper())).postDelayed(new GCNOSCOSTReport$15$3$4(this), 100L);
      }

   }
}
