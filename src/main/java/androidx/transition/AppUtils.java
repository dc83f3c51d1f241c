/*
 * Static helpers for screen code. They include a chain of dialog builders in which each step adds
 * one setting to the AlertDialog made by the step below it. They also read and write field text,
 * format dates and file names, and handle process exit and error reporting. Every method works
 * only on the objects passed in.
 */
package androidx.transition;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Process;
import android.util.Log;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Shared statements of the app's screens (dialogs, field text, dates, errors). */
public final class AppUtils {
    private AppUtils() {}

    /**
     * Builds through buildAlert and createBaseDialog, so the result has a title, a cancelable
     * flag, a message and an icon. The dialog is returned unshown.
     */
    public static AlertDialog createAlertDialog(AlertDialog.Builder builder, String title, boolean cancelable, String message, int icon) {
        AlertDialog dialog = buildAlert(builder, title, cancelable, message);
        dialog.setIcon(icon);
        return dialog;
    }

    public static AlertDialog buildAlert(AlertDialog.Builder builder, String title, boolean cancelable, String message) {
        AlertDialog dialog = createBaseDialog(builder, title, cancelable);
        dialog.setMessage(message);
        return dialog;
    }

    public static AlertDialog createBaseDialog(AlertDialog.Builder builder, String title, boolean cancelable) {
        AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Same as the other overload, with the title and flag in swapped order; it only forwards.
     */
    public static AlertDialog createBaseDialog(AlertDialog.Builder builder, boolean cancelable, String title) {
        return createBaseDialog(builder, title, cancelable);
    }

    /**
     * Unlike the builders above, this one shows the dialog and keeps no reference to it.
     */
    public static void showTitledDialog(AlertDialog.Builder builder, String title) {
        AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.show();
    }

    public static String textOf(EditText field) {
        return field.getText().toString();
    }

    public static String readDate(EditText field) {
        return textOf(field);
    }

    public static String textOf(AutoCompleteTextView field) {
        return field.getText().toString();
    }

    public static boolean isBlank(EditText field) {
        // Trims first, so a field holding only spaces counts as blank.
        return field.getText().toString().trim().equals("");
    }

    public static int textLength(EditText field) {
        return field.getText().toString().length();
    }

    public static boolean textEquals(EditText field, String value) {
        return field.getText().toString().equals(value);
    }

    public static boolean matchesQuery(String value, String lowerQuery) {
        // Only the value is lowercased, so lowerQuery must already be lowercase: "Mumbai" matches
        // "mum" but not "Mum".
        return value.toLowerCase(Locale.getDefault()).contains(lowerQuery);
    }

    public static void setTextValue(String text, EditText field) {
        field.setText(text);
    }

    public static void copyText(EditText from, EditText to) {
        to.setText(from.getText().toString());
    }

    public static void copyAutoText(AutoCompleteTextView from, AutoCompleteTextView to) {
        to.setText(from.getText().toString());
    }

    public static void setDateText(CharSequence prefix, int year, EditText field) {
        // The empty string makes the + a string concatenation, so the prefix text is followed
        // directly by the year digits.
        field.setText(prefix + "" + year);
    }

    public static String formatDate(int day, String separator, int month, String separator2, int year) {
        // There is no zero padding: day 5, month 3 and "/" separators give "5/3/" followed by the
        // year.
        return day + separator + month + separator2 + year;
    }

    public static String numberedFileName(String prefix, int count, String separator, String timeStamp, String extension) {
        // For example, "IMG_", 3, "_", a time stamp and ".jpg" give "IMG_3_" plus the stamp plus
        // ".jpg".
        return prefix + count + separator + timeStamp + extension;
    }

    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static void setMenuItemTitle(StringBuilder builder, String text, MenuItem item) {
        // Appends to the caller's builder, so that builder still holds the text afterwards.
        item.setTitle(builder.append(text).toString());
    }

    public static void configureDatePicker(DatePicker picker) {
        // Caps the picker at the current moment, so later days cannot be picked.
        picker.setMaxDate(new Date().getTime());
    }

    public static void exitProcess(int status) {
        Process.killProcess(Process.myPid());
        // Runs only if killing this process has not already ended it.
        System.exit(status);
    }

    public static void showError(Exception e, Context context, int duration) {
        Toast.makeText(context, e.getMessage(), duration).show();
    }

    public static void logError(Exception e, String tag) {
        Log.d(tag, e.toString());
    }
}
