/*
 * Adapter for the report reasons list: it inflates the item_setting row layout for each item and,
 * in convert, writes the item's title into that row's tvTitle view.
 */
package com.branelin.huaxu.common.report;

import androidx.annotation.NonNull;

import app.model.TitledItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.branelin.huaxu.R;
import com.branelin.huaxu.databinding.ItemSettingBinding;

public class ReportAdapter extends BaseQuickAdapter<TitledItem, BaseDataBindingHolder<ItemSettingBinding>> {

    public ReportAdapter() {
        super(R.layout.item_setting);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemSettingBinding> holder, TitledItem item) {
        holder.getDataBinding().tvTitle.setText(item.getTitle());
    }}
