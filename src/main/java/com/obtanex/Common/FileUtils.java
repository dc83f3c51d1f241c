/*
 * Resolves a picked document's Uri to a path. File Uris and Uris without a scheme give their own
 * path. Any other scheme has its content copied into the app's files directory, and the copy's
 * path is returned. A null Uri or a failed copy gives null.
 */
package com.obtanex.Common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked document's Uri into a file path (a file Uri's own path, else a copy of the
 * content in the app's files). Written from the app's calls only.
 */
public class FileUtils {

    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        return getFilePathForN(uri, context);
    }

    public static String getFilePathForN(Uri uri, Context context) {
        String name = uri.getLastPathSegment();
        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
        if (returnCursor != null) {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (nameIndex >= 0 && returnCursor.moveToFirst() && returnCursor.getString(nameIndex) != null) {
                name = returnCursor.getString(nameIndex);
            }
            returnCursor.close();
        }
        // The provider's display name is used when present; otherwise the last path segment, or
        // "document" if both are missing. getName strips any directory part, so "a/b.pdf" lands as
        // b.pdf. A file with that name already there is overwritten.
        File file = new File(context.getFilesDir(), new File(name == null ? "document" : name).getName());
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Log.e("FileUtils", "Could not copy picked document", e);
            return null;
        }
        return file.getPath();
    }
}
