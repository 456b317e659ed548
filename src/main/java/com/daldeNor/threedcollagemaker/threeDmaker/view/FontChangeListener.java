package com.daldeNor.threedcollagemaker.threeDmaker.view;

/**
 * Told the asset name of the font picked in a font grid.
 */
public interface FontChangeListener {

    void onFontChanged(String fontName);
}
