/*
 * Shows one full image per item of an ImageItem list, loaded by Glide from each item's path into
 * the pager_photo_item layout; setMediaList replaces the list as a whole and redraws every row.
 */
package com.branelin.huaxu.imagePicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.common.core.picker.bean.ImageItem;

import com.branelin.huaxu.R;

import java.util.ArrayList;

public class BrowserPhotoAdapter extends RecyclerView.Adapter<BrowserPhotoAdapter.ViewHolder> {

    private ArrayList<ImageItem> mediaList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide ties the request to the view, and loading into the same ImageView replaces any
        // earlier request when a holder is rebound.
        Glide.with(holder.imageView)
                .load(mediaList.get(position).path)
                .into(holder.imageView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View root = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.pager_photo_item, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Keeps the caller's list, not a copy, so later edits to it show only after another notify;
     * the argument must not be null, since getItemCount reads its size.
     */
    public void setMediaList(ArrayList<ImageItem> items) {
        mediaList = items;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
