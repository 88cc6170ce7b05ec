/*
 * Robolectric tests of BubbleActivity's feed against an in-process backend, whose store the tests
 * write to directly to set up users, follows, posts, comments and replies, and read back to check
 * what the app sent. Each test makes fresh sessions, logs one in, opens the activity and waits
 * with Await.until for the network answers. It then drives rows, popups and menus through helpers:
 * row() scrolls to a position and lays it out, more() and menu() open the post and comment menus
 * and check their labels, tap() clicks a visible label, and idle() and settle() run the main
 * looper. The backend is static and shared across tests, so each test works only with the sessions
 * and posts it creates itself. One test also binds the MQTT service and keeps an observer
 * subscribed, releasing both in a finally block.
 */
package com.branelin.huaxu.ui.bubble;

import static com.branelin.huaxu.Screens.binding;
import static com.branelin.huaxu.Popups.popup;
import static com.branelin.huaxu.Popups.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.UserManager;
import app.media.ScreenUtil;
import app.player.ExoPlayerHolder;
import app.player.MediaPlayerManager;
import common.app.core.mqtt.MqttCallbackListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branelin.huaxu.Await;
import com.branelin.huaxu.R;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.TestMqtt;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.common.CommentPopup;
import com.branelin.huaxu.common.ListPlayerView;
import com.branelin.huaxu.common.photo.lantern.LanternFragment;
import com.branelin.huaxu.common.report.ReportPopup;
import com.branelin.huaxu.databinding.ActivityBubbleBinding;
import com.branelin.huaxu.databinding.CommentPopupBinding;
import com.branelin.huaxu.databinding.EdittextBottomPopupBinding;
import com.branelin.huaxu.databinding.ReportPopupBinding;
import com.branelin.huaxu.mqtt.MQTTService;
import com.branelin.huaxu.ui.login.LoginNavActivity;
import com.branelin.huaxu.ui.my.UserAdapter;
import com.branelin.huaxu.ui.post.CommentAdapter;
import com.branelin.huaxu.ui.post.EditTextBottomPopup;
import com.branelin.huaxu.ui.user.UserActivity;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.button.MaterialButton;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * The feed's jobs through BubbleActivity and its popups, with the backend in-process: a logged-in
 * user who follows an author.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();

    /**
     * Set by connectMqtt and released in the finally block of the test that uses it; an instance
     * field, so each test starts without one.
     */
    private ServiceController<MqttService> mqttService;

    /** A new session of the user (with newSession's password), the user as the backend has it now. */
    private static JSONObject again(JSONObject session) {
        // Logs in again by phone with the same md5 password that newSession uses, so the returned
        // session carries the user's counts as they are now, including follows made after the
        // first login.
        return BACKEND.store.loginByPwd(session.getJSONObject("user").getString("phone"), TestBackend.md5("abc123"));
    }

    private static long id(JSONObject session) {
        // The store returns ids as strings inside the user object; the store's methods take them
        // as long.
        return Long.parseLong(session.getJSONObject("user").getString("id"));
    }

    private static JSONObject media(int type, int width, int height) {
        JSONObject m = new JSONObject();
        m.put("type", type);
        // nanoTime makes each media URL distinct; type 0 gets a .jpg name and any other type a
        // .mp4.
        m.put("url", BACKEND.ossPublicUrl() + "m/" + System.nanoTime() + (type == 0 ? ".jpg" : ".mp4"));
        m.put("poster", BACKEND.ossPublicUrl() + "m/poster.jpg");
        m.put("width", width);
        m.put("height", height);
        m.put("longitude", 116.39);
        m.put("latitude", 39.9);
        return m;
    }

    /** A feed of the user with the given number of images (or one video when images is 0). */
    private static String publish(long userId, String text, int images) {
        JSONArray list = new JSONArray();
        // images of 0 gives one 1280x720 video (type 1); any positive count gives that many
        // 800x600 images and no video, for example 2 gives two images.
        if (images == 0) {
            list.add(media(1, 1280, 720));
        }
        for (int i = 0; i < images; i++) {
            list.add(media(0, 800, 600));
        }
        // Returns the new feed's id as the string the store puts in the response's feed object.
        return BACKEND.store.publishFeed(userId, text, list.toJSONString(), false, false, userId)
                .getJSONObject("feed").getString("id");
    }

    private static BubbleActivity openBubble() {
        // Built with no intent; setup() runs the full start-up, so loading begins before the test
        // waits.
        return Robolectric.buildActivity(BubbleActivity.class).setup().get();
    }

    private static FeedGridAdapter feeds(BubbleActivity activity) {
        ActivityBubbleBinding b = binding(activity);
        // The feed adapter lives on the list inside the nested refresh layout binding.
        return (FeedGridAdapter) b.refreshViewBinding.recyclerView.getAdapter();
    }

    /** The row of the feed at the position, laid out on screen. */
    private static View row(BubbleActivity activity, int position) {
        RecyclerView list = ((ActivityBubbleBinding) binding(activity)).refreshViewBinding.recyclerView;
        // Scrolling only requests a layout; idle() runs it, after which the holder for the
        // position exists and its row can be read.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Setup: my own post, a stranger's post, then 19 posts by the followed author with i % 3
     * images each, so post 3, 6, ... 18 are videos. The followed feed holds 19 + 1 = 20 posts, and
     * the stranger's is left out.
     */
    @Test
    public void feedListsFollowedPostsAndPagesWithRefreshAndLoadMore() {
        JSONObject mine = TestBackend.newSession();
        JSONObject other = TestBackend.newSession();
        long author = id(other);
        BACKEND.store.follow(id(mine), author);
        publish(id(mine), "我自己的", 1);
        publish(id(TestBackend.newSession()), "不认识的人", 1);
        for (int i = 1; i <= 19; i++) {
            publish(author, "第" + i + "条", i % 3);
        }
        TestBackend.logIn(mine);
        BubbleActivity activity = openBubble();
        FeedGridAdapter adapter = feeds(activity);

        // A page holds 10 posts, newest first, so the first page is posts 19 down to 10.
        Await.until("the first page", () -> adapter.getData().size() == 10);
        // The adapter checks 50 ms after a first page whether it fills the screen.
        settle();
        View first = row(activity, 0);
        // Post 19 was published last, so it heads the list.
        assertEquals("第19条", text(first, R.id.tv_text));
        assertEquals(other.getJSONObject("user").getString("name"), text(first, R.id.tv_name));
        assertEquals("刚刚", text(first, R.id.tv_date));
        assertEquals("0", text(first, R.id.btn_like));
        assertEquals("0", text(first, R.id.btn_comment));
        // 19 % 3 = 1 image: a grid of one; 18 % 3 = 0: a video.
        RecyclerView grid = first.findViewById(R.id.rv_media);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, first.findViewById(R.id.list_player_view).getVisibility());
        View video = row(activity, 1);
        assertEquals("第18条", text(video, R.id.tv_text));
        assertEquals(View.VISIBLE, video.findViewById(R.id.list_player_view).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.rv_media).getVisibility());

        // Scrolling to the end (the load-more row) appends the second page. It is full, so the
        // end asks once more and the empty third page ends the list.
        row(activity, adapter.getItemCount() - 1);
        Await.until("the second page", () -> adapter.getData().size() == 20);
        // Index 18 holds post 1, the author's oldest, and index 19 my own post, published before
        // all of them.
        assertEquals("第1条", adapter.getData().get(18).text);
        // My own posts are in the feed too; those of people I do not follow are not.
        assertEquals("我自己的", adapter.getData().get(19).text);
        row(activity, adapter.getItemCount() - 1);
        Await.until("the empty third page", () -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(20, adapter.getData().size());
        // Three requests were made (two full pages and the empty third), so the page number stands
        // at 3.
        assertEquals(3, activity.paging.pageNum);

        // A new post, then pull to refresh: the first page again, the new post on top.
        publish(author, "新的", 1);
        ActivityBubbleBinding b = binding(activity);
        // Calls the refresh listener directly; see pullToRefresh.
        pullToRefresh(b.refreshViewBinding.swipeRefreshLayout);
        Await.until("the refreshed page", () -> "新的".equals(adapter.getData().get(0).text));
        // Refresh replaces the list with a single first page of 10 rather than adding to the 20
        // already shown.
        assertEquals(10, adapter.getData().size());
    }

    @Test
    public void withNoUserTheLoginOpensAndTheScreenCloses() {
        // With no user, only create is run; the login screen's start is read from the
        // application's shadow, which records starts from any context.
        UserManager.getInstance().clearUser();
        BubbleActivity activity = Robolectric.buildActivity(BubbleActivity.class).create().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginNavActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Neither session follows anyone or has posts, so the feed is empty and the recommendation
     * list is shown instead.
     */
    @Test
    public void withNoFollowedPostsRecommendedUsersShowAndFollowRemovesTheRow() {
        JSONObject mine = TestBackend.newSession();
        JSONObject other = TestBackend.newSession();
        TestBackend.logIn(mine);
        BubbleActivity activity = openBubble();
        ActivityBubbleBinding b = binding(activity);

        // The recommendation adapter may be set only once the answer comes, so the wait checks
        // both that it exists and that it has rows.
        Await.until("the recommended users", () -> b.recommendList.getAdapter() != null
                && b.recommendList.getAdapter().getItemCount() > 0);
        idle();
        assertEquals(View.GONE, b.refreshViewBinding.swipeRefreshLayout.getVisibility());
        assertEquals(View.VISIBLE, b.recommendRoot.getVisibility());
        // The newest account comes first; I am not among them.
        UserAdapter users = (UserAdapter) b.recommendList.getAdapter();
        // The other session was created after mine, so it is the newest account and comes first.
        assertEquals(other.getJSONObject("user").getString("id"), users.getItem(0).id);
        for (User u : users.getData()) {
            assertNotEquals(String.valueOf(id(mine)), u.id);
        }
        int before = users.getItemCount();
        View first = b.recommendList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(other.getJSONObject("user").getString("name"), text(first, R.id.userName));
        View follow = first.findViewById(R.id.btn_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());

        follow.performClick();
        // The followed user's row is removed, so the count drops by exactly one.
        Await.until("the follow", () -> users.getItemCount() == before - 1);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(BACKEND.store.checkFollow(id(mine), id(other)));
        // The locally stored user's follow count is raised too, from 0 to 1.
        assertEquals(1, UserManager.getInstance().getUser().followCount);

        // The followed user has no posts: next time the recommendations come again, without them.
        ActivityBubbleBinding again = binding(openBubble());
        Await.until("the recommended users again", () -> again.recommendList.getAdapter() != null
                && again.recommendList.getAdapter().getItemCount() > 0);
        for (User u : ((UserAdapter) again.recommendList.getAdapter()).getData()) {
            assertNotEquals(other.getJSONObject("user").getString("id"), u.id);
        }
    }

    @Test
    public void answersForADeletedPostShowTheirMessageAndChangeNothing() {
        JSONObject mine = TestBackend.newSession();
        long author = id(TestBackend.newSession());
        BACKEND.store.follow(id(mine), author);
        long feedId = Long.parseLong(publish(author, "马上删除", 1));
        TestBackend.logIn(mine);
        BubbleActivity activity = openBubble();
        Await.until("the feed", () -> feeds(activity).getData().size() == 1);
        // The post is deleted only after it has loaded, so the row still shows it while the
        // backend answers each action with an error.
        BACKEND.store.deleteFeed(feedId);

        MaterialButton like = row(activity, 0).findViewById(R.id.btn_like);
        like.performClick();
        Await.until("the like's answer", () -> "帖子不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        // The failed like changes neither the count on the button nor the item's liked flag.
        assertEquals("0", like.getText().toString());
        assertFalse(feeds(activity).getItem(0).ugc.hasLiked);

        row(activity, 0).findViewById(R.id.btn_comment).performClick();
        CommentPopup popup = popup(activity, CommentPopup.class);
        Await.until("the comments' answer", () -> "查询评论发生错误！".equals(ShadowToast.getTextOfLatestToast()));
        CommentPopupBinding p = DataBindingUtil.getBinding(popup.getPopupImplView());
        // After the failed comment query the refresh spinner is stopped rather than left running.
        assertFalse(p.swipeLayout.isRefreshing());
        p.commentBtn.performClick();
        EditTextBottomPopup edit = popup(activity, EditTextBottomPopup.class);
        edit.commentInput.setText("还在吗");
        // The like's earlier toast has the same text as the answer awaited below, so it is
        // cleared; without this the wait would pass at once.
        ShadowToast.reset();
        edit.sendButton.performClick();
        Await.until("the comment's answer", () -> "帖子不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        // The text stays for another try, and the count is unchanged.
        assertTrue(edit.isAttachedToWindow());
        assertEquals("还在吗", edit.getComment());
        assertEquals("共0条评论", p.commentTip.getText().toString());
    }

    @Test
    public void likeTogglesHeartAndCountAndTheBackendKeepsIt() {
        JSONObject mine = TestBackend.newSession();
        long author = id(TestBackend.newSession());
        BACKEND.store.follow(id(mine), author);
        String feedId = publish(author, "喜欢吗", 1);
        // The author likes the post first, so it opens with a count of 1 and my like makes it 2.
        BACKEND.store.toggleLike(author, Long.parseLong(feedId));
        TestBackend.logIn(mine);
        BubbleActivity activity = openBubble();
        Await.until("the feed", () -> feeds(activity).getData().size() == 1);
        MaterialButton like = row(activity, 0).findViewById(R.id.btn_like);
        assertEquals("1", like.getText().toString());
        // Both colors are resolved from resources so the icon tint can be compared before and
        // after each toggle.
        int plain = activity.getResources().getColor(R.color.font_sub);
        int liked = activity.getResources().getColor(R.color.theme);
        assertEquals(plain, like.getIconTint().getDefaultColor());

        like.performClick();
        Await.until("the like", () -> "2".equals(like.getText().toString()));
        assertEquals(liked, like.getIconTint().getDefaultColor());
        assertTrue(BACKEND.store.fetchFeed(Long.parseLong(feedId), id(mine)).getJSONObject("ugc").getBooleanValue("hasLiked"));

        like.performClick();
        Await.until("the unlike", () -> "1".equals(like.getText().toString()));
        assertEquals(plain, like.getIconTint().getDefaultColor());
        JSONObject ugc = BACKEND.store.fetchFeed(Long.parseLong(feedId), id(mine)).getJSONObject("ugc");
        assertFalse(ugc.getBooleanValue("hasLiked"));
        // Unliking removes only my like; the author's stays, so the count is back to 1.
        assertEquals(1, ugc.getIntValue("likeCount"));
    }

    @Test
    public void commentPopupPagesAddsCommentsAndRepliesDeletesAndReports() {
        JSONObject mine = TestBackend.newSession();
        JSONObject other = TestBackend.newSession();
        long me = id(mine);
        long author = id(other);
        BACKEND.store.follow(me, author);
        long feedId = Long.parseLong(publish(author, "评论我", 1));
        // 10 comments by the author, one of mine, and one reply to mine make 12, which is the
        // count the row shows, so replies count toward it.
        for (int i = 1; i <= 10; i++) {
            BACKEND.store.addComment(author, feedId, "评论" + i, null);
        }
        String myComment = BACKEND.store.addComment(me, feedId, "我的评论", null).getString("id");
        BACKEND.store.addReply(author, feedId, Long.parseLong(myComment), me, "回复你", null);
        TestBackend.logIn(mine);
        BubbleActivity activity = openBubble();
        Await.until("the feed", () -> feeds(activity).getData().size() == 1);
        assertEquals("12", text(row(activity, 0), R.id.btn_comment));

        row(activity, 0).findViewById(R.id.btn_comment).performClick();
        CommentPopup popup = popup(activity, CommentPopup.class);
        CommentPopupBinding p = DataBindingUtil.getBinding(popup.getPopupImplView());
        CommentAdapter comments = (CommentAdapter) p.recyclerView.getAdapter();
        assertEquals("共12条评论", p.commentTip.getText().toString());
        // 11 top-level comments exist, so the first page is 10 of them; mine, added last, is at
        // index 0 with its reply nested.
        Await.until("the first page of comments", () -> comments.getData().size() == 10);
        // Lets pending layout run so the visible-rect check measures the popup's final layout.
        settle();
        // The popup keeps within its height, with the input in sight below the list.
        Rect input = new Rect();
        assertTrue(p.commentBtn.getGlobalVisibleRect(input));
        // A visible rect as tall as the button means the input is not clipped by the popup's
        // height.
        assertEquals(p.commentBtn.getHeight(), input.height());
        assertEquals("我的评论", comments.getItem(0).text);
        assertEquals("回复你", comments.getItem(0).commentReplyList.get(0).text);
        p.recyclerView.scrollToPosition(comments.getItemCount() - 1);
        // The second page holds the remaining single comment, the author's oldest, at index 10.
        Await.until("the second page of comments", () -> comments.getData().size() == 11);
        assertEquals("评论1", comments.getItem(10).text);

        // An empty comment is not sent; a written one comes on top and raises the count.
        p.commentBtn.performClick();
        EditTextBottomPopup edit = popup(activity, EditTextBottomPopup.class);
        assertEquals(View.GONE, DataBindingUtil.<EdittextBottomPopupBinding>getBinding(edit.getPopupImplView())
                .topInfoWrapper.getVisibility());
        // Sending with no text makes no request: the backend's count stays 12 and the popup stays
        // open.
        edit.sendButton.performClick();
        idle();
        assertEquals(12, BACKEND.store.fetchFeed(feedId, null).getJSONObject("ugc").getIntValue("commentCount"));
        assertTrue(edit.isAttachedToWindow());
        edit.commentInput.setText("新评论");
        edit.sendButton.performClick();
        // The new comment is put at the top of the list and the tip goes from 12 to 13.
        Await.until("the new comment", () -> "新评论".equals(comments.getItem(0).text));
        assertEquals("共13条评论", p.commentTip.getText().toString());
        assertFalse(edit.isAttachedToWindow());
        assertEquals(me, Long.parseLong(comments.getItem(0).user.id));

        // "回复" on another's comment adds the reply under it.
        int tenth = indexOf(comments, "评论10");
        // Another user's comment offers reply and report but no delete.
        tap(menu(activity, p.recyclerView, tenth, "回复", "举报"), "回复");
        EditTextBottomPopup reply = popup(activity, EditTextBottomPopup.class);
        EdittextBottomPopupBinding r = DataBindingUtil.getBinding(reply.getPopupImplView());
        assertEquals(View.VISIBLE, r.topInfoWrapper.getVisibility());
        assertEquals("评论10", r.tvContent.getText().toString());
        reply.commentInput.setText("谢谢");
        reply.sendButton.performClick();
        Await.until("the reply", () -> comments.getItem(tenth).commentReplyList.size() == 1);
        // The reply raises the tip from 13 to 14, as comments did.
        assertEquals("共14条评论", p.commentTip.getText().toString());
        p.recyclerView.scrollToPosition(tenth);
        idle();
        RecyclerView replies = p.recyclerView.findViewHolderForAdapterPosition(tenth).itemView
                .findViewById(R.id.inner_recyclerView);
        assertEquals(1, replies.getAdapter().getItemCount());
        // Reads the backend's record at the same index, with 100 per page so every comment is on
        // one page; this relies on the backend and the list having the same order.
        assertEquals(1, BACKEND.store.commentList(feedId, 1, 100, null).getJSONArray("record")
                .getJSONObject(tenth).getJSONArray("commentReplyList").size());

        // "删除" on my comment, after confirming: it goes with its reply, the count by what the backend removed.
        int mineAt = indexOf(comments, "我的评论");
        tap(menu(activity, p.recyclerView, mineAt, "回复", "删除"), "删除");
        tap(popup(activity, ConfirmPopupView.class), "确定");
        Await.until("the deletion", () -> indexOf(comments, "我的评论") < 0);
        assertEquals("共12条评论", p.commentTip.getText().toString());
        // The backend's total counts top-level comments only: 10 of the author's plus the new one
        // make 11.
        assertEquals(11, BACKEND.store.commentList(feedId, 1, 100, null).getIntValue("total"));

        // "举报" on another's comment opens the report popup.
        tap(menu(activity, p.recyclerView, indexOf(comments, "评论9"), "回复", "举报"), "举报");
        assertNotNull(popup(activity, ReportPopup.class));
    }

    @Test
    public void replyMenuRepliesToAReplyDeletesMineAndReportsAnother() {
        JSONObject mine = TestBackend.newSession();
        JSONObject other = TestBackend.newSession();
        long me = id(mine);
        long author = id(other);
        BACKEND.store.follow(me, author);
        long feedId = Long.parseLong(publish(author, "回复的回复", 1));
        // My comment, a reply from the author to me (its id kept as toMe), then my reply back to
        // the author.
        long comment = Long.parseLong(BACKEND.store.addComment(me, feedId, "我的评论", null).getString("id"));
        String toMe = BACKEND.store.addReply(author, feedId, comment, me, "回复你", null).getString("id");
        BACKEND.store.addReply(me, feedId, comment, author, "我的回复", null);
        TestBackend.logIn(mine);
        BubbleActivity activity = openBubble();
        Await.until("the feed", () -> feeds(activity).getData().size() == 1);
        row(activity, 0).findViewById(R.id.btn_comment).performClick();
        CommentPopupBinding p = DataBindingUtil.getBinding(popup(activity, CommentPopup.class).getPopupImplView());
        Await.until("the comment", () -> p.recyclerView.getAdapter().getItemCount() > 0);
        idle();
        RecyclerView replies = p.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inner_recyclerView);
        // Both replies show under the comment; the one at 1 belongs to the author, so its menu
        // offers reply and report.
        assertEquals(2, replies.getAdapter().getItemCount());

        // Another's reply: "回复" answers its author.
        tap(menu(activity, replies, 1, "回复", "举报"), "回复");
        EditTextBottomPopup edit = popup(activity, EditTextBottomPopup.class);
        String name = other.getJSONObject("user").getString("name");
        // Replying to a reply addresses its author in the hint and quotes the reply's text above
        // the input.
        assertEquals("回复@" + name, edit.commentInput.getHint().toString());
        assertEquals("回复你", DataBindingUtil.<EdittextBottomPopupBinding>getBinding(edit.getPopupImplView())
                .tvContent.getText().toString());
        edit.commentInput.setText("好的");
        edit.sendButton.performClick();
        Await.until("the reply to the reply", () -> replies.getAdapter().getItemCount() == 3);
        assertFalse(edit.isAttachedToWindow());
        JSONArray kept = BACKEND.store.commentList(feedId, 1, 10, null).getJSONArray("record")
                .getJSONObject(0).getJSONArray("commentReplyList");
        // The backend lists the new reply first and records the author as its addressee.
        assertEquals("好的", kept.getJSONObject(0).getString("text"));
        assertEquals(String.valueOf(author), kept.getJSONObject(0).getString("toUserId"));

        // My own reply: only "删除", after confirming.
        tap(menu(activity, replies, 0, "删除"), "删除");
        tap(popup(activity, ConfirmPopupView.class), "确定");
        Await.until("the reply's deletion", () -> replies.getAdapter().getItemCount() == 2);
        assertEquals(2, BACKEND.store.commentList(feedId, 1, 10, null).getJSONArray("record")
                .getJSONObject(0).getJSONArray("commentReplyList").size());

        // "举报" on another's reply reports that reply.
        tap(menu(activity, replies, 0, "回复", "举报"), "举报");
        RecyclerView reasons = DataBindingUtil.<ReportPopupBinding>getBinding(
                popup(activity, ReportPopup.class).getPopupImplView()).recyclerView;
        // The reason's position becomes the report type: position 3 is sent as "3".
        reason(reasons, 3).performClick();
        tap(popup(activity, ConfirmPopupView.class), "确定");
        Await.until("the report", () -> BACKEND.store.reportsOf(String.valueOf(me)).size() == 1);
        Map<String, String> sent = BACKEND.store.reportsOf(String.valueOf(me)).get(0);
        assertEquals("3", sent.get("type"));
        // A report on a reply carries the reply's id in commentReplyId.
        assertEquals(toMe, sent.get("commentReplyId"));

        // A reply under a comment deleted meanwhile shows the backend's answer.
        BACKEND.store.deleteComment(comment);
        tap(menu(activity, replies, 0, "回复", "举报"), "回复");
        EditTextBottomPopup late = popup(activity, EditTextBottomPopup.class);
        late.commentInput.setText("还在吗");
        late.sendButton.performClick();
        Await.until("the reply's answer", () -> "评论不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportPopupConfirmsEachReasonAndAsksTextForOther() {
        JSONObject mine = TestBackend.newSession();
        long author = id(TestBackend.newSession());
        BACKEND.store.follow(id(mine), author);
        String feedId = publish(author, "举报我", 1);
        TestBackend.logIn(mine);
        BubbleActivity activity = openBubble();
        Await.until("the feed", () -> feeds(activity).getData().size() == 1);
        // Another's post shows the follow state and report in its menu.
        more(activity, "举报", "已关注", "举报");
        ReportPopup report = popup(activity, ReportPopup.class);
        RecyclerView reasons = DataBindingUtil.<ReportPopupBinding>getBinding(report.getPopupImplView()).recyclerView;
        String me = String.valueOf(id(mine));

        // Cancelled: nothing is sent.
        reason(reasons, 1).performClick();
        ConfirmPopupView confirm = popup(activity, ConfirmPopupView.class);
        // The confirmation names the chosen reason.
        assertTrue(texts(confirm).stream().anyMatch(t -> "举报色情低俗".equals(t.getText().toString())));
        tap(confirm, "取消");
        // Confirmed: the reason's type, no text, the feed.
        reason(reasons, 0).performClick();
        tap(popup(activity, ConfirmPopupView.class), "确定");
        Await.until("the report", () -> BACKEND.store.reportsOf(me).size() == 1);
        Map<String, String> sent = BACKEND.store.reportsOf(me).get(0);
        assertEquals("0", sent.get("type"));
        assertEquals("", sent.get("content"));
        assertEquals(feedId, sent.get("feedId"));
        // The toast is awaited on its own, since the store may record the report before the toast
        // is shown.
        Await.until("the toast", () -> "举报成功，平台处理中！".equals(ShadowToast.getTextOfLatestToast()));

        // "其他" asks for the text, which is sent with its type.
        reason(reasons, 7).performClick();
        InputConfirmPopupView input = popup(activity, InputConfirmPopupView.class);
        // The input popup's text views include its title and buttons; the editable field is the
        // one EditText among them.
        EditText field = (EditText) texts(input).stream().filter(t -> t instanceof EditText).findFirst().get();
        field.setText("内容不实");
        tap(input, "确定");
        Await.until("the second report", () -> BACKEND.store.reportsOf(me).size() == 2);
        sent = BACKEND.store.reportsOf(me).get(1);
        assertEquals("7", sent.get("type"));
        assertEquals("内容不实", sent.get("content"));
        assertEquals(feedId, sent.get("feedId"));
    }

    /**
     * Scrolls and lays out the reason list the same way row() does for the feed.
     */
    private static View reason(RecyclerView reasons, int position) {
        reasons.scrollToPosition(position);
        idle();
        return reasons.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void moreMenuOnMyPostDeletesAndTogglesAnonymousAndHiddenPlaceWhichIsPublished() throws Exception {
        JSONObject mine = TestBackend.newSession();
        long me = id(mine);
        long feedId = Long.parseLong(publish(me, "我的动态", 1));
        TestBackend.logIn(mine);
        // Filled from the MQTT client's callback thread while the test thread reads its size,
        // hence a copy-on-write list.
        List<String> hidden = new CopyOnWriteArrayList<>();
        // Connected before the activity opens, so the hide action can publish as soon as it runs.
        MqttClient observer = connectMqtt(hidden);
        try {
            BubbleActivity activity = openBubble();
            Await.until("my feed", () -> feeds(activity).getData().size() == 1);

            // My own post's menu offers delete, anonymous and hidden place, with no follow or
            // report.
            more(activity, "匿名", "删除", "匿名", "隐藏位置");
            assertTrue(texts(popup(activity, ConfirmPopupView.class)).stream()
                    .anyMatch(t -> "确定将这条动态设为匿名吗？".equals(t.getText().toString())));
            tap(popup(activity, ConfirmPopupView.class), "确定");
            // An anonymous post shows the placeholder name in place of mine.
            Await.until("anonymous", () -> "匿名".equals(text(row(activity, 0), R.id.tv_name)));
            assertEquals("已设为匿名", ShadowToast.getTextOfLatestToast());
            assertTrue(BACKEND.store.fetchFeed(feedId, me).getBooleanValue("anonymous"));
            // An anonymous post's avatar opens no profile.
            row(activity, 0).findViewById(R.id.iv_avatar).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());

            // The anonymous entry now reads as its undo, and confirming it brings my name back.
            more(activity, "取消匿名", "删除", "取消匿名", "隐藏位置");
            tap(popup(activity, ConfirmPopupView.class), "确定");
            Await.until("named", () -> mine.getJSONObject("user").getString("name").equals(text(row(activity, 0), R.id.tv_name)));
            assertFalse(BACKEND.store.fetchFeed(feedId, me).getBooleanValue("anonymous"));

            more(activity, "隐藏位置", "删除", "匿名", "隐藏位置");
            tap(popup(activity, ConfirmPopupView.class), "确定");
            Await.until("hidden", () -> row(activity, 0).findViewById(R.id.icon_gps_hidden).getVisibility() == View.VISIBLE);
            assertTrue(BACKEND.store.fetchFeed(feedId, me).getBooleanValue("hiddenGps"));
            // Hiding the place publishes the feed's JSON on "/feed/hide", which the observer
            // parses back into a Feed.
            Await.until("the feed on /feed/hide", () -> hidden.size() == 1);
            Feed published = JSON.parseObject(hidden.get(0), Feed.class);
            assertEquals(String.valueOf(feedId), published.id);
            assertTrue(published.hiddenGps);

            more(activity, "取消隐藏位置", "删除", "匿名", "取消隐藏位置");
            tap(popup(activity, ConfirmPopupView.class), "确定");
            Await.until("shown", () -> row(activity, 0).findViewById(R.id.icon_gps_hidden).getVisibility() == View.GONE);
            assertEquals("已取消隐藏位置", ShadowToast.getTextOfLatestToast());
            assertFalse(BACKEND.store.fetchFeed(feedId, me).getBooleanValue("hiddenGps"));

            // Deleting empties the feed here, and the backend's list of my posts reports a total
            // of 0.
            more(activity, "删除", "删除", "匿名", "隐藏位置");
            tap(popup(activity, ConfirmPopupView.class), "确定");
            Await.until("the deletion", () -> feeds(activity).getData().isEmpty());
            assertEquals(0, BACKEND.store.getFeeds(me, "user", 1, 10, me).getIntValue("total"));
            // Un-hiding published nothing.
            assertEquals(1, hidden.size());
        } finally {
            // Runs even when an assertion fails, so the observer connection and the bound service
            // do not leak into later tests.
            observer.disconnect();
            observer.close();
            TestMqtt.release(mqttService);
        }
    }

    @Test
    public void moreMenuOnAnotherPostTogglesFollowAndOpensReport() {
        JSONObject mine = TestBackend.newSession();
        long me = id(mine);
        long author = id(TestBackend.newSession());
        BACKEND.store.follow(me, author);
        publish(author, "别人的", 1);
        // Logs in with a fresh session because the follow was made after newSession, and the test
        // needs the stored follow count of 1 from the start.
        TestBackend.logIn(again(mine));
        assertEquals(1, UserManager.getInstance().getUser().followCount);
        BubbleActivity activity = openBubble();
        Await.until("the feed", () -> feeds(activity).getData().size() == 1);

        // Tapping the follow-state entry unfollows: the backend drops the follow and the local
        // count falls to 0.
        more(activity, "已关注", "已关注", "举报");
        Await.until("the unfollow", () -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BACKEND.store.checkFollow(me, author));
        assertEquals(0, UserManager.getInstance().getUser().followCount);
        // The same entry follows again, bringing both back to 1.
        more(activity, "已关注", "已关注", "举报");
        Await.until("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(BACKEND.store.checkFollow(me, author));
        assertEquals(1, UserManager.getInstance().getUser().followCount);

        more(activity, "举报", "已关注", "举报");
        assertNotNull(popup(activity, ReportPopup.class));
    }

    @Test
    public void imageOpensTheViewerThereVideoPlaysInRowAndAvatarOpensTheAuthor() {
        JSONObject mine = TestBackend.newSession();
        JSONObject other = TestBackend.newSession();
        long author = id(other);
        BACKEND.store.follow(id(mine), author);
        // The video is published first, so it is older: row 0 is the three-image post and row 1
        // the video.
        publish(author, "视频", 0);
        publish(author, "三张图", 3);
        TestBackend.logIn(mine);
        BubbleActivity activity = openBubble();
        Await.until("the feeds", () -> feeds(activity).getData().size() == 2);

        // The second image of the grid opens the viewer at the second image.
        RecyclerView grid = row(activity, 0).findViewById(R.id.rv_media);
        // Position 1 in the grid is the second image, which the viewer must open at.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        idle();
        LanternFragment viewer = (LanternFragment) activity.getSupportFragmentManager().findFragmentByTag(LanternFragment.TAG);
        assertNotNull(viewer);
        // Gives the pager time to settle on the requested page before it is read.
        settle();
        assertEquals(1, viewer.binding.viewPager2.getCurrentItem());
        assertEquals(3, viewer.binding.viewPager2.getAdapter().getItemCount());
        viewer.dismiss();
        idle();

        // The video row on screen plays in its row.
        View videoRow = row(activity, 1);
        ListPlayerView player = videoRow.findViewById(R.id.list_player_view);
        settle();
        // The holder is looked up by the "feedGrid" key; its one player view is moved into the row
        // now on screen, which is why its parent is compared.
        ExoPlayerHolder holder = MediaPlayerManager.getOrCreateHolder("feedGrid");
        assertEquals(player, holder.playerView.getParent());
        assertEquals(feeds(activity).getItem(1).mediaList.get(0).url,
                holder.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(holder.player.getPlayWhenReady());
        // The cover keeps the 1280x720 video's height at screen width.
        assertEquals(720 * ScreenUtil.getScreenWidth() / 1280, player.coverImage.getLayoutParams().height);
        // Tapping it opens the viewer on the video.
        player.performClick();
        idle();
        viewer = (LanternFragment) activity.getSupportFragmentManager().findFragmentByTag(LanternFragment.TAG);
        assertNotNull(viewer);
        assertEquals(1, viewer.binding.viewPager2.getAdapter().getItemCount());
        viewer.dismiss();
        idle();

        // The author's avatar opens the author's page.
        row(activity, 0).findViewById(R.id.iv_avatar).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), intent.getComponent().getClassName());
        // The author is passed as a parcelable "user" extra whose id must match the author's.
        assertEquals(String.valueOf(author), ((User) intent.getParcelableExtra("user")).id);
    }

    /** Opens the more menu of the first row, checks it shows the labels, taps the entry. */
    private static void more(BubbleActivity activity, String entry, String... labels) {
        // Always opens the menu of row 0; the listed labels are compared in their order on screen
        // before the entry is tapped.
        row(activity, 0).findViewById(R.id.btn_more).performClick();
        BottomListPopupView menu = popup(activity, BottomListPopupView.class);
        List<String> shown = new ArrayList<>();
        for (TextView t : texts(menu)) {
            shown.add(t.getText().toString());
        }
        assertEquals(Arrays.asList(labels), shown);
        tap(menu, entry);
    }

    /**
     * Connects the app's MQTT client as HomeActivity does, and an observer on "/feed/hide" that
     * keeps what arrives there.
     */
    private MqttClient connectMqtt(List<String> hidden) throws Exception {
        // Keeps the service controller so the test's finally block can release it.
        mqttService = TestMqtt.bind();
        // The listener does nothing; it only lets the app's client connect as in normal use.
        MQTTService.connect(RuntimeEnvironment.getApplication(), new MqttCallbackListener() {
            @Override
            public void onConnected(MqttAndroidClient client) {
            }

            @Override
            public void onMessageArrived(String topic, MqttMessage message) {
            }
        });
        Await.until("the app's MQTT connection", () -> MQTTService.client.isConnected());
        // A separate plain MQTT client with a random id and in-memory persistence, connected to
        // the backend's broker.
        MqttClient observer = new MqttClient(BACKEND.mqttUrl(), MqttClient.generateClientId(), new MemoryPersistence());
        observer.connect();
        // Subscribes at QoS 1 and stores each payload decoded as UTF-8.
        observer.subscribe("/feed/hide", 1, (topic, message) -> hidden.add(new String(message.getPayload(), StandardCharsets.UTF_8)));
        return observer;
    }

    /**
     * Linear search by text; -1 when absent, which the deletion wait uses as its condition.
     */
    private static int indexOf(CommentAdapter comments, String text) {
        for (int i = 0; i < comments.getData().size(); i++) {
            if (text.equals(comments.getItem(i).text)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps "更多" on the comment at the position; answers its menu, checked to show the labels. */
    private static View menu(Activity activity, RecyclerView list, int position, String... labels) {
        // Scrolls and lays out first, since the holder for an off-screen position would be null.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_more).performClick();
        AttachListPopupView menu = popup(activity, AttachListPopupView.class);
        List<String> shown = new ArrayList<>();
        for (TextView t : texts(menu)) {
            shown.add(t.getText().toString());
        }
        assertEquals(Arrays.asList(labels), shown);
        // Returns the menu so the caller can tap one of its labels.
        return menu;
    }

    /** Taps the visible text with the label inside the view. */
    private static void tap(View root, String label) {
        // Only shown text views count, so a matching label in a hidden part of the view is
        // skipped; the first match is clicked.
        for (TextView t : texts(root)) {
            if (t.isShown() && label.equals(t.getText().toString())) {
                t.performClick();
                // Runs the main looper so that whatever the click opens or closes is in place
                // before the caller goes on.
                idle();
                return;
            }
        }
        // No visible match fails the test with the missing label.
        throw new AssertionError("no " + label);
    }

    /**
     * What a pull-down gesture ends in: the layout's refresh listener runs (the spinner's animation
     * that leads there needs drawn frames, which Robolectric does not make).
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            // Reads the layout's private listener field by reflection; if the field cannot be
            // found or read, this surfaces as a test failure.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }


    /** Runs what the main looper has due within the next 100 ms. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs only what is due now without moving the clock, unlike settle(), which advances it by
     * 100 ms.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
