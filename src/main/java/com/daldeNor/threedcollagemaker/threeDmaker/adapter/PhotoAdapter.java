/*
 * Shows the picked photos as a strip of square thumbnails and hands a tapped photo's Uri to the
 * listener. setPhotos copies the given list into the adapter's own list. Later changes to the
 * caller's list therefore show only after another setPhotos call.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldeNor.threedcollagemaker.threeDmaker.CollageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of picked photos. A tap on a photo is handed to the OnPhotoClickListener.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnPhotoClickListener {
        void onPhotoClick(Uri uri);
    }

    private final Context context;
    /**
     * Owned by the adapter and final; only setPhotos replaces its contents.
     */
    private final List<Uri> photos = new ArrayList<>();
    private OnPhotoClickListener listener;

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    public void setPhotos(List<Uri> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
        // Redraws every item, since the whole list may have changed.
        notifyDataSetChanged();
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = CollageActivity.dpToPx(context, 72);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(imageView) { };
        // The click listener is made once per holder and reads the holder's position at tap time,
        // so it follows rebinding.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Taps are ignored when the holder's item is gone or not yet laid out, and
                // whenever no listener is set.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onPhotoClick(photos.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(
                ImageAdapter.thumbnail(photos.get(position), CollageActivity.dpToPx(context, 72)));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
