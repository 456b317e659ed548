package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

// SKELETON: to be written
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnPhotoClickListener { void onPhotoClick(Uri uri); }
    public PhotoAdapter(Context context) { }
    public void setPhotos(List<Uri> photos) { }
    public void setOnPhotoClickListener(OnPhotoClickListener listener) { }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    @Override public int getItemCount() { return 0; }
}
