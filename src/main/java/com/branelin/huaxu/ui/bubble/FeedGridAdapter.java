/*
 * Binds each Feed to a feed_grid_item row. It shows the like and comment counts with a liked or
 * unliked heart, the text, a hidden-GPS icon, the date, the author name and a round avatar. Below
 * that it shows either an image grid or a video player, chosen by the type of the first media
 * item. The view fields are reassigned from the row being bound on every convert call, and
 * bindVideo, bindImageGrid and onMediaClick read those fields, so they rely on convert having run
 * first. Tapping a grid image opens a Lantern viewer that animates out from the tapped cell's
 * on-screen rectangle.
 */
package com.branelin.huaxu.ui.bubble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ScreenUtil;
import app.media.DateUtils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.button.MaterialButton;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.bean.Ugc;
import com.branelin.huaxu.common.FeedGridImageAdapter;
import com.branelin.huaxu.common.ListPlayerView;
import com.branelin.huaxu.common.photo.lantern.Lantern;

import java.util.ArrayList;

public class FeedGridAdapter extends BaseQuickAdapter<Feed, BaseViewHolder> implements LoadMoreModule {

    /**
     * Replaced by a new FeedGridImageAdapter each time a row with images is bound.
     */
    public FeedGridImageAdapter imageAdapter;
    public RecyclerView recyclerView;
    public MaterialButton likeButton;
    public MaterialButton commentButton;
    public TextView nameView;
    public TextView contentView;
    public TextView dateView;
    public ImageView avatarView;
    public ListPlayerView videoPlayerView;
    private LinearLayout itemRoot;
    private FrameLayout videoRoot;
    private ImageView gpsHiddenIcon;

    public FeedGridAdapter() {
        super(R.layout.feed_grid_item);
    }

    /**
     * The lint suppression covers the direct context.getDrawable calls used for the heart icons.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(@NonNull BaseViewHolder holder, Feed feed) {
        Context context = holder.itemView.getContext();
        itemRoot = holder.itemView.findViewById(R.id.feed_grid_item);
        recyclerView = holder.itemView.findViewById(R.id.rv_media);
        likeButton = holder.itemView.findViewById(R.id.btn_like);
        commentButton = holder.itemView.findViewById(R.id.btn_comment);
        nameView = holder.itemView.findViewById(R.id.tv_name);
        contentView = holder.itemView.findViewById(R.id.tv_text);
        dateView = holder.itemView.findViewById(R.id.tv_date);
        avatarView = holder.itemView.findViewById(R.id.iv_avatar);
        videoPlayerView = holder.itemView.findViewById(R.id.list_player_view);
        videoRoot = holder.itemView.findViewById(R.id.root_video);
        gpsHiddenIcon = holder.itemView.findViewById(R.id.icon_gps_hidden);

        // Counts and the heart icon are only written when ugc is non-null; with a null ugc the
        // like and comment buttons are left untouched.
        Ugc ugc = feed.ugc;
        if (ugc != null) {
            likeButton.setText(String.valueOf(ugc.likeCount));
            commentButton.setText(String.valueOf(feed.ugc.commentCount));
            // Liked feeds get the filled heart tinted with the theme colour, others the outline
            // heart tinted with font_sub.
            if (feed.ugc.hasLiked) {
                likeButton.setIcon(context.getDrawable(R.drawable.ic_heart_fill));
                likeButton.setIconTint(ColorStateList.valueOf(context.getResources().getColor(R.color.theme)));
            } else {
                likeButton.setIcon(context.getDrawable(R.drawable.ic_heart_outline));
                likeButton.setIconTint(ColorStateList.valueOf(context.getResources().getColor(R.color.font_sub)));
            }
        }
        String text = feed.text;
        // Null and empty text both hide the text view, so the row shows no empty gap.
        if (text == null || text.isEmpty()) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(feed.text);
        }

        // The icon is shown only when hiddenGps is true.
        gpsHiddenIcon.setVisibility(feed.hiddenGps ? View.VISIBLE : View.GONE);
        dateView.setText(DateUtils.format(feed.createTime));

        ArrayList<Media> mediaList = feed.mediaList;
        // An empty media list shows neither the grid nor the player, and the name and avatar are
        // still set below. A null mediaList would throw.
        boolean hasMedia = mediaList.size() > 0;
        // Only the first item decides the layout: type 0 means images, and any other type on the
        // first item means video. For example, a list of [type 0, type 1] is shown as a two-cell
        // image grid.
        boolean isImage = hasMedia && mediaList.get(0).type == 0;
        recyclerView.setVisibility(isImage ? View.VISIBLE : View.GONE);
        // With media present exactly one of the grid and the player is visible.
        videoPlayerView.setVisibility(hasMedia && !isImage ? View.VISIBLE : View.GONE);

        boolean isAnonymous = feed.anonymous;
        // CircleCrop makes both the anonymous ring and real avatars round.
        RequestOptions options = new RequestOptions().transform(new CircleCrop());
        // Anonymous feeds never read feed.user; they get the anonymous label and the gray ring
        // drawable.
        if (isAnonymous) {
            nameView.setText(getContext().getString(R.string.anonymous));
            Glide.with(getContext()).load(R.drawable.ring_gray).apply(options).into(avatarView);
        } else {
            String name = feed.user.name;
            // A null or empty name falls back to the account_name template filled with the user's
            // accountId.
            if (name == null || name.isEmpty()) {
                nameView.setText(String.format(getContext().getString(R.string.account_name), feed.user.accountId));
            } else {
                nameView.setText(feed.user.name);
            }
            Glide.with(getContext())
                    .load(feed.user.avatar)
                    .placeholder(R.drawable.ring_gray)
                    .apply(options)
                    .into(avatarView);
        }

        // Content is bound only after the visibility of both media views has been set above.
        if (isImage) {
            bindImageGrid(feed);
        } else if (hasMedia) {
            bindVideo(feed);
        }
    }

    /**
     * Sizes videoRoot from the media's pixel size relative to the screen width, then passes size,
     * poster and url to the player.
     */
    private void bindVideo(Feed feed) {
        Media media = feed.mediaList.get(0);
        int width = media.width;
        int height = media.height;
        // Width equal to height counts as landscape, so square videos take the full screen width.
        boolean isLandSpace = width >= height;
        int nWidth = ScreenUtil.getScreenWidth();
        if (isLandSpace) {
            // Height is scaled to keep the aspect ratio; a 1920x1080 video on a 1080 px wide
            // screen gives 1080*1080/1920 = 607 after integer division.
            int h = media.height * nWidth / media.width;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoRoot.getLayoutParams();
            params.width = nWidth;
            params.height = h;
            videoRoot.setLayoutParams(params);
        } else {
            // The height is fixed to the screen width and the width is scaled; a 1080x1920 video
            // on a 1080 px screen gives a box 607 wide and 1080 tall.
            int w = media.width * nWidth / media.height;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoRoot.getLayoutParams();
            params.width = w;
            params.height = nWidth;
            videoRoot.setLayoutParams(params);
        }
        videoPlayerView.setData("feedGrid", media.width, media.height, media.poster, media.url);
    }

