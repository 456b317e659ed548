package com.daldeNor.threedcollagemaker.threeDmaker.perspective;

import android.graphics.Bitmap;

// SKELETON: to be written
public class BitmapBlender {
    public static Bitmap blend(Bitmap photo, Bitmap overlay) { return photo; }
    public static Bitmap blend(Bitmap photo) { return photo; }
}
