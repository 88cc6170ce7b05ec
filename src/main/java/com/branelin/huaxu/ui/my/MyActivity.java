/*
 * Shows the profile of the user held by UserManager: a header with avatars, a toolbar that follows
 * the collapsing app bar, a message badge, and a pager holding that user's feed grid. initViews
 * binds the user and loads both avatars, fills the badge from the stored msg_total count, and
 * builds the pager with a single FeedCoverFragment. After that it registers click handlers and the
 * refresh_user and msg_counting events. Those events reload the user and avatars, or the badge, so
 * the header stays current while the screen is open.
 */
package com.branelin.huaxu.ui.my;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import common.app.core.manager.Prefs;
import app.common.UserManager;
import app.media.AuthGuard;
import app.media.MediaInfoUtils;
import app.media.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityMyBinding;
import com.branelin.huaxu.ui.BaseActivity;
import com.branelin.huaxu.ui.chat.ChatActivity;
import com.branelin.huaxu.ui.my.follow.FollowActivity;
import com.branelin.huaxu.ui.my.follower.FollowerActivity;
import com.branelin.huaxu.ui.my.setting.SettingActivity;
import com.branelin.huaxu.ui.my.setting.editProfile.EditProfileActivity;

import java.util.ArrayList;

public class MyActivity extends BaseActivity<ActivityMyBinding> {

    /**
     * Set from UserManager in initViews and again on each refresh_user event; it is null when
     * UserManager has no user.
     */
    public User user;

    private void onAppBarOffsetChanged(
            AppBarLayout appBarLayout, int vOffset) {
        // The bar counts as expanded until it has scrolled its full range. For example, with a
        // range of 300, an offset of -299 is still expanded and -300 is collapsed.
        boolean expand = Math.abs(vOffset) < appBarLayout.getTotalScrollRange();
        boolean expandChanged;
        // A null flag means nothing has been bound yet, so the first callback always stores a
        // value; after that the binding changes only when the state flips.
        if (binding.getExpand() == null) {
            expandChanged = true;
        } else {
            expandChanged = binding.getExpand() != expand;
        }

        if (expandChanged) {
            binding.setExpand(expand);
        }
    }

    private void loadAvatars() {
        // Both avatars share this one circle-crop option.
        RequestOptions options = new RequestOptions()
                .transform(new CircleCrop());

        // The suffix from buildThumbnailParams is appended to the avatar URL, once for the 80 dp
        // header avatar and once for the 40 dp toolbar avatar.
        String avtSize = MediaInfoUtils.buildThumbnailParams(
                ScreenUtil.dpToPx(80),
                ScreenUtil.dpToPx(80)
        );

        Glide.with(this)
                .load(user.avatar + avtSize)
                .placeholder(R.drawable.ring_gray)
                .apply(options)
                .into(binding.myTop.ivAvatar);

        // toolbarAvatar
        avtSize = MediaInfoUtils.buildThumbnailParams(
                ScreenUtil.dpToPx(40),
                ScreenUtil.dpToPx(40)
        );

        Glide.with(this)
                .load(user.avatar + avtSize)
                .placeholder(R.drawable.ring_gray)
                .apply(options)
                .into(binding.myToolbar.avatarView);
    }

    private void bindClickListeners() {
        // settings
        binding.myToolbar.settingButton.setOnClickListener(this::onSettingsClick);
        // back
        binding.myToolbar.backBtn.btnBack.setOnClickListener(this::onBackClick);
        // following
        binding.myTop.followWrapper.setOnClickListener(this::onFollowClick);
        // follower
        binding.myTop.followerWrapper.setOnClickListener(this::onFollowerClick);
        // editProfile
        binding.myTop.ivAvatar.setOnClickListener(this::onEditProfileClick);
        // chat
        binding.myTop.btnChat.setOnClickListener(this::onChatClick);
        // refreshUser
        LiveEventBus.get("refresh_user", String.class)
                .observe(this, this::onRefreshUser);
        // msg_counting
        LiveEventBus.get("msg_counting", Object.class)
                .observe(this, this::onMessageCounting);
    }

    private void updateMessageBadge() {
        // The count defaults to 0 when msg_total is unset; zero or a negative count hides the dot.
        int totalCounting = Prefs.getInstance()
                .getStore()
                .getInt("msg_total", 0);
        binding.myTop.dotMy.setVisibility(
                totalCounting <= 0 ? View.GONE : View.VISIBLE);
        binding.myTop.dotMy.setText(String.valueOf(totalCounting));
    }

    private void onSettingsClick(View view) {
        SettingActivity.start(this);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onFollowClick(View view) {
        Intent intent = new Intent(this, FollowActivity.class);
        startActivity(intent);
    }

    private void onFollowerClick(View view) {
        Intent intent = new Intent(this, FollowerActivity.class);
        startActivity(intent);
    }

    private void onEditProfileClick(View view) {
        EditProfileActivity.start(this);
    }

    private void onChatClick(View view) {
        Intent intent = new Intent(this, ChatActivity.class);
        startActivity(intent);
    }

    /**
     * The event payload is ignored: the user is read again from UserManager, rebound, and its
     * avatars are reloaded.
     */
    private void onRefreshUser(String ignores) {
        user = UserManager.getInstance().getUser();
        binding.setUser(user);
        loadAvatars();
    }

    private void onMessageCounting(Object ignores) {
        updateMessageBadge();
    }

    @Override
    public void initData() {
        layoutId = R.layout.activity_my;
    }

    @Override
    public void initViews() {
        super.initViews();

        // top
        binding.myToolbar.settingButton.setVisibility(View.VISIBLE);
        binding.myTop.rootMsgBtn.setVisibility(View.VISIBLE);

        user = UserManager.getInstance().getUser();
        // Without a user nothing is bound, and AuthGuard.check() runs instead.
        if (user != null) {
            binding.setUser(user);
            loadAvatars();
        } else {
            AuthGuard.check();
        }

        updateMessageBadge();

        // viewPager2
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The pager holds just this one page, the user's feed grid.
        fragments.add(FeedCoverFragment.newInstance(user));

        ViewPager2 viewPager2 = binding.viewPager2;
        viewPager2.setCurrentItem(0);
        // ViewPager2's default limit leaves offscreen pages to RecyclerView's own caching.
        viewPager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        viewPager2.setAdapter(new FragmentStateAdapter(
                getSupportFragmentManager(),
                getLifecycle()) {
            @Override
            public @NonNull
            Fragment createFragment(int position) {
                // Returns the prebuilt instances from the list rather than creating new ones.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        // appBar
        binding.appbar.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        // Listeners and observers come last, once the user, badge and pager are in place; the
        // event observers are tied to this activity's lifecycle.
        bindClickListeners();
    }
}
