/*
 * Backs a grid of frame thumbnails, each stretched to a cell as wide as its column and of fixed
 * height. images gives what is drawn and ids what getItem and getItemId return, matched by
 * position.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daldeNor.threedcollagemaker.threeDmaker.CollageActivity;

/**
 * A grid of frame thumbnails; an item's id is its frame's drawable id.
 */
public class FrameGridAdapter extends BaseAdapter {

    private final Context context;
    private final int[] images;
    private final int[] ids;

    public FrameGridAdapter(Context context, int[] images, int[] ids) {
        this.context = context;
        this.images = images;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        // The count comes from images, so ids must be at least as long.
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // The int is boxed to an Integer for the Object return.
        return ids[position];
    }

    @Override
    public long getItemId(int position) {
        return ids[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, CollageActivity.dpToPx(context, 72)));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        imageView.setImageResource(images[position]);
        return imageView;
    }
}
