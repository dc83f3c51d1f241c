/*
 * Runnable whose run does nothing; posted when a bank-details fill throws.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKycBankDetailsEmptyTask implements Runnable {
    @Override public void run() {
    }
}
