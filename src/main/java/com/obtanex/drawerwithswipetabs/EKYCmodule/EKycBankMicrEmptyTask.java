/*
 * Runnable with an empty run; posted when a MICR-based fill throws.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKycBankMicrEmptyTask implements Runnable {
    @Override public void run() {
    }
}
