package com.daldeNor.threedcollagemaker.threeDmaker.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// SKELETON: to be written
public class ImageTouchListener implements View.OnTouchListener {
    public interface TouchCallback { void onTouchCallback(View v); void onTouchUpCallback(View v); }
    public ImageTouchListener setRotationEnabled(boolean on) { return this; }
    public ImageTouchListener setTranslationEnabled(boolean on) { return this; }
    public ImageTouchListener setScalable(boolean on) { return this; }
    public ImageTouchListener enableTransform(boolean on) { return this; }
    public ImageTouchListener setGestureDetector(GestureDetector detector) { return this; }
    public ImageTouchListener setTouchCallback(TouchCallback callback) { return this; }
    @Override public boolean onTouch(View v, MotionEvent event) { return false; }
}
