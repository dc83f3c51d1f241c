package com.obtanex.drawerwithswipetabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obtanex.testsupport.AppTest;

import org.robolectric.Robolectric;

/** Steps the area D tests share: the host's spinners, the next screen. */
final class AreaDSteps {
    private AreaDSteps() {}

    /**
     * Screens here select a spinner item from inside that spinner's (or its partner's) listener; on a device that
     * reports nothing when the item does not change, so the host is told to behave the same way (Robolectric's
     * default reports every setSelection, which never ends here).
     */
    static void deviceSpinners(boolean on) {
        if (on) {
            System.setProperty("robolectric.useRealSpinnerSelection", "true");
        } else {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** The screen the given one opened, started as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        AppTest.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
