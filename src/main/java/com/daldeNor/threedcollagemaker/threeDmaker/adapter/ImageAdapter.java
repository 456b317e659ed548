/*
 * Backs the image grid of one folder. Each cell decodes a downsampled thumbnail of its Uri. When
 * ImagePickerActivity.selectedUris holds that Uri, the cell draws it tinted inside a coloured
 * border. The static thumbnail decoder is also used by FolderAdapter and PhotoAdapter.
 */
package com.daldeNor.threedcollagemaker.threeDmaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daldeNor.threedcollagemaker.threeDmaker.CollageActivity;
import com.daldeNor.threedcollagemaker.threeDmaker.ImagePickerActivity;

import java.util.List;

/**
 * The image grid of one folder. A picked image (in ImagePickerActivity.selectedUris) is shown
 * tinted with a coloured border.
 */
public class ImageAdapter extends BaseAdapter {

    private final Context context;
    private final List<Uri> uris;

    public ImageAdapter(Context context, List<Uri> uris) {
        this.context = context;
        this.uris = uris;
    }

    /**
     * Decodes the image at the Uri's file path, sampled down to about the given size. Null when
     * the file can't be decoded.
     */
    static Bitmap thumbnail(Uri uri, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri.getPath(), options);
        int sample = 1;
        // Doubles the sample while halving again would keep both sides at least size. Example: a
        // 4000x3000 photo with size 330 goes 2, 4, 8 and stops there because 4000/16 = 250, so it
        // decodes at 500x375.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        // Must be reset here, or the second pass would again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(uri.getPath(), options);
    }

    @Override
    public int getCount() {
        return uris.size();
    }

    @Override
    public Uri getItem(int position) {
        return uris.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        int size = CollageActivity.dpToPx(context, 110);
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Uri uri = uris.get(position);
        imageView.setImageBitmap(thumbnail(uri, size));
        // Decided on every call, since selection can change while the cell stays on screen.
        if (ImagePickerActivity.selectedUris.contains(uri)) {
            imageView.setColorFilter(0x8800BCD4, PorterDuff.Mode.SRC_ATOP);
            imageView.setBackgroundColor(0xFF00BCD4);
            int border = CollageActivity.dpToPx(context, 3);
            imageView.setPadding(border, border, border, border);
        } else {
            // A recycled cell may have been a selected one, so its tint, border and padding are
            // all cleared.
            imageView.clearColorFilter();
            imageView.setBackgroundColor(0);
            imageView.setPadding(0, 0, 0, 0);
        }
        return imageView;
    }
}
