package com.obtanex.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone of 360 by 740 dp (the tests that use it run with that qualifier and native graphics): finds the views
 * a user can't see or reach on a screen, and taps a view where it is shown, through the window, as a finger does.
 */
public final class Phone {
    private Phone() {}

    /** Shown views with an id that are 0 px, off the screen or clipped away (views in a scrolling list or pager are reached by scrolling). */
    public static List<String> faults(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> faults = new ArrayList<>();
        Rect screen = new Rect();
        root.getWindowVisibleDisplayFrame(screen);
        collect(root, root, screen, faults);
        return faults;
    }

    private static void collect(View root, View view, Rect screen, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && view != root) {
            String name = name(view);
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            Rect shown = new Rect();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!scrolls(view)) {
                if (at[0] < screen.left || at[1] < screen.top || at[0] + view.getWidth() > screen.right
                        || at[1] + view.getHeight() > screen.bottom) {
                    faults.add(name + " at " + at[0] + "," + at[1] + " size " + view.getWidth() + "x" + view.getHeight()
                            + " leaves the screen " + screen);
                } else if (!view.getGlobalVisibleRect(shown)) {
                    faults.add(name + " is clipped away");
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(root, group.getChildAt(i), screen, faults);
            }
        }
    }

    private static boolean scrolls(View view) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof AbsListView || p instanceof RecyclerView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        String id;
        try {
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            id = String.valueOf(view.getId());
        }
        return view.getClass().getSimpleName() + " " + id;
    }

    /** Taps the middle of the view through its window; fails if the view is 0 px or off the screen, or another view takes the touch. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (scrolls(view)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = view.getRootView();
        Rect shown = new Rect();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(shown)) {
            throw new AssertionError(name(view) + " can't be touched: it is " + view.getWidth() + "x" + view.getHeight() + " px or off the screen");
        }
        int x = shown.centerX();
        int y = shown.centerY();
        View top = topAt(root, x, y);
        for (View v = top; v != view; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == null) {
                throw new AssertionError(name(view) + " is covered by " + (top.getId() == View.NO_ID ? top.getClass().getSimpleName() : name(top)));
            }
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view drawn on top at the point (root coordinates): the last shown child that holds it, all the way down. */
    private static View topAt(View root, int x, int y) {
        View found = root;
        while (found instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) found;
            View next = null;
            for (int i = group.getChildCount() - 1; i >= 0 && next == null; i--) {
                View child = group.getChildAt(i);
                Rect r = new Rect();
                if (child.getVisibility() == View.VISIBLE && child.getGlobalVisibleRect(r) && r.contains(x, y)) {
                    next = child;
                }
            }
            if (next == null) {
                return found;
            }
            found = next;
        }
        return found;
    }

    /** Draws the window once, as a frame on the device does; scrolls and slides move on in their draw. */
    public static void frame(View root) {
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    public static View window(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static View window(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }
}
