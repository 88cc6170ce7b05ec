/*
 * Lists image folders, each row showing the folder name, its image count with a unit string, a
 * Glide-loaded cover and a theme-tinted indicator on the one selected row. setFolders copies the
 * folders in, the adapter tracks one selected position, and row taps go to an
 * OnFolderSelectListener; a tap alone does not move the indicator, which changes only when
 * setSelectedPosition is called. Cover loads are cleared from Glide when rows are recycled.
 */
package com.branelin.huaxu.imagePicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.common.core.picker.bean.ImageSet;

import com.branelin.huaxu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择的目录
 */


public class PickerFolderAdapter extends RecyclerView.Adapter<PickerFolderAdapter.ViewHolder> {

    private OnFolderSelectListener folderSelectListener;

    private final Context context;

    /**
     * Starts at 0, so the first folder shows as selected until told otherwise; a position outside
     * the list leaves every indicator hidden.
     */
    private int selectedPosition = 0;

    private final List<ImageSet> folders = new ArrayList<>();

    public PickerFolderAdapter(Context context) {
        this.context = context;
    }

    private ImageSet getFolder(int position) {
        return this.folders.get(position);
    }

    /**
     * Only reports the tap; the view argument is not used, and with no listener set nothing
     * happens.
     */
    private void onItemClick(int position, View view) {
        if (folderSelectListener != null) {
            folderSelectListener.onFolderSelected(getFolder(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ImageSet folder = getFolder(position);
        holder.bind(folder);

        // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not shift
        // with selection.
        if (selectedPosition == position) {
            holder.indicatorView.setVisibility(View.VISIBLE);
        } else {
            holder.indicatorView.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.picker_folder_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.coverView != null) {
            // Clears the cover request so that a recycled row does not keep or receive the
            // previous folder's image.
            Glide.with(context).clear(holder.coverView);
        }
    }

    public void setFolders(List<ImageSet> folders) {
        // Copies into the adapter's own list, so later changes to the caller's list do not reach
        // it; selectedPosition is left unchanged.
        this.folders.clear();
        this.folders.addAll(folders);
        notifyDataSetChanged();
    }

    public void setFolderSelectListener(OnFolderSelectListener listener) {
        this.folderSelectListener = listener;
    }

    public void setSelectedPosition(int position) {
        // Returning early on the same position avoids a redraw; a change redraws every row,
        // because both the old and the new row must update.
        if (this.selectedPosition == position) {
            return;
        }
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is reused only for the same
        // position.
        return position;
    }

    /**
     * Not static, so that bind can use the adapter's context for resources and Glide.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView sizeView;
        public ImageView indicatorView;
        public ImageView coverView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.name);
            this.sizeView = itemView.findViewById(R.id.size);
            this.indicatorView = itemView.findViewById(R.id.indicator);
            this.coverView = itemView.findViewById(R.id.cover);
        }

        public void bind(ImageSet data) {
            this.nameView.setText(data.name);

            // Example: a count of 12 and a unit string u give "12u", with no space between them.
            final String size = String.format("%d%s", data.count, context.getResources().getString(R.string.picker_folder_image_unit));
            this.sizeView.setText(size);

            this.indicatorView.setColorFilter(context.getResources().getColor(R.color.theme));

            // Loaded as a bitmap that skips the memory cache and keeps both data and result on
            // disk, the same as the thumbnail strip.
            Glide.with(context)
                    .asBitmap()
                    .load(data.coverPath)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this.coverView);
        }
    }

    public interface OnFolderSelectListener {
        void onFolderSelected(ImageSet folder, int position);
    }
}
