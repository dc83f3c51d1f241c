/*
 * Runs the app's launcher screen once under Robolectric outside a normal test run and prints what
 * it shows. main hands the single launch method to JUnitCore, so RobolectricTestRunner still
 * builds the Android environment. launch starts the server through AppTest, resolves the launcher
 * activity from the package's launch intent, and builds it with that intent. It then prints the
 * window's visible view tree and the title and message of the dialog AppTest.dialog() returns.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtanex.testsupport.AppTest;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start outside the test run, with Robolectric as the host: starts the stand-in server, launches the
 * launcher activity as the launcher does, and prints what the screen shows and the dialog it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    public static void main(String[] args) {
        // Request.method limits the run to launch; the runner comes from the class's RunWith
        // annotation.
        Result result = new JUnitCore().run(Request.method(LaunchApp.class, "launch"));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exit status is 0 only when the run had no failures; otherwise 1, after each failure's
        // trace is printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        AppTest.server();
        Context context = RuntimeEnvironment.getApplication();
        // Asks the package manager for the activity the manifest marks as the launcher, as a home
        // screen would.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("Launching " + intent.getComponent().getClassName());
        // Unchecked cast: the named class is assumed to be an Activity, and buildActivity needs it
        // typed that way.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        print(activity.getWindow().getDecorView(), "");
        AlertDialog dialog = AppTest.dialog();
        System.out.println("Dialog: " + AppTest.title(dialog) + ": " + AppTest.message(dialog));
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews, which include buttons and edit texts, get their text printed in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            // Children are printed depth-first, each level indented two more spaces than its
            // parent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
