/*
 * A Runnable whose run method always throws a new NullPointerException.
 */
package com.obtanex.drawerwithswipetabs;

class NullThrowRunnable implements Runnable {
    @Override
    public void run() {
        throw new NullPointerException();
    }
}
