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

/**
 * Shared statements of the app's screens (dialogs, field text, dates, errors), called by their short names.
 * {@link AppUtils} holds the same helpers under readable names.
 */
public final class d {
    private d() {}

    public static AlertDialog e(AlertDialog.Builder builder, String title, boolean cancelable, String message, int icon) {
        AlertDialog dialog = d(builder, title, cancelable, message);
        dialog.setIcon(icon);
        return dialog;
    }

    public static AlertDialog d(AlertDialog.Builder builder, String title, boolean cancelable, String message) {
        AlertDialog dialog = c(builder, title, cancelable);
        dialog.setMessage(message);
        return dialog;
    }

    public static AlertDialog c(AlertDialog.Builder builder, String title, boolean cancelable) {
        AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static AlertDialog f(AlertDialog.Builder builder, boolean cancelable, String title) {
        return c(builder, title, cancelable);
    }

    public static void s(AlertDialog.Builder builder, String title) {
        AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.show();
    }

    public static String k(EditText field) {
        return field.getText().toString();
    }

    public static String j(AutoCompleteTextView field) {
        return field.getText().toString();
    }

    public static boolean B(EditText field) {
        return field.getText().toString().trim().equals("");
    }

    public static int b(EditText field) {
        return field.getText().toString().length();
    }

    public static boolean C(EditText field, String value) {
        return field.getText().toString().equals(value);
    }

    public static boolean D(String value, String lowerQuery) {
        return value.toLowerCase(Locale.getDefault()).contains(lowerQuery);
    }

    public static void y(String text, EditText field) {
        field.setText(text);
    }

    public static void v(EditText from, EditText to) {
        to.setText(from.getText().toString());
    }

    public static void t(AutoCompleteTextView from, AutoCompleteTextView to) {
        to.setText(from.getText().toString());
    }

    public static void z(CharSequence prefix, int year, EditText field) {
        field.setText(prefix + "" + year);
    }

    public static String i(int day, String separator, int month, String separator2, int year) {
        return day + separator + month + separator2 + year;
    }

    public static String l(String prefix, int count, String separator, String timeStamp, String extension) {
        return prefix + count + separator + timeStamp + extension;
    }

    public static String p(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static void A(StringBuilder builder, String text, MenuItem item) {
        item.setTitle(builder.append(text).toString());
    }

    public static void u(DatePicker picker) {
        picker.setMaxDate(new Date().getTime());
    }

    public static void r(int status) {
        Process.killProcess(Process.myPid());
        System.exit(status);
    }

    public static void w(Exception e, Context context, int duration) {
        Toast.makeText(context, e.getMessage(), duration).show();
    }

    public static void x(Exception e, String tag) {
        Log.d(tag, e.toString());
    }
}
