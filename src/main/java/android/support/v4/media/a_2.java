package android.support.v4.media;

import android.util.Log;

/** Shared string-building statements of the app's screens, called by their short names. */
public final class a_2 {
    private a_2() {}

    public static StringBuilder C(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d);
    }

    public static String s(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String t(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static StringBuilder v(String prefix, int count, String separator) {
        return new StringBuilder(prefix).append(count).append(separator);
    }

    public static String w(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }

    public static void B(String message, int value, String tag) {
        Log.d(tag, message + value);
    }

    /** The text without its last {@code fromEnd} characters, from index {@code start}. */
    public static String g(String text, int fromEnd, int start) {
        return text.substring(start, text.length() - fromEnd);
    }
}
