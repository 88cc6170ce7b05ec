package com.branelin.huaxu.ui.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import b.b.a.b_2;
import b.b.a.k_2;
import b.b.a.q.r.d.n;
import b.b.a.u.i_2;
import b.c.a.c.a.v.e_2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ItemUserBinding;
import com.branelin.huaxu.ui.user.UserActivity;

import j.d.a.d_2;

/**
 * List adapter for user rows; tapping a row opens that user's page.
 */
public class UserAdapter
        extends BaseQuickAdapter<User,
        BaseDataBindingHolder<ItemUserBinding>>
        implements e_2 {

    public UserAdapter() {
        super(R.layout.item_user);
    }

    public static Context getContextOf(UserAdapter adapter) {
        return adapter.R();
    }

    public static Context getContextOfCopy(UserAdapter adapter) {
        return adapter.R();
    }

    @Override
    public void I(@d_2
                          BaseDataBindingHolder
                                  <ItemUserBinding>
                                  holder, final User user) {
        ItemUserBinding binding = holder.a();
        if (binding != null) {
            binding.setUser(user);

            binding.btnFollow.setVisibility(
                    user.isShowFollowBtn ? View.VISIBLE : View.GONE
            );

            String otherInfo = "";
            // Joins city and description with " | " when both are present, otherwise shows
            // whichever one exists; both fields must be non-null.
            if (!user.city.isEmpty() && !user.description.isEmpty()) {
                otherInfo = user.city + " | " + user.description;
            } else if (!user.city.isEmpty()) {
                otherInfo = user.city;
            } else if (!user.description.isEmpty()) {
                otherInfo = user.description;
            }
            // An empty result hides the line so the row does not keep a blank gap.
            binding.otherInfo.setVisibility(otherInfo.isEmpty() ? View.GONE : View.VISIBLE);
            binding.otherInfo.setText(otherInfo);

            i_2 options = new i_2()
                    .Q0(new n());

            ((k_2) b_2.F(holder.itemView)
                    .s(user.avatar)
                    .D0(R.drawable.ring_gray))
                    .a(options)
                    .r1(binding.ivAvatar);
        }

        // The click listener is set even when the binding is null, so the row still opens the user
        // page.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContextOf(UserAdapter.this), UserActivity.class);
                // The row's user is passed as an extra, so User must be serializable or
                // parcelable.
                intent.putExtra("user", user);
                getContextOfCopy(UserAdapter.this).startActivity(intent);
            }
        });
    }
}
