/*
 * Shows a strip of centre-cropped thumbnails for an ImageItem list and reports taps to a
 * ThumbClickListener. Each bind installs a click handler that carries the item and its position,
 * and the listener receives type 1 for every tap. Thumbnails are decoded as bitmaps, skip Glide's
 * memory cache and keep both the source and the result on disk.
 */
package com.branelin.huaxu.imagePicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.common.core.picker.bean.ImageItem;

import com.branelin.huaxu.R;

import java.util.ArrayList;

/**
 * 预览列表的adapter
 */
public class BrowserThumbAdapter extends RecyclerView.Adapter<BrowserThumbAdapter.ViewHolder> {

    private ArrayList<ImageItem> mediaList = new ArrayList<>();

    private ThumbClickListener actionListener;

    /**
     * The view is not used, and with no listener set a tap is ignored.
     */
    private void onItemClick(ImageItem item, int position, View view) {
        if (actionListener != null) {
            actionListener.onItemAction(item, position, 1);
        }
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ImageItem item = this.mediaList.get(position);

        holder.itemView.setOnClickListener(view -> {
            onItemClick(item, position, view);
        });

        // Because the memory cache is skipped, each bind reads again from disk, and
        // DiskCacheStrategy.ALL keeps the cropped result there, so scrolling back need not decode
        // the source again.
        Glide.with(holder.itemView)
                .asBitmap()
                .load(item.path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions()
                        .transform(new CenterCrop())
                )
                .into(holder.thumbView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.browser_thumb_image_item, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Keeps the caller's list, not a copy, and redraws every row; the argument must not be null,
     * since getItemCount reads its size.
     */
    public void setMediaList(ArrayList<ImageItem> medias) {
        this.mediaList = medias;
        notifyDataSetChanged();
    }

    public void setActionListener(ThumbClickListener listener) {
        this.actionListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbView = itemView.findViewById(R.id.iv_thumb);
        }
    }

    /**
     * type is always 1 from onItemClick; no other value is sent from this adapter.
     */
    public interface ThumbClickListener {
        void onItemAction(ImageItem item, int position, int type);
    }
}
