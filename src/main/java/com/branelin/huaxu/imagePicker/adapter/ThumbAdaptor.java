/*
 * Shows a list of media as thumbnails with a center crop and rounded corners, choosing the file
 * path for type-0 media and the poster image for any other type.
 */
package com.branelin.huaxu.imagePicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Media;

import java.util.ArrayList;

public class ThumbAdaptor extends RecyclerView.Adapter<ThumbAdaptor.ViewHolder> {

    private static final String TAG = "ThumbAdaptor00";

    private final ArrayList<Media> medias = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.thumb_image_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Media media = medias.get(position);

        // Type 0 loads the file itself; any other type loads its poster image instead.
        String url = media.type == 0 ? media.path:media.poster;

        // The crop runs before the 6 dp rounding, so the corners are cut from the already cropped
        // square.
        Glide.with(holder.itemView)
                .asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().
                        transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dpToPx(6))))
                .into(holder.thumbView);


    }

    @Override
    public int getItemCount() {
        return this.medias.size();
    }

    /**
     * Appends to what is already shown instead of replacing it, then redraws the whole list.
     */
    public void addMedias(ArrayList<Media> medias) {
        this.medias.addAll(medias);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
        }
    }

}
