/*
 * Binds each Feed to a cover cell in a two-column grid. Badge icons show when the feed has more
 * than one media item, when the first item has type 1, and when the feed hides its location or is
 * anonymous. The cover view is sized to one column and to the first item's aspect ratio, and Glide
 * then loads the cover into it with 15-pixel rounded corners. Implementing LoadMoreModule gives
 * callers getLoadMoreModule() for paging.
 */
package com.branelin.huaxu.ui.my;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.media.AuthGuard;
import app.media.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.module.LoadMoreModule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.databinding.FeedCoverItemBinding;

public class FeedCoverAdapter
        extends BaseQuickAdapter<Feed,
        BaseDataBindingHolder<FeedCoverItemBinding>>
        implements LoadMoreModule {

    public FeedCoverAdapter() {
        super(R.layout.feed_cover_item);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder
                          <FeedCoverItemBinding> holder,
                  Feed feed) {
        FeedCoverItemBinding binding = holder.getDataBinding();
        // A holder without a data binding can't be filled, so the row stays as inflated and only
        // AuthGuard.check() runs.
        if (binding == null) {
            AuthGuard.check();
            return;
        }

        // The else branch matters because cells are recycled: a cell that showed a multi-item feed
        // would otherwise keep its badge.
        if (feed.mediaList.size() > 1) {
            binding.iconLayer.setVisibility(View.VISIBLE);
        } else {
            binding.iconLayer.setVisibility(View.GONE);
        }

        // Only the first media item decides the play badge, the cell size and the cover image.
        Media media = feed.mediaList.get(0);
        binding.iconPlay.setVisibility(
                media.type == 1 ? View.VISIBLE : View.GONE);
        binding.iconGpsHidden.setVisibility(
                feed.hiddenGps ? View.VISIBLE : View.GONE);
        binding.iconAnonymous.setVisibility(
                feed.anonymous ? View.VISIBLE : View.GONE);

        // adjustLayout
        int width = media.width;
        int height = media.height;
        // Two equal columns share the screen width less 12 dp of spacing. For example, (1080 - 36)
        // / 2 = 522 px when 12 dp is 36 px.
        int newWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(12)) / 2;
        // Keeps the media aspect ratio at the fixed column width, e.g. 1080x1920 media in a 534 px
        // column gives 1920*534/1080 = 949 px; the product is computed in int before dividing.
        // Media of unknown size (width 0) get a square cell.
        int newHeight = width == 0 ? newWidth : height * newWidth / width;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                binding.ivCover.getLayoutParams();
        // A view that isn't attached yet may have no layout params, so new ones are built;
        // otherwise the existing ones are updated in place.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(newWidth, newHeight);
        } else {
            layoutParams.width = newWidth;
            layoutParams.height = newHeight;
        }
        binding.ivCover.setLayoutParams(layoutParams);

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15));
        final String coverUrl;
        // Type 0 media loads from its own url, and any other type uses its poster.
        if (media.type == 0) {
            coverUrl = media.url;
        } else {
            coverUrl = media.poster;
        }
        Glide.with(holder.itemView)
                .load(coverUrl).apply(options)
                .into(binding.ivCover);
    }
}
