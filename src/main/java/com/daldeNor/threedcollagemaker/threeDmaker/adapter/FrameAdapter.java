package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

// SKELETON: to be written
public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener { void onItemClick(int position, int imgRes); }
    public FrameAdapter(Context context, int[] thumbs, int[] ids) { }
    public void setOnItemClickListener(OnItemClickListener listener) { }
    @Override public long getItemId(int position) { return 0; }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    @Override public int getItemCount() { return 0; }
}
