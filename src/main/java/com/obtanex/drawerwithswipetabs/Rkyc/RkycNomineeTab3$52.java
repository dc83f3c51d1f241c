/*
 * Runnable with an empty run, so executing it changes no state.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class RkycNomineeTab3$52
  implements Runnable
{
  public void run() {}

  public RkycNomineeTab3$52() {}
}
