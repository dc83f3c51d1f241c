/*
 * Runnable that hides the shared static layoutShowNominee view, so it must run on the main thread.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class RkycNomineeTab3$53
  implements Runnable
{
  public void run()
  {
    RkycNomineeTab3.layoutShowNominee.setVisibility(View.GONE);
  }

  public RkycNomineeTab3$53() {}
}
