package com.daldeNor.threedcollagemaker.threeDmaker.view;

import android.content.Context;
import android.view.View;

// SKELETON: to be written
public class TextStickerView extends View {
    public TextStickerView(Context context) { super(context); }
    public void setTextInfo(TextInfo info) { }
    public TextInfo getTextInfo() { return null; }
    public void setBorderVisibility(boolean visible) { }
}
