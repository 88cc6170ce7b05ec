/*
 * Binds settings rows from a list that mixes header entries and SettingItem rows. Headers get no
 * data. Each normal row gets its title, an optional right-hand tip, and an alignment chosen by the
 * item's gravity string.
 */
package com.branelin.huaxu.ui.my.setting;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.core.app.common.SectionItem;
import lib.core.app.ui.setting.item.SettingItem;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.branelin.huaxu.R;

import java.util.List;

public class SettingAdapter extends BaseSectionQuickAdapter<SectionItem, BaseViewHolder> {
    /**
     * BaseSectionQuickAdapter
     *
     * @param sectionHeadResId The section head layout id for each item
     * @param layoutResId      The layout resource id of each item.
     */
    public SettingAdapter(int sectionHeadResId, int layoutResId, @Nullable List<SectionItem> data) {
        super(sectionHeadResId, layoutResId, data);
        // Registers the same row layout again as the normal item layout, the id already passed to
        // super.
        setNormalLayout(layoutResId);
    }

    /**
     * Header rows are left exactly as their layout inflates them.
     */
    @Override
    public void convertHeader(@NonNull BaseViewHolder helper, @NonNull SectionItem item) {

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SectionItem item) {

        SettingItem settingItem = (SettingItem) item.getItem();
        String gravity = settingItem.getGravity();

        TextView title = helper.findView(R.id.tv_title);
        TextView tipRight = helper.findView(R.id.tip_right);

        title.setText(settingItem.getTitle());
        // The right-hand tip is shown with its text only when the item's flag is on, as set by the
        // update check.
        if (settingItem.isShowTip()) {
            tipRight.setVisibility(View.VISIBLE);
            tipRight.setText(settingItem.getTipText());
        }
        // Only the "center" row loses its arrow and has its title centered; "left" aligns the
        // title to the start, and any other value changes neither.
        if (gravity != null && gravity.equals("center")) {
            helper.findView(R.id.iv_arrow).setVisibility(View.GONE);
            title.setGravity(Gravity.CENTER);
        }
        if (gravity != null && gravity.equals("left")) {
            title.setGravity(Gravity.START);
        }
    }
}
