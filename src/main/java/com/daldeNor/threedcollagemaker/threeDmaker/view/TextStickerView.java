/*
 * Keeps one TextInfo and the paints built from it. setTextInfo sets the typeface, colour, alpha,
 * shadow and texture, sizes and places the view, and asks for a redraw. onDraw then paints the
 * background, text and outline from that state. getTextInfo writes the view's current scale,
 * position and rotation back into the same TextInfo object and returns it. The text size is not
 * stored; each draw searches for it again.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

/**
 * A text item on the collage, drawn from its TextInfo: the text in its font, colour, alpha and
 * shadow, shrunk to fit the box, over its background texture or colour. The border is an outline
 * drawn while the item is selected.
 */
public class TextStickerView extends View {

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as a default TextInfo so onDraw works before setTextInfo is called. After that it is
     * the caller's object, changed in place by getTextInfo.
     */
    private TextInfo info = new TextInfo();
    private Drawable texture;
    private boolean borderVisible;

    public TextStickerView(Context context) {
        super(context);
    }

    public void setTextInfo(TextInfo info) {
        this.info = info;
        Typeface typeface = Typeface.DEFAULT;
        if (info.getFontName() != null && info.getFontName().length() > 0) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), info.getFontName());
        }
        textPaint.setTypeface(typeface);
        // setColor also sets the paint's alpha from the colour, so the alpha below must come after
        // it. A textAlpha of 50 gives 50 * 255 / 100 = 127.
        textPaint.setColor(info.getTextColor());
        textPaint.setAlpha(info.getTextAlpha() * 255 / 100);
        // The shadow is centred under the text with shadowProgress as its blur radius; a radius of
        // 0 removes the shadow layer.
        textPaint.setShadowLayer(info.getShadowProgress(), 0, 0, info.getShadowColor());
        texture = null;
        if (!"0".equals(info.getBgDrawable())) {
            // mutate gives this view its own drawable state, so setting its alpha does not change
            // other users of the same drawable resource.
            texture = getResources().getDrawable(getResources().getIdentifier(
                    info.getBgDrawable(), "drawable", getContext().getPackageName())).mutate();
            texture.setAlpha(info.getBgAlpha());
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(info.getWidth(), info.getHeight());
        }
        params.width = info.getWidth();
        params.height = info.getHeight();
        setLayoutParams(params);
        // The box takes the size given, so a scale left by a pinch is dropped.
        setScaleX(1f);
        setScaleY(1f);
        setX(info.getX());
        setY(info.getY());
        setRotation(info.getRotation());
        invalidate();
    }

    /** The shown values; place and size as the item now stands after any drag, pinch or turn. */
    public TextInfo getTextInfo() {
        int width = getLayoutParams().width;
        int height = getLayoutParams().height;
        // A pinch scales around the view's centre, so the scaled box keeps that centre. Width 200
        // at scale 1.5 gives 300, and x moves left by (200 - 300) / 2 = 50.
        info.setWidth((int) (width * getScaleX()));
        info.setHeight((int) (height * getScaleY()));
        info.setX(getX() + (width - info.getWidth()) / 2f);
        info.setY(getY() + (height - info.getHeight()) / 2f);
        info.setRotation(getRotation());
        return info;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (texture != null) {
            texture.setBounds(0, 0, width, height);
            texture.draw(canvas);
        } else if (info.getBgColor() != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(info.getBgColor());
            paint.setAlpha(info.getBgAlpha());
            canvas.drawRect(0, 0, width, height, paint);
        }
        // The text keeps pad pixels from each edge so its shadow stays inside the box.
        int pad = info.getShadowProgress() + 2;
        if (width > 2 * pad && height > 2 * pad && info.getText().length() > 0) {
            // The text size shrinks until the text fits the box, its lines unbroken.
            int lines = info.getText().split("\n").length;
            // The size starts at the full inner height and shrinks by a tenth on each pass. The
            // loop stops when the size falls to 4 or below, or when three things hold: the layout
            // fits the inner height, it has no more lines than splitting the text at newlines
            // gives, and no line is wider than the inner width. Because the size shrinks after the
            // layout is built, the layout drawn is the last one tested.
            float size = height - 2 * pad;
            StaticLayout layout;
            do {
                textPaint.setTextSize(size);
                layout = new StaticLayout(info.getText(), textPaint, width - 2 * pad,
                        Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                size *= 0.9f;
            } while (size > 4 && (layout.getHeight() > height - 2 * pad
                    || layout.getLineCount() > lines || widestLine(layout) > width - 2 * pad));
            canvas.save();
            // The layout spans the inner width with centred lines, so only the vertical offset is
            // computed. A layout 40 px tall in a 100 px box starts at y 30.
            canvas.translate(pad, (height - layout.getHeight()) / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
        if (borderVisible) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            paint.setColor(Color.parseColor("#29B6F6"));
            canvas.drawRect(0, 0, width, height, paint);
        }
    }

    /**
     * Largest line width of the layout in pixels, which onDraw compares with the inner width.
     */
    private static float widestLine(StaticLayout layout) {
        float widest = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            widest = Math.max(widest, layout.getLineWidth(i));
        }
        return widest;
    }
}
