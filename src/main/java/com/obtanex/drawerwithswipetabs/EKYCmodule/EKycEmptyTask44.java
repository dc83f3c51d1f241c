/*
 * Runnable whose run method does nothing and which holds no state.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKycEmptyTask44 implements Runnable {
    @Override public void run() {
    }
}
