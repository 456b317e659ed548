package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the horizontal space between items and the vertical space above and below each one.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public SpacingItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getChildAdapterPosition(view) == 0 ? 0 : horizontal;
        outRect.set(left, vertical, 0, vertical);
    }
}
