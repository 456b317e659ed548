package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.support.v7.widget.RecyclerView;

// SKELETON: to be written
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public SpacingItemDecoration(int horizontal, int vertical) { }
}
