/*
 * Fills a grid with one cell per font. Every cell shows the same sample text, each in the typeface
 * loaded from the asset path at its position, and an item is that asset path string.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldeNor.threedcollagemaker.R;
import com.daldeNor.threedcollagemaker.threeDmaker.CollageActivity;

import java.util.ArrayList;

/**
 * A grid cell per font asset: a sample word drawn in that font.
 */
public class FontAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> fontNames;

    public FontAdapter(Context context, ArrayList<String> fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }

    @Override
    public int getCount() {
        return fontNames.size();
    }

    @Override
    public Object getItem(int position) {
        return fontNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are plain TextViews, so a recycled one comes back through convertView and only its
        // typeface changes.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, CollageActivity.dpToPx(context, 48)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#212121"));
            textView.setTextSize(20);
            // The sample text is the same in every cell, so it is set only when a cell is built.
            textView.setText(R.string.font_sample);
        }
        // Set on every call, since a recycled cell still carries the font of the position it
        // showed before; the name must be a path under the app's assets.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontNames.get(position)));
        return textView;
    }
}
