/*
 * Runnable with an empty run method; running it changes no state.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NomineeUpdateRunnable implements Runnable {

    @Override
    public void run() {
    }
}
