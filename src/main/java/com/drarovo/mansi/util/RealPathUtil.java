/*
 * Each public method ends in getDataColumn, which queries the content resolver for the DATA column
 * and returns the first row's value. Only the API19 variant rewrites document Uris first, looking
 * the id up among external images. Nothing is shared between calls, and each query opens and
 * closes its own cursor.
 */
package com.drarovo.mansi.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/*
 * Resolves a picked image's content Uri to a file path through the MediaStore DATA column.
 * Each method returns null when no path can be found.
 * */

public class RealPathUtil {

    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document id is "<type>:<media id>", e.g. "image:42"
            String documentId = DocumentsContract.getDocumentId(uri);
            // For "image:42", indexOf returns 5, so id becomes "42"; with no colon, indexOf is -1
            // and the whole id is kept.
            String id = documentId.substring(documentId.indexOf(':') + 1);
            // The type prefix is ignored, so every document Uri is looked up as an image _ID.
            return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{id});
        }
        return getDataColumn(context, uri, null, null);
    }

    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        return getDataColumn(context, contentUri, null, null);
    }

    public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri) {
        return getDataColumn(context, contentUri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Only the first row is read, and an empty result leaves path null.
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
