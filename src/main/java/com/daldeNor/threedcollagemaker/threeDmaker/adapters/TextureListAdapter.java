/*
 * Backs a list of texture swatches in which each cell is a padded square showing the drawable at
 * its position. An item is that drawable id as an Integer.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daldeNor.threedcollagemaker.threeDmaker.CollageActivity;

/**
 * A thumbnail per texture drawable; an item is its drawable id.
 */
public class TextureListAdapter extends BaseAdapter {

    private final Context context;
    private final int[] items;

    public TextureListAdapter(Context context, int[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // The int is boxed to an Integer for the Object return.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            int size = CollageActivity.dpToPx(context, 48);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            int padding = CollageActivity.dpToPx(context, 4);
            imageView.setPadding(padding, padding, padding, padding);
            // Centre crop fills the square without stretching, cutting off whatever does not fit.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Set on every call so a recycled cell shows the texture of its new position.
        imageView.setImageResource(items[position]);
        return imageView;
    }
}
