/*
 * Lists stickers as padded square thumbnails and hands a tapped sticker's position and name to the
 * listener. thumbs gives the picture and names the reported value, matched by position. The count
 * comes from thumbs, so names must be at least as long.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldeNor.threedcollagemaker.threeDmaker.CollageActivity;

/**
 * The sticker list of the collage: one thumbnail per sticker. A tap hands the sticker's drawable
 * name to the OnItemClickListener.
 */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, String name);
    }

    private final Context context;
    private final int[] thumbs;
    private final String[] names;
    private OnItemClickListener listener;

    public StickerAdapter(Context context, int[] thumbs, String[] names) {
        this.context = context;
        this.thumbs = thumbs;
        this.names = names;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = CollageActivity.dpToPx(context, 64);
        int padding = CollageActivity.dpToPx(context, 4);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the image; the final local
        // lets the click listener read it.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(imageView) { };
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the tap happens, so a holder rebound to another sticker reports that
                // sticker.
                int position = holder.getAdapterPosition();
                // NO_POSITION marks an item removed or not yet laid out; such taps do nothing, as
                // do all taps before a listener is set.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position, names[position]);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(thumbs[position]);
    }

    @Override
    public int getItemCount() {
        return thumbs.length;
    }
}
