/*
 * Plain fields with getters and setters for one sticker. StickerView reads the resource name, x,
 * y, width, height and rotation when it applies the info.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.view;

/**
 * Place, size, rotation and drawable name of a sticker on the collage.
 */
public class StickerInfo {

    /**
     * StickerView passes x and y to View.setX and setY, rotation to setRotation in degrees, and
     * width and height to layout params in pixels.
     */
    private float x, y, rotation;
    private int width, height;
    private String resourceName, componentType;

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
    public String getResourceName() { return resourceName; }
    public void setResourceName(String resourceName) { this.resourceName = resourceName; }
    public String getComponentType() { return componentType; }
    public void setComponentType(String componentType) { this.componentType = componentType; }
}
