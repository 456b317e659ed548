package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

// SKELETON: to be written
public class FolderAdapter extends BaseAdapter {
    public FolderAdapter(Context context, HashMap<String, List<Uri>> folders) { }
    @Override public int getCount() { return 0; }
    @Override public Object getItem(int position) { return null; }
    @Override public long getItemId(int position) { return position; }
    @Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
