package com.drarovo.mansi.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/*
 * Decodes an image file scaled down to roughly 816x612 for display and upload.
 * */

public class ImageHelper {

    private static final int TARGET_LONG_SIDE = 816;
    private static final int TARGET_SHORT_SIDE = 612;

    public static Bitmap compressImage(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // If the bounds cannot be read, outWidth and outHeight are -1, the sample size stays 1 and
        // the second decode returns null.
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    // Largest power of two that keeps both sides at or above the target size
    private static int calculateInSampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        int inSampleSize = 1;
        // Example: a 4000x3000 image passes at 2 (2000x1500) and at 4 (1000x750), but fails at 8
        // (500x375), so it decodes at 1000x750.
        while (longSide / (inSampleSize * 2) >= TARGET_LONG_SIDE && shortSide / (inSampleSize * 2) >= TARGET_SHORT_SIDE) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
