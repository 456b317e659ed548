package com.daldeNor.threedcollagemaker.threeDmaker.touch;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves, scales and rotates the touched view: one finger drags it, two fingers pinch and turn it.
 * Each transform is on until a setter turns it off, so a bare listener (as a collage photo gets
 * back after the tutorial) transforms too. The touched view comes to the front of its parent.
 * Pointer positions are read in the parent's coordinates, which do not change while the view
 * itself moves.
 */
public class ImageTouchListener implements View.OnTouchListener {

    public interface TouchCallback {
        void onTouchCallback(View v);

        void onTouchUpCallback(View v);
    }

    private boolean rotationEnabled = true;
    private boolean translationEnabled = true;
    private boolean scalable = true;
    private GestureDetector gestureDetector;
    private TouchCallback touchCallback;

    private float lastX, lastY, lastDistance, lastAngle;

    public ImageTouchListener setRotationEnabled(boolean on) {
        rotationEnabled = on;
        return this;
    }

    public ImageTouchListener setTranslationEnabled(boolean on) {
        translationEnabled = on;
        return this;
    }

    public ImageTouchListener setScalable(boolean on) {
        scalable = on;
        return this;
    }

    public ImageTouchListener enableTransform(boolean on) {
        return setRotationEnabled(on).setTranslationEnabled(on).setScalable(on);
    }

    public ImageTouchListener setGestureDetector(GestureDetector detector) {
        gestureDetector = detector;
        return this;
    }

    public ImageTouchListener setTouchCallback(TouchCallback callback) {
        touchCallback = callback;
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In front before the gesture detector sees the touch, so a double tap acts on this view.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) v.bringToFront();
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        // The event comes in the view's own coordinates; the view's matrix and position bring it
        // back to the parent's.
        MotionEvent e = MotionEvent.obtain(event);
        Matrix matrix = new Matrix(v.getMatrix());
        matrix.postTranslate(v.getLeft(), v.getTop());
        e.transform(matrix);

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                remember(e, -1);
                if (touchCallback != null) touchCallback.onTouchCallback(v);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                remember(e, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                remember(e, e.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() >= 2) {
                    float distance = distance(e, 0, 1);
                    float angle = angle(e, 0, 1);
                    if (scalable && lastDistance > 0) {
                        float scale = distance / lastDistance;
                        v.setScaleX(v.getScaleX() * scale);
                        v.setScaleY(v.getScaleY() * scale);
                    }
                    if (rotationEnabled) {
                        float turn = angle - lastAngle;
                        // Past the -180/180 seam the turn is the short way round.
                        if (turn > 180) turn -= 360;
                        if (turn < -180) turn += 360;
                        v.setRotation(v.getRotation() + turn);
                    }
                    lastDistance = distance;
                    lastAngle = angle;
                }
                float x = centreX(e, -1);
                float y = centreY(e, -1);
                if (translationEnabled) {
                    v.setTranslationX(v.getTranslationX() + x - lastX);
                    v.setTranslationY(v.getTranslationY() + y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (touchCallback != null) touchCallback.onTouchUpCallback(v);
                break;
        }
        e.recycle();
        return true;
    }

    // Keeps the centre of the pointers that stay down (all but skip) as the start of the next move.
    private void remember(MotionEvent e, int skip) {
        lastX = centreX(e, skip);
        lastY = centreY(e, skip);
        int first = skip == 0 ? 1 : 0;
        int second = skip == 0 || skip == 1 ? 2 : 1;
        if (second < e.getPointerCount()) {
            lastDistance = distance(e, first, second);
            lastAngle = angle(e, first, second);
        }
    }

    private static float centreX(MotionEvent e, int skip) {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < e.getPointerCount(); i++) {
            if (i != skip) {
                sum += e.getX(i);
                count++;
            }
        }
        return sum / count;
    }

    private static float centreY(MotionEvent e, int skip) {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < e.getPointerCount(); i++) {
            if (i != skip) {
                sum += e.getY(i);
                count++;
            }
        }
        return sum / count;
    }

    private static float distance(MotionEvent e, int a, int b) {
        return (float) Math.hypot(e.getX(b) - e.getX(a), e.getY(b) - e.getY(a));
    }

    private static float angle(MotionEvent e, int a, int b) {
        return (float) Math.toDegrees(Math.atan2(e.getY(b) - e.getY(a), e.getX(b) - e.getX(a)));
    }
}
