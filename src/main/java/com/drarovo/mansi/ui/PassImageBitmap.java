package com.drarovo.mansi.ui;

import android.graphics.Bitmap;

// Holds a bitmap shared between screens.
public class PassImageBitmap {
    public static Bitmap imageBitmap;
}
