/*
 * Lists frame or overlay thumbnails in a RecyclerView and reports a tap as the item's position
 * with its drawable id. thumbs gives the picture shown and ids the value reported, matched by
 * position. The item count comes from ids, so thumbs must be at least as long.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldeNor.threedcollagemaker.threeDmaker.CollageActivity;

/**
 * The collage screen's list of frames or overlays: one thumbnail a row item; a tap reports the
 * item's drawable id.
 */
public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, int imgRes);
    }

    private final Context context;
    private final int[] thumbs;
    private final int[] ids;
    private OnItemClickListener listener;

    public FrameAdapter(Context context, int[] thumbs, int[] ids) {
        this.context = context;
        this.thumbs = thumbs;
        this.ids = ids;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The id of an item is its drawable id rather than its position.
        return ids[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        int size = CollageActivity.dpToPx(context, 64);
        int margin = CollageActivity.dpToPx(context, 4);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // ViewHolder is abstract, so an empty anonymous subclass is made around the square image.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(thumbs[position]);
        // The position is read when the tap happens, not captured at bind time, so a holder that
        // has been rebound or moved since still reports its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION comes when the item was removed, or when the data changed and a
                // layout has not run yet; such taps are ignored.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position, ids[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ids.length;
    }
}
