/*
 * Exercises the post-detail screen under Robolectric against an in-process backend, checking both
 * what the screen shows and what the backend's store holds afterwards. Helpers seed users, posts,
 * likes and comments directly through BACKEND.store, then log in by writing the token to Prefs and
 * the user to UserManager. The screen is opened with either a parcelled Feed or just its id, and
 * its views are reached through the data binding, the comment adapter's header and the popup
 * stacked last in the content view. Backend replies arrive asynchronously, so tests poll with
 * Await.until, while idle and settle drain the main looper for UI work.
 */
package com.branelin.huaxu.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UserManager;
import app.player.ExoPlayerHolder;
import app.player.MediaPlayerManager;
import common.app.core.manager.Prefs;
import common.app.core.mqtt.MqttCallbackListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branelin.huaxu.Await;
import com.branelin.huaxu.R;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.bean.Comment;
import com.branelin.huaxu.bean.CommentReply;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.common.ListPlayerView;
import com.branelin.huaxu.common.photo.lantern.LanternFragment;
import com.branelin.huaxu.databinding.ActivityPostBinding;
import com.branelin.huaxu.mqtt.MQTTService;
import com.branelin.huaxu.ui.user.UserActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.core.BasePopupView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * The post's jobs through PostActivity, opened as a feed cell opens it (extra "feed") or as the
 * viewer's "detail" does (extra "feedId"), with the backend in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();

    /**
     * One password for every test user: registration takes it as is, and login sends its MD5 hash,
     * matching what the store's password login compares.
     */
    private static final String PWD = "abc123";

    // ------------------------------------------------------------------ backend data

    /** A new user in the backend, answered as login answers it (token and user). */
    private static JSONObject newUser() {
        // A fresh phone number per call keeps users from different tests apart in the shared
        // backend.
        String phone = TestBackend.newPhone();
        TestBackend.registerUser(phone, PWD);
        // The answer carries "token" and "user"; id, name and logIn all read from this same
        // object.
        return BACKEND.store.loginByPwd(phone, TestBackend.md5(PWD));
    }

    /**
     * The user id travels as a string in the JSON, so it is parsed here; assertions on beans
     * compare against String.valueOf of this value.
     */
    private static long id(JSONObject session) {
        return Long.parseLong(session.getJSONObject("user").getString("id"));
    }

    private static String name(JSONObject session) {
        return session.getJSONObject("user").getString("name");
    }

    /** Saves the token and the user as LoginActivity does. */
    private static void logIn(JSONObject session) {
        // The token goes in first and the user second, so the screen finds both a token for its
        // requests and a current user with a follow count.
        Prefs.getInstance().getStore().encode("accessToken", session.getString("token"));
        UserManager.saveUser(JSON.parseObject(session.getString("user"), User.class));
    }

    /** A post with the given number of images, or one video when images is 0. */
    private static long publish(long userId, String text, int images, boolean anonymous) {
        // Each medium is built as a JSON object and the list is sent as one JSON string.
        JSONArray list = new JSONArray();
        // Math.max makes images == 0 run once, producing a single video entry; images == 3 runs
        // three times, producing three image entries.
        for (int i = 0; i < Math.max(images, 1); i++) {
            JSONObject m = new JSONObject();
            // Type 1 marks the video and type 0 an image; the extension, width and height follow
            // the same choice (720x1280 .mp4 against 800x600 .jpg).
            m.put("type", images == 0 ? 1 : 0);
            // System.nanoTime makes each media URL distinct, even within one post.
            m.put("url", BACKEND.ossPublicUrl() + "m/" + System.nanoTime() + (images == 0 ? ".mp4" : ".jpg"));
            m.put("poster", BACKEND.ossPublicUrl() + "m/poster.jpg");
            m.put("width", images == 0 ? 720 : 800);
            m.put("height", images == 0 ? 1280 : 600);
            // These coordinates are what onMap later finds, so a fresh post counts one medium on
            // the map per image.
            m.put("longitude", 116.39);
            m.put("latitude", 39.9);
            list.add(m);
        }
        // Only the new feed's id is kept; tests re-read the post through feedJson when they need
        // its state.
        return BACKEND.store.publishFeed(userId, text, list.toJSONString(), anonymous, false, userId)
                .getJSONObject("feed").getLongValue("id");
    }

    /** The post as a feed cell holds it, for the viewer. */
    private static Feed feedOf(long feedId, long viewer) {
        // Serialising and parsing again turns the store's JSON into the Feed bean with the
        // viewer's own fields, as a list cell would pass it.
        return JSON.parseObject(BACKEND.store.feedJson(feedId, viewer).toJSONString(), Feed.class);
    }

    /** How many media of the post the user is shown on the map. */
    private static int onMap(long userId, long feedId) {
        int n = 0;
        // Only records of this feed are counted, so other posts in the shared backend do not
        // change the number.
        for (Object m : BACKEND.store.nearbyMedia(39, 41, 116, 117, userId, 1, 100000).getJSONArray("record")) {
            if (((JSONObject) m).getLongValue("feedId") == feedId) n++;
        }
        return n;
    }

    // ------------------------------------------------------------------ screen

    private static ActivityController<PostActivity> openByFeed(Feed feed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class);
        intent.putExtra("feed", feed);
        // setup drives the activity through create, start and resume and makes it visible, so its
        // views exist when the call returns.
        return Robolectric.buildActivity(PostActivity.class, intent).setup();
    }

    private static ActivityController<PostActivity> openById(long feedId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class);
        intent.putExtra("feedId", feedId);
        return Robolectric.buildActivity(PostActivity.class, intent).setup();
    }

    private static ActivityPostBinding binding(PostActivity activity) {
        // The activity's bound layout is the first child of the content view; popups are added
        // after it.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    private static RecyclerView list(PostActivity activity) {
        return binding(activity).refreshView.recyclerView;
    }

    private static CommentAdapter comments(PostActivity activity) {
        return (CommentAdapter) list(activity).getAdapter();
    }

    /** The post head view: the comment list's header, once the post is bound. */
    private static View head(PostActivity activity) {
        // The header exists only once the adapter is set, which for a screen opened by id waits
        // for the post to be fetched.
        Await.until("the post", () -> list(activity).getAdapter() != null);
        return comments(activity).getHeaderLayout().getChildAt(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The comment row at the adapter position (the head view is position 0), laid out. */
    private static View row(PostActivity activity, int position) {
        // Scrolling and then draining the looper lets the RecyclerView lay the row out; an unlaid
        // position has no view holder and the lookup below would return null.
        list(activity).scrollToPosition(position);
        idle();
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The reply rows of a comment row. */
    private static RecyclerView replies(View commentRow) {
        return commentRow.findViewById(R.id.inner_recyclerView);
    }

    /** The popup on top of the screen. */
    private static BasePopupView popup(PostActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A shown popup is added as the last child of the content view, so the top child is the
        // newest popup.
        View top = content.getChildAt(content.getChildCount() - 1);
        assertTrue("a popup is shown", top instanceof BasePopupView);
        return (BasePopupView) top;
    }

    /** Taps the entry with the text in the popup on top (a menu entry, a confirm button). */
    private static void tap(PostActivity activity, String entry) {
        // The search is by exact text, so a label that differs by one character is reported as
        // missing rather than tapped wrongly.
        View view = find(popup(activity), entry);
        assertNotNull(entry + " in the popup", view);
        view.performClick();
        idle();
    }

    /**
     * Depth-first search answering the first TextView whose text equals the given text exactly, or
     * null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the post's menu and picks an entry. */
    private static void menu(PostActivity activity, String entry) {
        // The more button sits in the post head, and idling lets its menu popup attach before the
        // entry is looked up.
        head(activity).findViewById(R.id.btn_more).performClick();
        idle();
        tap(activity, entry);
    }

    /** Types into the comment editor on top and sends. */
    private static void send(PostActivity activity, String text) {
        // The cast fails if the top popup is not the comment editor, so a send without an open
        // editor fails loudly.
        EditTextBottomPopup editor = (EditTextBottomPopup) popup(activity);
        editor.commentInput.setText(text);
        // Sending does not wait for the backend; callers poll for the result.
        editor.sendButton.performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void idle() {
        // idle runs only tasks already due; settle below also advances the clock so short delayed
        // tasks run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the main looper has due within the next 100 ms. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // ------------------------------------------------------------------ job 1

    @Test
    public void openingByFeedOrFeedIdShowsAuthorTextCountsAndTheGridOrThePlayer() {
        // Three users' worth of setup: the viewer likes the author's post and the author comments
        // on it, so both counts read 1.
        JSONObject me = newUser();
        JSONObject author = newUser();
        long three = publish(id(author), "三张图", 3, false);
        BACKEND.store.toggleLike(id(me), three);
        BACKEND.store.addComment(id(author), three, "沙发", id(author));
        logIn(me);

        // Opened as a feed cell would open it, with the whole Feed parcelled into the intent.
        PostActivity activity = openByFeed(feedOf(three, id(me))).get();
        View head = head(activity);
        assertEquals(name(author), text(head, R.id.tv_name));
        assertEquals("三张图", text(head, R.id.tv_text));
        assertEquals("刚刚", text(head, R.id.tv_date));
        assertEquals("1", text(head, R.id.btn_like));
        assertEquals("1", text(head, R.id.btn_comment));
        RecyclerView grid = head.findViewById(R.id.rv_media);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Three images lay out in two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, head.findViewById(R.id.list_player_view).getVisibility());

        // One image fills one column, five or more take three.
        long one = publish(id(author), "一张", 1, false);
        // Each open builds a new activity; the grid is read from that screen's own head.
        grid = head(openByFeed(feedOf(one, id(me))).get()).findViewById(R.id.rv_media);
        assertEquals(1, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        long five = publish(id(author), "五张", 5, false);
        grid = head(openByFeed(feedOf(five, id(me))).get()).findViewById(R.id.rv_media);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // The viewer's "detail" passes only the id: the post is fetched, a video shows the player.
        long video = publish(id(author), "视频", 0, false);
        // Opened by id only, so the head appears only after the post is fetched.
        head = head(openById(video).get());
        assertEquals("视频", text(head, R.id.tv_text));
        assertEquals(View.VISIBLE, head.findViewById(R.id.list_player_view).getVisibility());
        assertEquals(View.GONE, head.findViewById(R.id.rv_media).getVisibility());

        long hidden = publish(id(author), "匿名的", 1, true);
        // An anonymous post shows the anonymous label in place of the author's name.
        assertEquals("匿名", text(head(openById(hidden).get()), R.id.tv_name));
    }

    // ------------------------------------------------------------------ job 2

    @Test
    public void commentsPageAndOneCommentsRepliesAndDeletes() {
        JSONObject me = newUser();
        JSONObject author = newUser();
        JSONObject other = newUser();
        long feedId = publish(id(author), "有评论的", 1, false);
        // Eleven comments are written before the twelfth, whose id is kept for replies; the list
        // answers newest first.
        for (int i = 1; i <= 11; i++) {
            BACKEND.store.addComment(id(other), feedId, "评论" + i, null);
        }
        long top = BACKEND.store.addComment(id(other), feedId, "评论12", null).getLongValue("id");
        // The author's reply raises the post's comment count to 13: twelve comments plus one
        // reply.
        BACKEND.store.addReply(id(author), feedId, top, id(other), "作者的回复", null);
        logIn(me);
        PostActivity activity = openById(feedId).get();
        CommentAdapter adapter = comments(activity);

        // The first page holds ten comments, the twelfth down to the third; settle lets the rows
        // lay out.
        Await.until("the first page", () -> adapter.getData().size() == 10);
        settle();
        assertEquals("评论12", adapter.getData().get(0).text);
        assertEquals("13", text(head(activity), R.id.btn_comment));
        // A comment's avatar opens the commenter's profile.
        row(activity, 1).findViewById(R.id.iv_avatar).performClick();
        assertEquals(String.valueOf(id(other)),
                ((User) shadowOf(activity).getNextStartedActivity().getParcelableExtra("user")).id);
        // Scrolling to the end of the list loads the next page.
        row(activity, adapter.getItemCount() - 1);
        Await.until("the second page", () -> adapter.getData().size() == 12);
        assertEquals("评论1", adapter.getData().get(11).text);

        // A new comment goes on top.
        head(activity).findViewById(R.id.btn_write).performClick();
        idle();
        send(activity, "我的评论");
        // The new comment is inserted at data index 0 and the count goes from 13 to 14.
        Await.until("my comment", () -> "我的评论".equals(adapter.getData().get(0).text));
        assertEquals("14", text(head(activity), R.id.btn_comment));
        // The editor stays open with its text cleared, so it is dismissed before the next popup.
        assertEquals("", ((EditTextBottomPopup) popup(activity)).getComment());
        popup(activity).dismiss();

        // A reply to the other user's comment: first under it, addressed to its author.
        Comment commented = adapter.getData().get(1);
        assertEquals("评论12", commented.text);
        row(activity, 2).findViewById(R.id.btn_more).performClick();
        idle();
        tap(activity, "回复");
        send(activity, "我回复评论");
        // The reply is inserted at the head of the comment's reply list, addressed to the
        // comment's author.
        Await.until("my reply", () -> "我回复评论".equals(commented.commentReplyList.get(0).text));
        assertEquals(String.valueOf(id(other)), commented.commentReplyList.get(0).toUserId);
        popup(activity).dismiss();
        RecyclerView replies = replies(row(activity, 2));
        idle();
        // Two replies show: the new one first, then the author's.
        assertEquals(2, replies.getAdapter().getItemCount());
        TextView replyText = replies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.commentText);
        // A reply's text reads as the reply prefix, the addressee's name, then the reply's words.
        assertEquals("回复@" + name(other) + "我回复评论", replyText.getText().toString());

        // A reply to the author's reply: added under the same comment, addressed to the author.
        View authorsReply = replies.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("回复@" + name(other) + "作者的回复", text(authorsReply, R.id.commentText));
        authorsReply.findViewById(R.id.btn_more).performClick();
        idle();
        tap(activity, "回复");
        // Replying to a reply addresses that reply's writer, here the author, as the editor's hint
        // shows.
        assertEquals("回复@" + name(author), ((EditTextBottomPopup) popup(activity)).commentInput.getHint().toString());
        send(activity, "我回复作者");
        Await.until("my second reply", () -> replies.getAdapter().getItemCount() == 3);
        // A reply to a reply is appended at the end, index 2 of three.
        CommentReply second = commented.commentReplyList.get(2);
        assertEquals("我回复作者", second.text);
        assertEquals(String.valueOf(id(author)), second.toUserId);
        // Sixteen in the store: twelve comments, the author's reply, the viewer's comment and the
        // viewer's two replies.
        assertEquals(16, BACKEND.store.feedJson(feedId, null).getJSONObject("ugc").getIntValue("commentCount"));

        // The "回复@name" link of each reply opens that reply's user.
        idle();
        // The link in the third reply names the author, the one in the first names the other user.
        assertEquals(String.valueOf(id(author)), openedByLink(activity, replies, 2).id);
        assertEquals(String.valueOf(id(other)), openedByLink(activity, replies, 0).id);

        // One's own reply can be deleted, after its confirm.
        replies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_more).performClick();
        idle();
        tap(activity, "删除");
        tap(activity, "确定");
        // Deleting the first reply leaves two, with the author's reply moved up to index 0; the
        // store count drops to 15.
        Await.until("the deleted reply", () -> replies.getAdapter().getItemCount() == 2);
        assertEquals("作者的回复", commented.commentReplyList.get(0).text);
        // The store no longer holds the reply, not just the screen.
        assertEquals(0, countReplies(feedId, top, "我回复评论"));

        // One's own comment too: it leaves the list and the count.
        row(activity, 1).findViewById(R.id.btn_more).performClick();
        idle();
        tap(activity, "删除");
        tap(activity, "确定");
        Await.until("the deleted comment", () -> "评论12".equals(adapter.getData().get(0).text));
        // Removing it brings the count from 15 to 14, on the screen and in the store.
        assertEquals("14", text(head(activity), R.id.btn_comment));
        assertEquals(14, BACKEND.store.feedJson(feedId, null).getJSONObject("ugc").getIntValue("commentCount"));
    }

    // ------------------------------------------------------------------ job 3

    @Test
    public void onAnothersPostLikeFollowNotInterestedAndReport() {
        JSONObject me = newUser();
        JSONObject author = newUser();
        long feedId = publish(id(author), "别人的", 1, false);
        logIn(me);
        PostActivity activity = openByFeed(feedOf(feedId, id(me))).get();
        TextView like = head(activity).findViewById(R.id.btn_like);

        like.performClick();
        // The like count changes only after the backend answers, hence the poll; a second tap
        // undoes it.
        Await.until("the like", () -> "1".equals(like.getText().toString()));
        assertTrue(BACKEND.store.feedJson(feedId, id(me)).getJSONObject("ugc").getBooleanValue("hasLiked"));
        like.performClick();
        Await.until("the unlike", () -> "0".equals(like.getText().toString()));
        assertFalse(BACKEND.store.feedJson(feedId, id(me)).getJSONObject("ugc").getBooleanValue("hasLiked"));

        menu(activity, "关注");
        Await.until("the follow", () -> "关注成功".equals(toast()));
        assertTrue(BACKEND.store.checkFollow(id(me), id(author)));
        // Following also updates the follow count of the logged-in user held by UserManager.
        assertEquals(1, UserManager.getInstance().getUser().followCount);
        // After following, the menu entry reads as already followed, and picking it unfollows.
        menu(activity, "已关注");
        Await.until("the unfollow", () -> "已取消关注".equals(toast()));
        assertFalse(BACKEND.store.checkFollow(id(me), id(author)));
        assertEquals(0, UserManager.getInstance().getUser().followCount);

        // "Not interested": the post's media leave the user's map.
        assertEquals(1, onMap(id(me), feedId));
        menu(activity, "不喜欢");
        Await.until("the not-interested answer", () -> "回复成功".equals(toast()));
        assertEquals(0, onMap(id(me), feedId));

        menu(activity, "举报");
        // A reason entry is a list row, so the click goes to the row holding the label; the
        // confirm popup then names the chosen reason.
        clickRow(find(popup(activity), "广告"));
        assertNotNull(find(popup(activity), "举报广告"));
        tap(activity, "确定");
        Await.until("the report", () -> "举报成功，平台处理中！".equals(toast()));
        List<Map<String, String>> reports = BACKEND.store.reportsOf(String.valueOf(id(me)));
        assertEquals(1, reports.size());
        assertEquals(String.valueOf(feedId), reports.get(0).get("feedId"));
        // The chosen reason is stored as report type "0" against the post's id.
        assertEquals("0", reports.get(0).get("type"));
    }

    /** Taps the "回复@name" link of the reply row; answers the user the opened profile shows. */
    private static User openedByLink(PostActivity activity, RecyclerView replies, int position) {
        // The reply's text view holds a Spanned whose first ClickableSpan is the name link.
        TextView link = replies.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.commentText);
        Spanned spanned = (Spanned) link.getText();
        // The span's onClick is called directly, since no touch is dispatched to the text.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(link);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The link must start the user profile screen, which gets the user as the "user" extra.
        assertEquals(UserActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getParcelableExtra("user");
    }

    /** Taps the list row that holds the view. */
    private static void clickRow(View view) {
        // Climbs from the label to the view the RecyclerView holds directly, where the row's click
        // listener is set; the view must have a RecyclerView ancestor.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    @Test
    public void onOnesOwnPostAnonymousHideAndDeleteEachAfterItsConfirm() {
        // Runs the whole test inside try so the MQTT client is released even when an assertion
        // fails.
        Application app = RuntimeEnvironment.getApplication();
        // Hiding publishes on the app's MQTT connection: Paho's real MqttService, bound through
        // Robolectric, connected as HomeActivity connects it.
        ServiceController<MqttService> service = Robolectric.buildService(MqttService.class).create();
        // The real service's binder is registered with the shadow application, so the client's
        // bindService gets this binder.
        IBinder binder = service.get().onBind(new Intent(app, MqttService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), binder);
        List<String> hidden = new ArrayList<>();
        MQTTService.connect(app, new MqttCallbackListener() {
            @Override
            public void onConnected(MqttAndroidClient client) {
                try {
                    // The test subscribes to the topic the screen publishes to when a place is
                    // hidden.
                    client.subscribe("/feed/hide", 1);
                } catch (Exception e) {
                    // A failing subscribe becomes a test failure rather than being swallowed in
                    // the callback.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onMessageArrived(String topic, MqttMessage message) {
                // Each payload is kept as text for the assertions after hiding.
                hidden.add(new String(message.getPayload()));
            }
        });
        try {
            // Waiting for the backend to register the subscription keeps the later message from
            // being published before anyone listens.
            Await.until("the subscription", () -> BACKEND.hasSubscribed(MQTTService.client.getClientId(), "/feed/hide"));
            JSONObject me = newUser();
            long feedId = publish(id(me), "我的", 1, false);
            logIn(me);
            PostActivity activity = openByFeed(feedOf(feedId, id(me))).get();
            View head = head(activity);

            // Nothing happens without the confirm.
            menu(activity, "匿名");
            assertNotNull(find(popup(activity), "确定将这条动态设为匿名吗？"));
            tap(activity, "取消");
            assertFalse(BACKEND.store.feedJson(feedId, null).getBooleanValue("anonymous"));
            menu(activity, "匿名");
            tap(activity, "确定");
            Await.until("anonymous", () -> "已设为匿名".equals(toast()));
            // Making the post anonymous relabels the author on the open head without reopening the
            // screen.
            assertEquals("匿名", text(head, R.id.tv_name));
            assertTrue(BACKEND.store.feedJson(feedId, null).getBooleanValue("anonymous"));
            menu(activity, "取消匿名");
            tap(activity, "确定");
            Await.until("not anonymous", () -> "已取消匿名".equals(toast()));
            assertEquals(name(me), text(head, R.id.tv_name));

            assertEquals(1, onMap(id(me), feedId));
            // Hiding the place removes the post's one medium from the map and shows the
            // hidden-place icon.
            menu(activity, "隐藏位置");
            tap(activity, "确定");
            Await.until("the hidden place", () -> "已隐藏位置".equals(toast()));
            assertEquals(View.VISIBLE, head.findViewById(R.id.icon_gps_hidden).getVisibility());
            assertEquals(0, onMap(id(me), feedId));
            // The screen tells the map screens on "/feed/hide".
            Await.until("the /feed/hide message", () -> hidden.size() == 1);
            // The message payload is JSON carrying the feed's id and hiddenGps set to true.
            assertEquals(String.valueOf(feedId), JSON.parseObject(hidden.get(0)).getString("id"));
            assertTrue(JSON.parseObject(hidden.get(0)).getBooleanValue("hiddenGps"));

            List<Feed> deleted = new ArrayList<>();
            // observeForever needs no lifecycle owner, so events are caught outside any screen.
            LiveEventBus.get("delete_feed", Feed.class).observeForever(deleted::add);
            menu(activity, "删除");
            assertNotNull(find(popup(activity), "确定删除吗？"));
            tap(activity, "确定");
            // After the confirm the screen posts the deleted feed on "delete_feed" and finishes.
            Await.until("the screen to close", activity::isFinishing);
            assertEquals(String.valueOf(feedId), deleted.get(0).id);
            // The author's own feed list no longer holds the post.
            assertEquals(0, BACKEND.store.getFeeds(id(me), "user", 1, 10, null).getJSONArray("record").size());
        } finally {
            // The client lives as long as the app's process; each test is a new process.
            MQTTService.client.unregisterResources();
            // The static client is cleared after releasing its resources, then the service is
            // destroyed.
            MQTTService.client = null;
            service.destroy();
        }
    }

    // ------------------------------------------------------------------ job 4

    @Test
    public void tappingAnImageOpensTheViewerAndLeavingReleasesThePlayer() {
        JSONObject me = newUser();
        JSONObject author = newUser();
        long images = publish(id(author), "两张", 2, false);
        long video = publish(id(author), "视频", 0, false);
        logIn(me);

        PostActivity activity = openByFeed(feedOf(images, id(me))).get();
        RecyclerView grid = head(activity).findViewById(R.id.rv_media);
        idle();
        // Tapping the second image opens the viewer at index 1 over both images.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        idle();
        // The viewer is a fragment added to the post screen's fragment manager under its tag.
        LanternFragment viewer = (LanternFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LanternFragment.TAG);
        assertNotNull(viewer);
        assertEquals(2, viewer.shareData.config.medias.size());
        assertEquals(1, viewer.shareData.config.currentIndex);

        ActivityController<PostActivity> controller = openById(video);
        PostActivity post = controller.get();
        ListPlayerView player = head(post).findViewById(R.id.list_player_view);
        // Play attaches the shared player view of the "postDetail" holder into this ListPlayerView
        // and starts playback.
        player.playButton.performClick();
        ExoPlayerHolder holder = MediaPlayerManager.getOrCreateHolder("postDetail");
        assertSame(player, holder.playerView.getParent());
        assertTrue(holder.player.getPlayWhenReady());
        // Back finishes the screen; the controller then drives it to destroy, where the holder's
        // player is released and set to null.
        binding(post).backBtn.btnBack.performClick();
        assertTrue(post.isFinishing());
        controller.pause().stop().destroy();
        assertNull(holder.player);

        // The next post detail plays on a new player.
        ListPlayerView again = head(openById(video).get()).findViewById(R.id.list_player_view);
        again.playButton.performClick();
        // The same key gives a holder with a new player, attached to the new screen's view.
        ExoPlayerHolder next = MediaPlayerManager.getOrCreateHolder("postDetail");
        assertSame(again, next.playerView.getParent());
        assertTrue(next.player.getPlayWhenReady());
    }

    // ------------------------------------------------------------------ errors

    @Test
    public void aPostThatIsGoneShowsTheBackendsMessageAndNothingElse() {
        JSONObject me = newUser();
        long feedId = publish(id(me), "删掉的", 1, false);
        // The post is deleted before the screen opens, so fetching it by id fails.
        BACKEND.store.deleteFeed(feedId);
        logIn(me);
        PostActivity activity = openById(feedId).get();
        Await.until("the error", () -> "帖子不存在或已删除".equals(toast()));
        // No adapter is set, so no head or comments appear; only the backend's message is shown.
        assertNull(list(activity).getAdapter());
    }

    /**
     * Counts replies with exactly this text under one comment, as the store lists them.
     */
    private static int countReplies(long feedId, long commentId, String text) {
        int n = 0;
        // Fetches the comment list page 1 with a size of 100, skipping every comment but the given
        // one.
        for (Object o : BACKEND.store.commentList(feedId, 1, 100, null).getJSONArray("record")) {
            JSONObject c = (JSONObject) o;
            if (c.getLongValue("id") != commentId) continue;
            for (Object r : c.getJSONArray("commentReplyList")) {
                if (text.equals(((JSONObject) r).getString("text"))) n++;
            }
        }
        return n;
    }
}
