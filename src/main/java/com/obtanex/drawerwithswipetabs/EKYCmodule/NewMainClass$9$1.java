/*
 * Runnable with an empty run, posted when the web-service call throws.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class NewMainClass$9$1 implements Runnable {
    public NewMainClass$9$1() {
    }

    @Override // java.lang.Runnable
    public void run() {
    }
}
