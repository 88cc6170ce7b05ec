/*
 * Tests for the two profile screens and their post grid. Each test logs a user in through
 * TestBackend, writes posts straight into the store with publish, builds MyActivity or
 * UserActivity, then finds the grid fragment the ViewPager2 added and polls its adapter with
 * Await. LiveEventBus posts, a pull set off through SwipeRefreshLayout's private listener, and
 * BACKEND.setApiReachable stand for publishing, editing, deleting, refreshing and network failure.
 * The @After method turns the API back on, so a test that turned it off and then failed cannot
 * leave the backend unreachable for the next test. showsText, count and started read what the
 * screens display and which screen they opened.
 */
package com.branelin.huaxu.ui.my;

import static com.branelin.huaxu.Screens.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.UserManager;
import common.app.core.manager.Prefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.branelin.huaxu.Await;
import com.branelin.huaxu.R;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityMyBinding;
import com.branelin.huaxu.imagePicker.ImagePickerActivity;
import com.branelin.huaxu.ui.chat.ChatActivity;
import com.branelin.huaxu.ui.chat.MsgActivity;
import com.branelin.huaxu.ui.my.follow.FollowActivity;
import com.branelin.huaxu.ui.my.follower.FollowerActivity;
import com.branelin.huaxu.ui.my.setting.SettingActivity;
import com.branelin.huaxu.ui.my.setting.editProfile.EditProfileActivity;
import com.branelin.huaxu.ui.post.PostActivity;
import com.branelin.huaxu.ui.user.UserActivity;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile screens, MyActivity and UserActivity, with their post grid
 * (FeedCoverFragment), against the backend stand-in in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();

    @After
    public void reachable() {
        // Runs after every test, failed or not, so the backend is always reachable again before
        // the next one.
        BACKEND.setApiReachable(true);
    }

    private static long id(User user) {
        return Long.parseLong(user.id);
    }

    /** Posts of the user on the server, oldest first; answers their ids. */
    private static List<String> publish(User user, int n) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Each post carries one 100x100 image under the backend's public object-storage
            // address, and the id is read from the "feed" object in publishFeed's answer.
            ids.add(BACKEND.store.publishFeed(id(user), "帖子" + i,
                    "[{\"type\":0,\"url\":\"" + BACKEND.ossPublicUrl() + "p" + i + ".jpg\",\"width\":100,\"height\":100}]",
                    false, false, id(user)).getJSONObject("feed").getString("id"));
        }
        return ids;
    }

    private static FeedCoverFragment grid(FragmentActivity activity) {
        // ViewPager2's FragmentStateAdapter tags its pages "f" + item id.
        Await.until("the grid", () -> activity.getSupportFragmentManager().findFragmentByTag("f0") != null);
        return (FeedCoverFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
    }

    private static List<String> gridIds(FeedCoverFragment fragment) {
        List<String> ids = new ArrayList<>();
        // Ids in the order the grid shows them, newest first.
        for (Feed feed : fragment.adapter.getData()) ids.add(feed.id);
        return ids;
    }

    /** The cell at the position, laid out on screen. */
    private static View cell(RecyclerView cells, int position) {
        cells.scrollToPosition(position);
        Await.until("the cell", () -> cells.findViewHolderForAdapterPosition(position) != null);
        return cells.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean showsText(View view, String text) {
        // isShown also needs every ancestor to be visible, so text inside hidden containers does
        // not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Depth-first search through the children; it stops at the first match.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String count(View wrapper) {
        // The number is the first child of the wrapper, read as a TextView.
        return ((TextView) ((ViewGroup) wrapper).getChildAt(0)).getText().toString();
    }

    private static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Consumes the recorded start, so calls made after successive clicks each see their own
        // screen; it is null when nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The listener a finished pull gesture calls.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void myPageShowsSavedUserBadgeAndPagedGridOpeningPosts() {
        User me = TestBackend.logIn(TestBackend.newSession());
        me.followCount = 2;
        me.followerCount = 1;
        me.description = "爱拍照";
        UserManager.saveUser(me);
        // Twelve posts make a first page of ten and a second page of two.
        List<String> posts = publish(me, 12);
        // The page reads the unread count from msg_total for the badge on its avatar.
        Prefs.getInstance().getStore().putInt("msg_total", 3);

        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        ActivityMyBinding b = binding(activity);
        assertTrue(showsText(b.getRoot(), me.name));
        assertTrue(showsText(b.getRoot(), "爱拍照"));
        assertEquals("2", count(b.myTop.followWrapper));
        assertEquals("1", count(b.myTop.followerWrapper));
        assertNotNull(b.myTop.ivAvatar.getDrawable());
        assertEquals(View.VISIBLE, b.myTop.dotMy.getVisibility());
        assertEquals("3", b.myTop.dotMy.getText().toString());

        // Newest first, ten a page; scrolling to the end loads the rest.
        FeedCoverFragment fragment = grid(activity);
        Await.until("the first page", () -> fragment.adapter.getData().size() == 10);
        // The newest post, index 11, comes first.
        assertEquals(posts.get(11), fragment.adapter.getData().get(0).id);
        RecyclerView cells = fragment.binding.refreshView.recyclerView;
        // A page that fails marks the footer failed; a tap on it asks again.
        BACKEND.setApiReachable(false);
        cells.scrollToPosition(fragment.adapter.getItemCount() - 1);
        Await.until("the failed page",
                () -> fragment.adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        BACKEND.setApiReachable(true);
        // The footer is the last item; tapping it asks for the page again, now that the API is
        // back.
        cell(cells, fragment.adapter.getItemCount() - 1).performClick();
        Await.until("the second page", () -> fragment.adapter.getData().size() == 12);
        // The oldest post, index 0, ends up at the grid's last index, 11.
        assertEquals(posts.get(0), fragment.adapter.getData().get(11).id);

        cell(cells, 0).performClick();
        // A cell opens PostActivity and passes its post as the "feed" parcelable.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(posts.get(11), ((Feed) intent.getParcelableExtra("feed")).id);
    }

    @Test
    public void myGridFollowsPublishUpdateDeleteRefreshAndHeaderReloads() throws Exception {
        User me = TestBackend.logIn(TestBackend.newSession());
        List<String> posts = publish(me, 3);
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        FeedCoverFragment fragment = grid(activity);
        Await.until("the posts", () -> fragment.adapter.getData().size() == 3);
        // The grid's view is made again while the page stays: each event is still handled once.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        Await.until("the posts again", () -> fragment.adapter.getData().size() == 3);

        String added = publish(me, 1).get(0);
        // The event carries the full Feed parsed from the store's JSON, and the grid puts it at
        // the top right away, so no wait is needed.
        LiveEventBus.get("feed_publish_success").post(JSON.parseObject(
                BACKEND.store.fetchFeed(Long.parseLong(added), id(me)).toJSONString(), Feed.class));
        assertEquals(added, fragment.adapter.getData().get(0).id);
        assertEquals(4, fragment.adapter.getData().size());

        // After the insert the order is added, p2, p1, p0, so posts.get(1) sits at index 2.
        Feed changed = JSON.parseObject(
                BACKEND.store.fetchFeed(Long.parseLong(posts.get(1)), id(me)).toJSONString(), Feed.class);
        changed.text = "改过的";
        LiveEventBus.get("feed_update").post(changed);
        assertEquals("改过的", fragment.adapter.getData().get(2).text);

        // A deleted post leaves the grid, which reloads from the first page.
        Feed deleted = JSON.parseObject(
                BACKEND.store.fetchFeed(Long.parseLong(posts.get(0)), id(me)).toJSONString(), Feed.class);
        BACKEND.store.deleteFeed(Long.parseLong(posts.get(0)));
        // The delete event makes the grid reload from page one, and the test waits for the deleted
        // id to be gone: 4 minus 1 leaves 3.
        LiveEventBus.get("delete_feed").post(deleted);
        Await.until("the reload", () -> !gridIds(fragment).contains(posts.get(0)));
        assertEquals(3, fragment.adapter.getData().size());

        // Pulling down replaces the list with the server's first page.
        String later = publish(me, 1).get(0);
        // The pull replaces the list with the server's first page: the later post on top, 4 in
        // all.
        pullToRefresh(fragment.binding.refreshView.swipeRefreshLayout);
        Await.until("the refresh", () -> gridIds(fragment).contains(later));
        assertEquals(4, fragment.adapter.getData().size());
        assertEquals(later, fragment.adapter.getData().get(0).id);

        me.name = "新名字";
        UserManager.saveUser(me);
        // refresh_user makes the header read the saved user again and show the new name.
        LiveEventBus.get("refresh_user").post("");
        Await.until("the new name", () -> showsText(((ActivityMyBinding) binding(activity)).getRoot(), "新名字"));

        ActivityMyBinding b = binding(activity);
        assertEquals(View.GONE, b.myTop.dotMy.getVisibility());
        // msg_counting makes the page read msg_total again, so the badge appears with 5.
        Prefs.getInstance().getStore().putInt("msg_total", 5);
        LiveEventBus.get("msg_counting").post(1);
        assertEquals(View.VISIBLE, b.myTop.dotMy.getVisibility());
        assertEquals("5", b.myTop.dotMy.getText().toString());
    }

    @Test
    public void myPageWithoutPostsOffersPublishing() {
        TestBackend.logIn(TestBackend.newSession());
        // A stored count of zero keeps the badge hidden.
        Prefs.getInstance().getStore().putInt("msg_total", 0);
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals(View.GONE, ((ActivityMyBinding) binding(activity)).myTop.dotMy.getVisibility());

        FeedCoverFragment fragment = grid(activity);
        // No posts leave the adapter showing its empty view, and the refresh indicator has
        // stopped.
        Await.until("the empty view", fragment.adapter::hasEmptyView);
        assertFalse(fragment.binding.refreshView.swipeRefreshLayout.isRefreshing());
        // The publish button inside the empty view opens the image picker.
        fragment.adapter.getEmptyLayout().findViewById(R.id.btn_publish).performClick();
        assertEquals(ImagePickerActivity.class.getName(), started(activity));
    }

    @Test
    public void myPageButtonsOpenTheirScreens() {
        TestBackend.logIn(TestBackend.newSession());
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        ActivityMyBinding b = binding(activity);

        // Each click starts one screen, and started takes that start off the queue before the next
        // click.
        assertEquals(View.VISIBLE, b.myToolbar.settingButton.getVisibility());
        b.myToolbar.settingButton.performClick();
        assertEquals(SettingActivity.class.getName(), started(activity));
        b.myTop.followWrapper.performClick();
        assertEquals(FollowActivity.class.getName(), started(activity));
        b.myTop.followerWrapper.performClick();
        assertEquals(FollowerActivity.class.getName(), started(activity));
        b.myTop.ivAvatar.performClick();
        assertEquals(EditProfileActivity.class.getName(), started(activity));
        assertEquals(View.VISIBLE, b.myTop.rootMsgBtn.getVisibility());
        b.myTop.btnChat.performClick();
        assertEquals(ChatActivity.class.getName(), started(activity));
        // The toolbar's back button finishes the page.
        b.myToolbar.backBtn.btnBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userPageShowsTheirPostsTogglesFollowAndOpensMessages() {
        User me = TestBackend.logIn(TestBackend.newSession());
        JSONObject otherSession = TestBackend.newSession();
        // The other user is parsed from the "user" JSON of that user's session.
        User other = JSON.parseObject(otherSession.getString("user"), User.class);
        List<String> posts = publish(other, 2);

        UserActivity activity = Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("user", other)).setup().get();
        ActivityMyBinding b = binding(activity);
        assertTrue(showsText(b.getRoot(), other.name));
        // Another user's page shows the follow box but hides my messages and settings.
        assertEquals(View.VISIBLE, b.myTop.followBox.getVisibility());
        // My own chat list and settings are not another user's.
        assertEquals(View.GONE, b.myTop.rootMsgBtn.getVisibility());
        assertEquals(View.GONE, b.myToolbar.settingButton.getVisibility());

        FeedCoverFragment fragment = grid(activity);
        Await.until("their posts", () -> fragment.adapter.getData().size() == 2);
        // Their newer post, index 1, comes first.
        assertEquals(posts.get(1), fragment.adapter.getData().get(0).id);

        // Not followed yet: the follow label on the theme colour.
        int theme = activity.getColor(R.color.theme);
        // The follow state loads asynchronously and paints the theme tint when the user is not
        // followed yet.
        Await.until("the follow state", () -> b.myTop.btnFollow.getBackgroundTintList() != null
                && b.myTop.btnFollow.getBackgroundTintList().getDefaultColor() == theme);
        assertEquals("关注", b.myTop.btnFollow.getText().toString());

        b.myTop.btnFollow.performClick();
        // The label changes once the server answers; the button is enabled again, the follow is
        // stored, their follower count shows 1 and my followCount is 1.
        Await.until("followed", () -> "已关注".equals(b.myTop.btnFollow.getText().toString()));
        assertTrue(b.myTop.btnFollow.isEnabled());
        assertTrue(BACKEND.store.checkFollow(id(me), id(other)));
        Await.until("their follower count", () -> "1".equals(count(b.myTop.followerWrapper)));
        assertEquals(1, UserManager.getInstance().getUser().followCount);

        // A second click unfollows, and both counts go back to 0.
        b.myTop.btnFollow.performClick();
        Await.until("unfollowed", () -> "关注".equals(b.myTop.btnFollow.getText().toString()));
        assertFalse(BACKEND.store.checkFollow(id(me), id(other)));
        Await.until("their follower count", () -> "0".equals(count(b.myTop.followerWrapper)));
        assertEquals(0, UserManager.getInstance().getUser().followCount);

        // The message button opens MsgActivity with that user as the "user" parcelable.
        b.myTop.btnMsg.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(other.id, ((User) intent.getParcelableExtra("user")).id);
    }

    @Test
    public void gridCellsKeepTheMediaShapeAndMarkWhatKindOfPostTheyAre() {
        User me = TestBackend.logIn(TestBackend.newSession());
        String url = BACKEND.ossPublicUrl();
        // Three posts, oldest first: one of unknown size, two images whose first is 100x200, and a
        // 200x100 video with both flags true; the grid shows them newest first.
        BACKEND.store.publishFeed(id(me), "未知尺寸", "[{\"type\":0,\"url\":\"" + url + "c.jpg\","
                + "\"width\":0,\"height\":0}]", false, false, id(me));
        String images = BACKEND.store.publishFeed(id(me), "两张", "[{\"type\":0,\"url\":\"" + url + "a.jpg\","
                + "\"width\":100,\"height\":200},{\"type\":0,\"url\":\"" + url + "b.jpg\",\"width\":100,"
                + "\"height\":100}]", false, false, id(me)).getJSONObject("feed").getString("id");
        String video = BACKEND.store.publishFeed(id(me), "视频", "[{\"type\":1,\"url\":\"" + url + "v.mp4\","
                + "\"poster\":\"" + url + "v.jpg\",\"width\":200,\"height\":100}]", true, true, id(me))
                .getJSONObject("feed").getString("id");

        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        FeedCoverFragment fragment = grid(activity);
        Await.until("the posts", () -> fragment.adapter.getData().size() == 3);
        assertEquals(video, fragment.adapter.getData().get(0).id);
        assertEquals(images, fragment.adapter.getData().get(1).id);
        RecyclerView cells = fragment.binding.refreshView.recyclerView;

        View videoCell = cell(cells, 0);
        // The video cell shows the play icon and no layer icon, and with both flags true it also
        // shows the GPS-hidden and anonymous icons.
        assertEquals(View.VISIBLE, videoCell.findViewById(R.id.icon_play).getVisibility());
        assertEquals(View.GONE, videoCell.findViewById(R.id.icon_layer).getVisibility());
        assertEquals(View.VISIBLE, videoCell.findViewById(R.id.icon_gps_hidden).getVisibility());
        assertEquals(View.VISIBLE, videoCell.findViewById(R.id.icon_anonymous).getVisibility());
        View videoCover = videoCell.findViewById(R.id.iv_cover);
        // The 200x100 video keeps its shape: height is half the width, for example 540 wide gives
        // 270 tall.
        assertEquals(videoCover.getLayoutParams().width / 2, videoCover.getLayoutParams().height);

        View imagesCell = cell(cells, 1);
        // The image post shows the layer icon instead, and with both flags false the other two
        // icons stay hidden.
        assertEquals(View.GONE, imagesCell.findViewById(R.id.icon_play).getVisibility());
        assertEquals(View.VISIBLE, imagesCell.findViewById(R.id.icon_layer).getVisibility());
        assertEquals(View.GONE, imagesCell.findViewById(R.id.icon_gps_hidden).getVisibility());
        assertEquals(View.GONE, imagesCell.findViewById(R.id.icon_anonymous).getVisibility());
        // The first media's shape: 100x200 is twice as tall as the column is wide.
        View imagesCover = imagesCell.findViewById(R.id.iv_cover);
        assertEquals(imagesCover.getLayoutParams().width * 2, imagesCover.getLayoutParams().height);
        // A media of unknown size (width 0) gets a square cell.
        View unknownCover = cell(cells, 2).findViewById(R.id.iv_cover);
        assertEquals(unknownCover.getLayoutParams().width, unknownCover.getLayoutParams().height);
    }

    @Test
    public void recreatedUserPageShowsTheSameUsersGrid() {
        TestBackend.logIn(TestBackend.newSession());
        User other = JSON.parseObject(TestBackend.newSession().getString("user"), User.class);
        String post = publish(other, 1).get(0);
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("user", other)).setup();

        // As on a rotation: the system makes the grid again from the saved state.
        controller.recreate();
        FeedCoverFragment fragment = grid(controller.get());
        Await.until("their post", () -> fragment.adapter != null && fragment.adapter.getData().size() == 1);
        assertEquals(post, fragment.adapter.getData().get(0).id);
    }

    @Test
    public void gridAnswersArrivingAfterThePageClosedAreTakenQuietly() throws Exception {
        TestBackend.logIn(TestBackend.newSession());
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        FeedCoverFragment fragment = grid(controller.get());
        Await.until("the empty view", fragment.adapter::hasEmptyView);
        // The page closes while a reload is on its way: an empty page, then a failure, comes back.
        View empty = fragment.adapter.getEmptyLayout().getChildAt(0);
        pullToRefresh(fragment.binding.refreshView.swipeRefreshLayout);
        controller.pause().stop().destroy();
        Await.until("the empty page", () -> fragment.adapter.getEmptyLayout().getChildAt(0) != empty);

        ActivityController<MyActivity> again = Robolectric.buildActivity(MyActivity.class).setup();
        FeedCoverFragment failing = grid(again.get());
        Await.until("the empty view", failing.adapter::hasEmptyView);
        // The second run turns the API off, so the reload fails after the page is gone and its
        // toast must still appear.
        BACKEND.setApiReachable(false);
        pullToRefresh(failing.binding.refreshView.swipeRefreshLayout);
        again.pause().stop().destroy();
        Await.until("the failure", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ownUserPageHidesActionsAndFollowingSomeoneGoneShowsServerMessage() {
        User me = TestBackend.logIn(TestBackend.newSession());
        UserActivity own = Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("user", me)).setup().get();
        ActivityMyBinding ownBinding = binding(own);
        // On my own page through UserActivity, the follow box, messages and settings are all
        // hidden.
        assertEquals(View.GONE, ownBinding.myTop.followBox.getVisibility());
        assertEquals(View.GONE, ownBinding.myTop.rootMsgBtn.getVisibility());
        assertEquals(View.GONE, ownBinding.myToolbar.settingButton.getVisibility());

        JSONObject otherSession = TestBackend.newSession();
        User other = JSON.parseObject(otherSession.getString("user"), User.class);
        UserActivity activity = Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("user", other)).setup().get();
        ActivityMyBinding b = binding(activity);
        int theme = activity.getColor(R.color.theme);
        Await.until("the follow state", () -> b.myTop.btnFollow.getBackgroundTintList() != null
                && b.myTop.btnFollow.getBackgroundTintList().getDefaultColor() == theme);

        // The other user closes the account while the page is open.
        BACKEND.store.deleteAccount(id(other));
        b.myTop.btnFollow.performClick();
        Await.until("the server's answer", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the error the button is enabled again, its label is unchanged, and both counts
        // stay at 0.
        assertTrue(b.myTop.btnFollow.isEnabled());
        assertEquals("关注", b.myTop.btnFollow.getText().toString());
        assertEquals("0", count(b.myTop.followerWrapper));
        assertEquals(0, UserManager.getInstance().getUser().followCount);
    }
}
