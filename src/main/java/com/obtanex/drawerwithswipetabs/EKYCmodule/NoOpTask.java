/*
 * Runnable whose run method does nothing, so running or posting it has no effect.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import lombok.NoArgsConstructor;

@NoArgsConstructor
class NoOpTask implements Runnable {
    @Override
    public void run() {
    }
}
