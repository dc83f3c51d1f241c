/*
 * Checks that the error screen starts SplashScreen and then ends the process with status 10.
 * ExitCalled is thrown from a temporary SecurityManager's checkExit, so System.exit unwinds as an
 * exception instead of stopping the test JVM. The whole cause chain of the caught throwable is
 * searched so that a wrapped ExitCalled is still found. The earlier manager is put back in
 * finally, whatever setup threw.
 */
package com.obtanex.drawerwithswipetabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    /** ErrorActivity ends the process with System.exit; the test JVM must survive it. */
    private static final class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void x4_errorScreenRestartsFromLauncherAndEndsProcess() {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }

            // Left empty so every other permission check passes; only exit is intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        // Stays -1 when no exit was seen, so the status assertion then fails instead of passing by
        // default.
        int exitStatus = -1;
        try {
            Robolectric.buildActivity(ErrorActivity.class).setup();
        } catch (Throwable t) {
            for (Throwable c = t; c != null; c = c.getCause()) {
                if (c instanceof ExitCalled) {
                    exitStatus = ((ExitCalled) c).status;
                }
            }
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(10, exitStatus);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(SplashScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
