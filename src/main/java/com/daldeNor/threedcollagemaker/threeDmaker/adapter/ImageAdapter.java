package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

// SKELETON: to be written
public class ImageAdapter extends BaseAdapter {
    public ImageAdapter(Context context, List<Uri> uris) { }
    @Override public int getCount() { return 0; }
    @Override public Uri getItem(int position) { return null; }
    @Override public long getItemId(int position) { return position; }
    @Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
