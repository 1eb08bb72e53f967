/*
 * Single callback that hands one Bitmap to the implementer.
 */
package com.drarovo.mansi.interfaces;

import android.graphics.Bitmap;

public interface InterfaceGetBitmap {

    public void getBitmap(Bitmap rotatedBitmap);
}
