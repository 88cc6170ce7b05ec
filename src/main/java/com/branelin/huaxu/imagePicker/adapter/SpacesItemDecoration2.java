/*
 * Adds leading space before the first item of a list and trailing space after the last one only
 * when there are more than ten items, and no space elsewhere.
 */
package com.branelin.huaxu.imagePicker.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration2 extends RecyclerView.ItemDecoration {

    private int space;
    private int thumbnailsCount;

    public SpacesItemDecoration2(int space, int thumbnailsCount) {
        this.space = space;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) { // 第一个位置
            outRect.left = space;
            outRect.right = 0;
        } else if (thumbnailsCount > 10 && position == (thumbnailsCount - 1)) { // 最后一个位置
            outRect.left = 0;
            outRect.right = space;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
