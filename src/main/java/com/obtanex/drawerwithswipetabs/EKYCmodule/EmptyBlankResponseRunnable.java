/*
 * Does nothing; it is posted when the upload reply is an empty string.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EmptyBlankResponseRunnable implements Runnable {
    @Override
    public void run() {

    }
}
