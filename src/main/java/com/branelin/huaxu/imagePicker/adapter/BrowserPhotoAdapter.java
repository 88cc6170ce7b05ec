package com.branelin.huaxu.imagePicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import b.b.a.b_2;
import b.g.a.i.d1.a_2;

import com.branelin.huaxu.R;

import java.util.ArrayList;

/**
 * Shows one full-size page per item, bound from each item's path. It inflates the same
 * pager_photo_item layout as PagerPhotoAdapter.
 */
public class BrowserPhotoAdapter extends RecyclerView.Adapter<BrowserPhotoAdapter.ViewHolder> {

    private ArrayList<a_2> mediaList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        b_2.F(holder.imageView)
                .s(mediaList.get(position).path)
                .r1(holder.imageView);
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
     * Keeps the caller's list itself, so later changes show after the next notify. A null list
     * fails in getItemCount.
     */
    public void setMediaList(ArrayList<a_2> items) {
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
