/*
 * Binds feed media into a grid of square thumbnails whose size depends on the total number of
 * images. One image fills the screen width, two to four take half of it, and five or more take a
 * third. Inner cells get a one-dp right or bottom gap carved out of their square so neighbours are
 * visually separated. Non-image media hide the image view and are not sized or loaded.
 */
package com.branelin.huaxu.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import app.media.AuthGuard;
import app.media.MediaInfoUtils;
import app.media.ScreenUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.databinding.ItemPhotoBinding;

import org.jetbrains.annotations.NotNull;

public class FeedGridImageAdapter extends BaseQuickAdapter<Media, BaseDataBindingHolder<ItemPhotoBinding>> {


    /**
     * Total number of images in the feed. It selects the cell size and gap pattern, so it must
     * match the list being shown.
     */
    public int imageCount;

    public FeedGridImageAdapter(int imageCount) {
        super(R.layout.item_photo);
        this.imageCount = imageCount;
    }

    @Override
    public void convert(@NotNull BaseDataBindingHolder<ItemPhotoBinding> holder, Media media) {
        ItemPhotoBinding binding =  holder.getDataBinding();
        // Without a data binding the row is left empty, after the call to AuthGuard.check.
        if (binding == null){
            AuthGuard.check();
            return;
        }
        int screenWidth = ScreenUtil.getScreenWidth();
        binding.imageView.setVisibility(media.type == 0 ? View.VISIBLE:View.GONE);
        if (media.type == 0){
            // On a 1080 px wide screen, 1 image gives 1080, 3 give 540 and 6 give 360.
            int realWith = (imageCount > 1 && imageCount < 5) ? screenWidth / 2 : screenWidth;
            realWith = imageCount >=5 ? screenWidth/3:realWith;
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = realWith;
            layoutParams.height = realWith;

            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) binding.imageView.getLayoutParams();
           // Recycled rows may keep margins from a previous position, so existing params are
           // cleared before the position-specific gaps are applied.
           if (contentParams == null){
               contentParams = new FrameLayout.LayoutParams(realWith,realWith);
           }else {
               contentParams.width = realWith;
               contentParams.height = realWith;
               contentParams.setMargins(0,0,0,0);
           }
           int position = holder.getLayoutPosition();

            int margin_decoration = ScreenUtil.dpToPx(1);
           // For two images side by side, the left one loses one dp of width to open a gap; for
           // 540 px cells that is 539 px wide with a 1 dp right margin.
           if (imageCount == 2 && position == 0){
               contentParams.setMargins( 0,0,margin_decoration,0);
               contentParams.width = realWith-margin_decoration;
           }

            // In the 2x2 layout the top-left cell gets right and bottom gaps, the top-right only a
            // bottom gap, and the bottom-left only a right gap. A fourth cell keeps the full size.
            if (imageCount == 3 || imageCount == 4){
                if (position == 0){
                    contentParams.setMargins( 0,0,margin_decoration,margin_decoration);
                    contentParams.height = contentParams.width = realWith-margin_decoration;
                }

                if (position == 1){
                    contentParams.setMargins( 0,0,0,margin_decoration);
                    contentParams.height = realWith-margin_decoration;
                }

                if (position == 2){
                    contentParams.setMargins( 0,0,margin_decoration,0);
                    contentParams.width = realWith-margin_decoration;
                }

            }

            if (imageCount >= 5){
                // In a 3-column grid, positions 0, 1, 3 and 4 sit inside the grid and get right
                // and bottom gaps. Positions 2 and 5 end a row and get only a bottom gap.
                // Positions from 6 on get no gap.
                if (position == 0 || position == 1 || position == 3 || position ==4){
                    contentParams.setMargins( 0,0,margin_decoration,margin_decoration);
                    contentParams.height = contentParams.width = realWith-margin_decoration;
                }

                if (position == 2 || position == 5){
                    contentParams.setMargins( 0,0,0,margin_decoration);
                    contentParams.height = realWith-margin_decoration;
                }
            }
            binding.imageView.setLayoutParams(contentParams);

            // The thumbnail is requested at the computed cell size, so different grid sizes ask
            // for different thumbnail dimensions.
            String imageContent = media.url + MediaInfoUtils.buildThumbnailParams(realWith,realWith);
            Glide.with(getContext()).load(imageContent).centerCrop().into(binding.imageView);
        }

    }
}
