/*
 * Does nothing; it is posted when the upload reply is non-empty but does not start with "99~".
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EmptyResponseRunnable implements Runnable {
    @Override
    public void run() {

    }
}
