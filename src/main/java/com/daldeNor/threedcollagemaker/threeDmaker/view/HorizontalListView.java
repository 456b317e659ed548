/*
 * Lays out one child per adapter item in a single row and scrolls that row sideways through the
 * view's own scroll offset. A GestureDetector built in the constructor gets every touch. Drags
 * move the scroll offset within the row's width, and a single tap maps the touch point into row
 * coordinates to find the child under it. The children are built from the adapter on the first
 * layout after setAdapter, and each layout records the row width that bounds the scroll.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * All of the adapter's views in one row, left to right, scrolled sideways by dragging. A tap
 * performs the item click of the view under the finger.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Sum of the children's measured widths from the last layout. It is 0 until then, so no drag
     * scrolls before the first layout.
     */
    private int contentWidth;
    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event makes onTouchEvent claim the gesture, so the
                // moves and the up that follow reach this detector.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the finger's travel since the last event, positive when it moves
                // left, and the target is clamped to 0..maxScroll. With contentWidth 500, width
                // 300 and scrollX 190, a distanceX of 30 gives 220, which is clamped to 200, so
                // the view scrolls by 10. A row narrower than the view gets maxScroll 0 and never
                // moves.
                int maxScroll = Math.max(0, contentWidth - getWidth());
                int x = Math.max(0, Math.min(maxScroll, getScrollX() + (int) distanceX));
                scrollBy(x - getScrollX(), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children sit at row coordinates, so the tap is shifted by the scroll. A tap at x
                // 30 with scrollX 120 hits the child spanning 100..200.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Dropping the old children makes the next onLayout build them from the new adapter.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Children are made only when none exist; later layouts just measure and place the ones
        // already added.
        if (getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // MATCH_PARENT and WRAP_CONTENT are negative, so both leave the width unspecified and
            // the child takes its own width. The same cases give the child the row's full height.
            int widthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(params.height >= 0 ? params.height : height,
                    MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightSpec);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
