/*
 * Static helpers that chain String and int pieces onto a StringBuilder or into a String, log an
 * int with a message, and cut text at both ends. The class holds no state and cannot be
 * instantiated.
 */
package android.support.v4.media;

import android.util.Log;

/** Shared string-building statements of the app's screens. */
public final class StringUtils {
    private StringUtils() {}

    public static StringBuilder appendAll(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d);
    }

    public static String appendToString(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String appendToString(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static StringBuilder numberedPrefix(String prefix, int count, String separator) {
        return new StringBuilder(prefix).append(count).append(separator);
    }

    public static String concat(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }

    public static void logValue(String message, int value, String tag) {
        Log.d(tag, message + value);
    }

    /** The text without its last {@code fromEnd} characters, from index {@code start}. */
    public static String substringWithoutEnd(String text, int fromEnd, int start) {
        // The end index is the length minus fromEnd. For example, "abcdef" with fromEnd 2 and
        // start 1 gives substring(1, 4), which is "bcd". A start past that end throws.
        return text.substring(start, text.length() - fromEnd);
    }
}
