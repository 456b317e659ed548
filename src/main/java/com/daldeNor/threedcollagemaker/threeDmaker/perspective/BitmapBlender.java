package com.daldeNor.threedcollagemaker.threeDmaker.perspective;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class BitmapBlender {

    // A new bitmap: the photo with the overlay stretched over it; no overlay leaves the photo as is.
    public static Bitmap blend(Bitmap photo, Bitmap overlay) {
        if (photo == null || overlay == null) {
            return photo;
        }
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, 0, 0, null);
        canvas.drawBitmap(overlay, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
        return result;
    }

    // With no overlay to draw, the bitmap passes through unchanged at its own size.
    public static Bitmap blend(Bitmap photo) {
        return photo;
    }
}
