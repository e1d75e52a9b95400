package com.brarolio.colorfill.widgets;

import android.graphics.Bitmap;

/**
 * A product area that takes a colour and a picture.
 */
public interface Fillable {
    void applyMaterialBitmap(Bitmap bitmap);

    void setColor(int color);
}
