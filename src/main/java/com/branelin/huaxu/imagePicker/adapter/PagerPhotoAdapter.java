/*
 * Pages full images for a list of Media items, each loaded by Glide from its path into the
 * pager_photo_item layout; it matches BrowserPhotoAdapter in every way except the item type.
 */
package com.branelin.huaxu.imagePicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Media;

import java.util.ArrayList;

public class PagerPhotoAdapter extends RecyclerView.Adapter<PagerPhotoAdapter.ViewHolder> {


    private ArrayList<Media> mediaList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Loading into the same ImageView replaces any earlier Glide request when a holder is
        // rebound.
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
     * Keeps the caller's list, not a copy, and redraws every row; the argument must not be null,
     * since getItemCount reads its size.
     */
    public void setMediaList(ArrayList<Media> items) {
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
