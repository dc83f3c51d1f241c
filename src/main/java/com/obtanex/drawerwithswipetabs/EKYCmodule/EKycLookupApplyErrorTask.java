package com.obtanex.drawerwithswipetabs.EKYCmodule;

/**
 * Posted by EKycLookupApplyTask when filling the bank tab from the lookups fails; it has no
 * fragment to act on, so running it changes nothing.
 */
class EKycLookupApplyErrorTask implements Runnable {
    @Override public void run() {
    }
}
