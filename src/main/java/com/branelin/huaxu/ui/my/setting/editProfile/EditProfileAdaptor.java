/*
 * Adapter for the profile rows: it binds each `EditProfileModel`'s title and value into a
 * "setting_item" layout through data binding.
 */
package com.branelin.huaxu.ui.my.setting.editProfile;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.branelin.huaxu.R;
import com.branelin.huaxu.databinding.SettingItemBinding;

public class EditProfileAdaptor extends BaseQuickAdapter<EditProfileModel, BaseDataBindingHolder<SettingItemBinding>> {

    public EditProfileAdaptor() {
        super(R.layout.setting_item);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<SettingItemBinding> holder, EditProfileModel editProfileModel) {
        SettingItemBinding binding = holder.getDataBinding();
        // If the holder has no data binding, the row is left as it is.
        if (binding != null) {
            binding.titleText.setText(editProfileModel.title);
            binding.valueText.setText(editProfileModel.value);
        }
    }
}
