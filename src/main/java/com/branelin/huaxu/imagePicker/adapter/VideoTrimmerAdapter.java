/*
 * Holds a strip of video frame thumbnails whose slots are reserved ahead of time. addPlaceholders
 * adds empty slots, which show a gradient drawable, and setThumbnail later fills one slot and
 * redraws only that row. Each cell is one tenth of TrimmerUtil.thumbnailsWidth, so ten cells span
 * that width.
 */
package com.branelin.huaxu.imagePicker.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.App;
import app.shared.core.util.TrimmerUtil;

import com.branelin.huaxu.R;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimmerAdapter extends RecyclerView.Adapter {

    /**
     * A null entry marks a slot whose frame has not arrived yet.
     */
    private List<Bitmap> thumbnails = new ArrayList<>();
    private LayoutInflater inflater;

    public VideoTrimmerAdapter() {
        // Inflates with the application context from App, so creating the adapter needs no
        // Activity.
        inflater = LayoutInflater.from(App.getInstance());
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    public void setThumbnail(Bitmap bitmap, int index) {
        // The index must already exist from addPlaceholders; ArrayList.set throws
        // IndexOutOfBoundsException otherwise.
        thumbnails.set(index, bitmap);
        notifyItemChanged(index);
    }

    public void addPlaceholders(int numberOfPlaceholders) {
        for (int i = 0; i < numberOfPlaceholders; i++) {
            // Slots are appended to any already present, so calling this twice doubles the strip.
            thumbnails.add(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Empty slots show the gradient drawable until setThumbnail supplies a bitmap.
        if (thumbnails.get(position)==null){
            ((ThumbnailViewHolder) holder).thumbImage.setImageResource(R.drawable.gradient_bg_90);
        }else {
            ((ThumbnailViewHolder) holder).thumbImage.setImageBitmap(thumbnails.get(position));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbnailViewHolder(inflater
                .inflate(R.layout.video_thumb_item_layout, parent, false));
    }

    public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumb);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbImage.getLayoutParams();
            // Each cell is a tenth of the configured strip width; for example, a 1000 px width
            // gives 100 px cells.
            layoutParams.width = TrimmerUtil.thumbnailsWidth / 10;
            thumbImage.setLayoutParams(layoutParams);

        }
    }
}
