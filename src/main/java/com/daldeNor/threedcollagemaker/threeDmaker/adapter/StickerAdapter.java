package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

// SKELETON: to be written
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener { void onItemClick(int position, String name); }
    public StickerAdapter(Context context, int[] thumbs, String[] names) { }
    public void setOnItemClickListener(OnItemClickListener listener) { }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    @Override public int getItemCount() { return 0; }
}
