package com.daldeNor.threedcollagemaker.threeDmaker.view;

import android.content.Context;
import android.widget.FrameLayout;

// SKELETON: to be written
public class StickerView extends FrameLayout {
    public StickerView(Context context) { super(context); }
    public void setComponentInfo(StickerInfo info) { }
    public void setBorderVisibility(boolean visible) { }
}
