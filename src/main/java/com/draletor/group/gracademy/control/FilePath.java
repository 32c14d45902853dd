/*
 * Maps a picked Uri to a filesystem path string, choosing the method by the Uri's kind. Document
 * Uris from three known document providers are decoded from their document id. Other content Uris
 * are resolved by querying their "_data" column through getDataColumn, and file Uris give their
 * own path. Anything that cannot be mapped comes back as null rather than as an exception.
 */
package com.draletor.group.gracademy.control;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked Uri (file, content or document) into the path of a readable file, or null.
 */
public class FilePath {

    /**
     * Returns null for a null Uri, an unknown scheme, a document from another provider, a
     * non-primary storage volume, or a lookup that finds no path.
     */
    public static String getPath(final Context context, final Uri uri) {
        if (uri == null) {
            return null;
        }

        // isDocumentUri exists only from KitKat on, so the SDK check must come first to
        // short-circuit on older devices. Document Uris also use the content scheme, which is why
        // this test runs before the plain content branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            final String docId = DocumentsContract.getDocumentId(uri);

            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:Download/file.pdf"
                final String[] split = docId.split(":");
                // Only the primary volume is mapped: "primary:Download/file.pdf" becomes the
                // external storage directory plus "/Download/file.pdf", and a bare "primary" gives
                // the directory itself. Any other volume falls through to the final null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + (split.length > 1 ? "/" + split[1] : "");
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // "raw:/storage/..." or a numeric download id
                if (docId.startsWith("raw:")) {
                    // Drops the four-character "raw:" prefix, so
                    // "raw:/storage/emulated/0/Download/a.pdf" yields
                    // "/storage/emulated/0/Download/a.pdf".
                    return docId.substring(4);
                }
                try {
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42"
                final String[] split = docId.split(":");
                Uri contentUri = null;
                // The text before the colon picks the media table: "image:42" queries the images
                // table for _id 42.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Other types, or an id with nothing after the colon, return null here, before
                // split[1] could go out of bounds.
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content Uris are queried as they are, with no selection.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads the "_data" column of the first row only. Returns null for a null or empty cursor, a
     * missing column or any exception, and the finally block closes the cursor on every path,
     * including the early return.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = "_data";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
