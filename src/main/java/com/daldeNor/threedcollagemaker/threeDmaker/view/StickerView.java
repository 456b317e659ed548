/*
 * Shows one sticker as a FrameLayout holding a full-size ImageView. setComponentInfo looks the
 * drawable up by name among the app's drawables, applies the info's size as layout params, and
 * applies its place and rotation as view properties. The outline is a GradientDrawable set as the
 * foreground, so it draws over the image and disappears when the foreground is cleared.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker on the collage: the drawable named by its StickerInfo, at the info's place, size and
 * rotation. The border is an outline drawn over the sticker while it is selected.
 */
public class StickerView extends FrameLayout {

    private final ImageView imageView;
    private final GradientDrawable border = new GradientDrawable();

    public StickerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The stroke is 2 dp cut to whole pixels, so at density 1.5 it is 3 px. No fill colour is
        // set, so only the outline shows.
        border.setStroke((int) (2 * getResources().getDisplayMetrics().density), Color.parseColor("#29B6F6"));
    }

    public void setComponentInfo(StickerInfo info) {
        imageView.setImageResource(getResources().getIdentifier(
                info.getResourceName(), "drawable", getContext().getPackageName()));
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(info.getWidth(), info.getHeight());
        }
        params.width = info.getWidth();
        params.height = info.getHeight();
        setLayoutParams(params);
        setX(info.getX());
        setY(info.getY());
        setRotation(info.getRotation());
    }

    public void setBorderVisibility(boolean visible) {
        setForeground(visible ? border : null);
    }
}