    private void bindImageGrid(Feed feed) {
        ArrayList<Media> mediaList = feed.mediaList;

        // One image uses 1 column, 2 to 4 images use 2 columns, and 5 or more use 3. For example,
        // 4 images form a 2x2 grid and 6 images form two rows of 3.
        int spanNumber = (mediaList.size() > 1 && mediaList.size() < 5) ? 2 : 1;
        spanNumber = mediaList.size() >= 5 ? 3 : spanNumber;

        // A new layout manager is created per bind, and the click lambda below captures it to find
        // cells later.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanNumber);
        this.imageAdapter = new FeedGridImageAdapter(mediaList.size());
        imageAdapter.setList(mediaList);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off so the inner grid does not take part in the outer list's
        // scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(imageAdapter);

        // The child id must be registered, or the child click listener below is never called for
        // the image view.
        imageAdapter.addChildClickViewIds(R.id.imageView);
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            this.onMediaClick(layoutManager, feed, adapter, view, position);
        });
    }

    /**
     * Reads the tapped cell's global visible rect as the animation start, then opens Lantern at
     * that position over the feed's whole media list.
     */
    private void onMediaClick(GridLayoutManager layoutManager, Feed feed, BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.imageView) {
            Rect containerRect = new Rect();
            itemRoot.getGlobalVisibleRect(containerRect);

            View targetView = layoutManager.findViewByPosition(position);
            ImageView imageView = targetView.findViewById(R.id.imageView);
            Rect startRect = new Rect();
            imageView.getGlobalVisibleRect(startRect);
            // getContext() is cast to BubbleActivity, so this adapter must be hosted in a
            // BubbleActivity or the cast throws.
            Lantern.with((BubbleActivity) getContext())
                    .setMedias(feed.mediaList)
                    .setStartRect(startRect)
                    .setPosition(position)
                    .setDuration(350L)
                    .build()
                    .show(index -> {
                        // Gives Lantern the grid's image view for a viewer index, looked up in the
                        // same layout manager.
                        View cell = layoutManager.findViewByPosition(index);
                        return cell.findViewById(R.id.imageView);
                    });
        }
    }
}
