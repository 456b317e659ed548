/*
 * Plain holder of one text item's values, filled and read by TextStickerView: the box as x, y,
 * width, height and rotation, plus the text and its styling.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.view;

/**
 * Place, size, rotation and style of a text item on the collage: the same values TextActivity
 * edits. Alpha of the text is 0..100, of the background 0..255; bgDrawable "0" means no texture.
 */
public class TextInfo {

    private float x, y, rotation;
    private int width, height;
    /**
     * These defaults give an empty text in the default typeface with no texture, because
     * TextStickerView treats an empty font name and "0" that way.
     */
    private String text = "", fontName = "", bgDrawable = "0";
    /**
     * textAlpha 100 scales to 255 in TextStickerView, so a new item is opaque. shadowProgress
     * serves there as both the shadow radius and part of the text padding, and 0 means no shadow.
     * A bgColor of 0 draws no background.
     */
    private int textColor, textAlpha = 100, shadowColor, shadowProgress, bgColor, bgAlpha = 255;

    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getFontName() { return fontName; }
    public void setFontName(String fontName) { this.fontName = fontName; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public int getTextAlpha() { return textAlpha; }
    public void setTextAlpha(int textAlpha) { this.textAlpha = textAlpha; }
    public int getShadowColor() { return shadowColor; }
    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }
    public int getShadowProgress() { return shadowProgress; }
    public void setShadowProgress(int shadowProgress) { this.shadowProgress = shadowProgress; }
    public String getBgDrawable() { return bgDrawable; }
    public void setBgDrawable(String bgDrawable) { this.bgDrawable = bgDrawable; }
    public int getBgColor() { return bgColor; }
    public void setBgColor(int bgColor) { this.bgColor = bgColor; }
    public int getBgAlpha() { return bgAlpha; }
    public void setBgAlpha(int bgAlpha) { this.bgAlpha = bgAlpha; }
}
