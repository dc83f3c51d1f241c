/*
 * Runnable with an empty body, posted 100 ms after a failed adapter set.
 */
package com.obtanex.drawerwithswipetabs;

class ClientMasterSegmentDetails$2$1 implements Runnable {
    public ClientMasterSegmentDetails$2$1() {
    }

    @Override
    public void run() {
    }
}
