/*
 * Shows the profile of a user passed in the launching Intent under "user". initViews binds that
 * User to the layout, loads its avatar into both the header and the collapsing toolbar, builds a
 * one-page pager and asks the server whether the logged-in user already follows this one. The
 * follow button sends a follow request; the returned flag sets the button's look and adjusts
 * counts on both the viewed and the logged-in User, saves the latter and posts "refresh_user". The
 * handlers share the field user, and onCreate attaches them only after super.onCreate, because
 * they are reached through binding.
 */
package com.branelin.huaxu.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import app.api.UserRequest;
import app.common.UserManager;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;
import app.media.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityMyBinding;
import com.branelin.huaxu.ui.BaseActivity;
import com.branelin.huaxu.ui.chat.MsgActivity;
import com.branelin.huaxu.ui.my.FeedCoverFragment;
import com.branelin.huaxu.ui.my.follow.FollowActivity;
import com.branelin.huaxu.ui.my.follower.FollowerActivity;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseActivity<ActivityMyBinding> {
    /**
     * Profile being viewed, read from the Intent in initViews and later read or changed by the
     * follow, message and pager code.
     */
    private User user ; // 用户对象
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true) // 状态栏字体是深色，不写默认为亮色
                .navigationBarDarkIcon(true) // 导航栏图标是深色，不写默认为亮色
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Supplies the layout resource through the inherited layoutId field rather than returning it.
     */
    @Override
    public void initData() {
        layoutId = R.layout.activity_my;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
        bindListeners();
    }

    @Override
    public void initViews() {
        // 获取传递过来的用户信息
        user = getIntent().getParcelableExtra("user");
        // Without the extra, the header binding and the follow lookup are skipped, but the pager
        // below is still built and gets a null user.
        if (user != null) {
            User loginUser = UserManager.getInstance().getUser();
            // 判断用户是不是自己 如果点击的是自己的用户信息 则隐藏操作栏
            binding.myTop.followBox.setVisibility(user.id.equals(loginUser.id) ? View.GONE : View.VISIBLE);
            // 绑定数据
            binding.setUser(user);

            // 设置头像
            RequestOptions options = new RequestOptions()
                    .transform(new CircleCrop());

            // The same circle-crop options serve both image targets, so the header avatar and the
            // small toolbar avatar match.
            Glide.with(this)
                    .load(user.avatar)
                    .placeholder(R.drawable.ring_gray)
                    .apply(options)
                    .into(binding.myTop.ivAvatar);

            Glide.with(this)
                    .load(user.avatar)
                    .placeholder(R.drawable.ring_gray)
                    .apply(options)
                    .into(binding.myToolbar.avatarView);

            // 加载关注状态
            loadFollowState();
        }

        // The list holds one prebuilt fragment, and createFragment hands back that instance by
        // index.
        List<Fragment> fragments = new ArrayList<>();
        Fragment feedCoverFragment = FeedCoverFragment.newInstance(user);
        fragments.add(feedCoverFragment);

        ViewPager2 viewPager2 = binding.viewPager2;
        viewPager2.setCurrentItem(0);
        // The default limit leaves offscreen page keeping to RecyclerView.
        viewPager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        viewPager2.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public int getItemCount() {
                // The count is fixed at 1, so only index 0 ever reaches createFragment; adding a
                // page to the list also requires raising this count.
                return 1;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
        });
    }

    // 开启监听
    private void bindListeners() {
        // 返回按钮点击事件
        binding.myToolbar.backBtn.btnBack.setOnClickListener(this::onBackClick);
        // 关注人数点击事件
        binding.myTop.followWrapper.setOnClickListener(this::onFollowingClick);
        // 粉丝人数点击事件
        binding.myTop.followerWrapper.setOnClickListener(this::onFollowersClick);
        // 偏移变化监听
        binding.appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
        // 关注按钮点击回调
        binding.myTop.btnFollow.setOnClickListener(this::onFollowClick);
        // 点击私信按钮事件
        binding.myTop.btnMsg.setOnClickListener(this::onMessageClick);
    }

    // 加载关注状态
    private void loadFollowState() {
        // The logged-in user, while the field user is the profile being viewed.
        User currentUser = UserManager.getInstance().getUser();
        // The server is given both ids, the logged-in user as myId and the viewed profile as
        // userId.
        RequestParams params = new RequestParams();
        params.putString("myId", currentUser.id);
        params.putString("userId", user.id);

        UserRequest.checkFollow(params, new ResultCallback() {
            @Override
            public void onSuccess(Object rawData) {
                // The response is parsed from its string form, and its boolean "data" is taken as
                // true when the logged-in user already follows this profile.
                JSONObject data = JSON.parseObject(rawData.toString());
                boolean value = data.getBoolean("data");

                updateFollowButton(value);
            }

            // A failed lookup is ignored, so the button keeps whatever look the layout gave it.
            @Override
            public void onError(ApiException e) {

            }
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateFollowButton(boolean value) {
        // true shows the followed text with the font_sub_x tint; false shows the following text
        // with the theme tint. The background drawable is the same either way, so only the tint
        // tells the two states apart.
        binding.myTop.btnFollow.setText(getString(value ? R.string.followed : R.string.following));
        binding.myTop.btnFollow.setBackground(getDrawable(R.drawable.bg_publish_gray_btn));
        ColorStateList color = value ?
                ColorStateList.valueOf((getResources().getColor(R.color.font_sub_x))) :
                ColorStateList.valueOf(getResources().getColor(R.color.theme));
        binding.myTop.btnFollow.setBackgroundTintList(color);
    }

    // 关注按钮点击回调
    private void onFollowClick(View view) {
        // Disabling blocks repeat taps while a request is pending; the request callbacks in
        // toggleFollow enable it again.
        binding.myTop.btnFollow.setEnabled(false);
        toggleFollow();
    }

    /**
     * The same request is sent whatever the current state, and the flag returned by the server is
     * taken as the new follow state.
     */
    private void toggleFollow() {
        User currentUser = UserManager.getInstance().getUser();
        if (currentUser == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.putString("myId", currentUser.id);
        params.putString("userId", user.id);

        UserRequest.follow(params, new ResultCallback() {
            @Override
            public void onSuccess(Object rawData) {
                JSONObject data = JSON.parseObject(rawData.toString());
                // true means now following: for example, a logged-in followCount of 10 becomes 11
                // and a viewed followerCount of 5 becomes 6; false takes one from each.
                boolean value = data.getBoolean("data");

                // 更新按钮状态
                updateFollowButton(value);
                // 更新关注数和粉丝数
                currentUser.followCount += value ? 1 : -1;
                user.followerCount += value ? 1 : -1;

                // 重新绑定数据
                binding.setUser(user);

                // 更新本地用户信息
                UserManager.saveUser(currentUser);
                // 发送通知 用户信息已更新
                LiveEventBus.get("refresh_user").post("");

                // Re-enabled only after the counts, the rebind and the save are done, so a new tap
                // sees the updated state.
                binding.myTop.btnFollow.setEnabled(true);
            }

            @Override
            public void onError(ApiException e) {
                // On failure the counts and the button look stay as they were; only the button
                // comes back and the server's message is shown.
                binding.myTop.btnFollow.setEnabled(true);
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }
        });
    }

    // 偏移变化监听
    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // expand is true until the bar is fully scrolled: with a range of 300, an offset of -120
        // counts as expanded and -300 as collapsed.
        boolean expand = Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange();
        // getExpand is null before the first set, so the first offset event always writes it;
        // after that the binding is written only when the value flips, not on every scroll step.
        if (binding.getExpand() == null || binding.getExpand() != expand) {
            binding.setExpand(expand);
        }
    }

    // 私信点击事件
    private void onMessageClick(View view) {
        // Hands the viewed profile to the message screen under the same "user" key this screen
        // reads.
        Intent intent = new Intent(this, MsgActivity.class);
        intent.putExtra("user", user);
        startActivity(intent);
    }

    // 关注点击事件
    private void onFollowingClick(View view) {
        // Starts the list with no extras, so no user is passed on from this profile.
        startActivity(new Intent(UserActivity.this, FollowActivity.class));
    }
    // 粉丝点击事件
    private void onFollowersClick(View view) {
        startActivity(new Intent(UserActivity.this, FollowerActivity.class));
    }
    // 返回按钮事件回调
    private void onBackClick(View view) {
        finish();
    }
}
