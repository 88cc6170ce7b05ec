/*
 * Binds each User to a list row. The data binding receives the user, the follow button shows when
 * isShowFollowBtn is set, a second line joins city and description, and Glide loads a
 * circle-cropped avatar. Tapping a row opens UserActivity with that user in the intent extras.
 */
package com.branelin.huaxu.ui.my;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.module.LoadMoreModule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ItemUserBinding;
import com.branelin.huaxu.ui.user.UserActivity;

import org.jetbrains.annotations.NotNull;

public class UserAdapter
        extends BaseQuickAdapter<User,
        BaseDataBindingHolder<ItemUserBinding>>
        implements LoadMoreModule {

    public UserAdapter() {
        super(R.layout.item_user);
    }

    @Override
    public void convert(@NotNull
                          BaseDataBindingHolder
                                  <ItemUserBinding>
                                  holder, final User user) {
        ItemUserBinding binding = holder.getDataBinding();
        // Without a data binding the row isn't filled, but the click handler below is still set.
        if (binding != null) {
            binding.setUser(user);

            binding.btnFollow.setVisibility(
                    user.isShowFollowBtn ? View.VISIBLE : View.GONE
            );

            String otherInfo = "";
            // Expects city and description to be non-null. With both present the line reads, for
            // example, "Paris | Photographer"; with one present it shows just that one; with
            // neither it is empty and hidden.
            if (!user.city.isEmpty() && !user.description.isEmpty()) {
                otherInfo = user.city + " | " + user.description;
            } else if (!user.city.isEmpty()) {
                otherInfo = user.city;
            } else if (!user.description.isEmpty()) {
                otherInfo = user.description;
            }
            binding.otherInfo.setVisibility(otherInfo.isEmpty() ? View.GONE : View.VISIBLE);
            binding.otherInfo.setText(otherInfo);

            RequestOptions options = new RequestOptions()
                    .transform(new CircleCrop());

            Glide.with(holder.itemView)
                    .load(user.avatar)
                    .placeholder(R.drawable.ring_gray)
                    .apply(options)
                    .into(binding.ivAvatar);
        }

        // Each bind sets a new listener, replacing the one left by the row's previous user when
        // the holder is reused.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), UserActivity.class);
                intent.putExtra("user", user);
                getContext().startActivity(intent);
            }
        });
    }
}
