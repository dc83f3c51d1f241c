/*
 * Runnable with an empty run method; running it changes no state.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NomineeRefreshRunnable implements Runnable {

    @Override
    public void run() {

    }
}
