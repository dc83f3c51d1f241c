package androidx.transition;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;

/** The helpers of {@link d} under readable names. */
public final class AppUtils {
    private AppUtils() {}

    public static AlertDialog createAlertDialog(AlertDialog.Builder builder, String title, boolean cancelable, String message, int icon) {
        return d.e(builder, title, cancelable, message, icon);
    }

    public static AlertDialog buildAlert(AlertDialog.Builder builder, String title, boolean cancelable, String message) {
        return d.d(builder, title, cancelable, message);
    }

    public static AlertDialog createBaseDialog(AlertDialog.Builder builder, String title, boolean cancelable) {
        return d.c(builder, title, cancelable);
    }

    public static String textOf(EditText field) {
        return d.k(field);
    }

    public static String readDate(EditText field) {
        return d.k(field);
    }

    public static void setTextValue(String text, EditText field) {
        d.y(text, field);
    }

    public static void copyText(EditText from, EditText to) {
        d.v(from, to);
    }

    public static void copyAutoText(AutoCompleteTextView from, AutoCompleteTextView to) {
        d.t(from, to);
    }

    public static void setDateText(CharSequence prefix, int year, EditText field) {
        d.z(prefix, year, field);
    }

    public static String formatDate(int day, String separator, int month, String separator2, int year) {
        return d.i(day, separator, month, separator2, year);
    }

    public static String formatNow(SimpleDateFormat format) {
        return d.p(format);
    }

    public static void setMenuItemTitle(StringBuilder builder, String text, MenuItem item) {
        d.A(builder, text, item);
    }

    public static void configureDatePicker(DatePicker picker) {
        d.u(picker);
    }

    public static void exitProcess(int status) {
        d.r(status);
    }

    public static void showError(Exception e, Context context, int duration) {
        d.w(e, context, duration);
    }
}
