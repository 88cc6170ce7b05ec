/*
 * Supplies the preview pager's pages from shareData.config.medias, the same list the owning
 * LanternFragment edits in place. getItemViewType returns a layout resource id picked from
 * media.type: 0 for image, 1 for video. onCreateViewHolder inflates that id directly as a data
 * binding. ViewHolder.bind either loads the image with Glide behind a loading spinner or
 * configures a ListPlayerView, keeping that player so the fragment's attach and detach hooks can
 * register it for playback.
 */
package com.branelin.huaxu.common.photo.lantern;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import app.photo.lantern.transition.LanternTransitionHelper;
import app.photo.lantern.transition.ShareData;

import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.common.ListPlayerView;
import com.branelin.huaxu.databinding.ItemLanternImageBinding;
import com.branelin.huaxu.databinding.ItemLanternVideoBinding;

public class LanternAdapter extends RecyclerView.Adapter<LanternAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Shared with every holder: image clicks call its exitImage, and both page kinds receive it
     * through setLanternHelper.
     */
    public LanternTransitionHelper helper;
    public Context context;

    public LanternAdapter(LanternTransitionHelper helper, ShareData shareData, Context context) {
        super();
        this.shareData = shareData;
        this.helper = helper;
        this.context=context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The returned value doubles as the layout to inflate, so no separate type-to-layout table is
     * needed. getItemCount returns 0 for a null list, so this is only reached with a valid index.
     */
    @Override
    public int getItemViewType(int position) {
        Media media = shareData.config.medias.get(position);
        if (media.type == 0) return R.layout.item_lantern_image;
        else if (media.type == 1) return R.layout.item_lantern_video;
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        return new ViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(shareData.config.medias.get(position), helper);
    }

    @Override
    public int getItemCount() {
        return shareData.config.medias == null ? 0 : shareData.config.medias.size();

    }

    /**
     * Read on every call rather than copied, so in-place edits by the fragment appear after
     * notifyDataSetChanged.
     */
    private final ShareData shareData;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;
        public ListPlayerView playerView;

        public ViewHolder(@NonNull View itemView, ViewDataBinding binding) {
            super(itemView);
            this.binding = binding;
        }

        /**
         * The branch follows the binding's generated class, which in turn follows the layout
         * chosen in getItemViewType.
         */
        public void bind(Media media, LanternTransitionHelper helper) {
            if (binding instanceof ItemLanternImageBinding) {
                ItemLanternImageBinding imageBinding = (ItemLanternImageBinding) binding;
                // The spinner stays visible until onResourceReady runs and hides it.
                imageBinding.loading.setVisibility(View.VISIBLE);
                Glide.with(imageBinding.photoView).load(media.url).into(new DrawableImageViewTarget(imageBinding.photoView){
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        imageBinding.loading.setVisibility(View.GONE);
                    }
                });
                imageBinding.photoView.setLanternHelper(helper);
                imageBinding.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an image hands its photo view to the helper to run the exit.
                        helper.exitImage(imageBinding.photoView);
                    }
                });
            } else if (binding instanceof ItemLanternVideoBinding) {
                ItemLanternVideoBinding videoBinding = (ItemLanternVideoBinding) binding;
                // The first argument is a player key; LanternFragment.onDestroy releases the
                // holder under the same key.
                videoBinding.playerView.setData("test", media.width, media.height, media.poster, media.url);
                videoBinding.playerView.prepareCover();
                // Kept so getPlayerView can hand it to the play detector on attach and detach.
                // Holders are made per view type, so for image holders it stays null.
                playerView=videoBinding.playerView;
                videoBinding.playerView.setLanternHelper(helper);
            }
        }
        public ListPlayerView getPlayerView(){
            return playerView;
        }
        public boolean isVideo(){
            return  binding instanceof ItemLanternVideoBinding;
        }
    }

    private LanternAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(LanternAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
