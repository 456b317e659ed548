/*
 * Backs a folder list in which each row shows one folder's first image as a thumbnail, plus the
 * folder's name and image count. An item is that folder's list of image Uris. The folder names are
 * copied and sorted once in the constructor, so positions index that sorted list and the map is
 * read only through it.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeNor.threedcollagemaker.threeDmaker.CollageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The folder list: a row per folder, in name order, with its first image, its name and its count.
 * An item is that folder's list of image Uris.
 */
public class FolderAdapter extends BaseAdapter {

    private final Context context;
    private final HashMap<String, List<Uri>> folders;
    private final List<String> names;

    public FolderAdapter(Context context, HashMap<String, List<Uri>> folders) {
        this.context = context;
        this.folders = folders;
        // The keys are a snapshot taken here: folders added to the map later never get a row,
        // because getCount reads this list.
        this.names = new ArrayList<>(folders.keySet());
        // Natural String order is case-sensitive, so "Zoo" sorts before "camera".
        Collections.sort(names);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(names.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds its thumbnail and label; only a null convertView builds a
        // new row.
        LinearLayout row = (LinearLayout) convertView;
        int size = CollageActivity.dpToPx(context, 64);
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = CollageActivity.dpToPx(context, 8);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Child order matters: getView below reads the thumbnail at index 0 and the label at
            // index 1.
            row.addView(thumb, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setTextSize(18);
            name.setPadding(pad * 2, 0, 0, 0);
            row.addView(name);
        }
        String name = names.get(position);
        List<Uri> uris = folders.get(name);
        ((ImageView) row.getChildAt(0)).setImageBitmap(ImageAdapter.thumbnail(uris.get(0), size));
        ((TextView) row.getChildAt(1)).setText(name + " (" + uris.size() + ")");
        return row;
    }
}
