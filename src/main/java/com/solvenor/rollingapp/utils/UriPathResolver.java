/*
 * Only file and content schemes are handled: a file uri gives its own path, and a content uri is
 * queried for the media DATA column of its first row. Any other scheme, a missing row or column,
 * or a query exception returns null.
 */
package com.solvenor.rollingapp.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked file or media-store uri into the file path behind it; null when none is known.
 */
public class UriPathResolver {

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // Try-with-resources closes the cursor on every exit, including the return inside the
            // block.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    return column >= 0 ? cursor.getString(column) : null;
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
