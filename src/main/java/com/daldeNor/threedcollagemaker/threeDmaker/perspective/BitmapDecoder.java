package com.daldeNor.threedcollagemaker.threeDmaker.perspective;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

// SKELETON: to be written
public class BitmapDecoder {
    public static Bitmap decode(Uri uri, Context context) throws IOException { return null; }
    public static Bitmap decodeResource(Context context, int resId, int width, int height) { return null; }
}
