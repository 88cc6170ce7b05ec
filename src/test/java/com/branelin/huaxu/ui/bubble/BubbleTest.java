package com.branelin.huaxu.ui.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import java.time.Duration;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UserManager;
import app.media.DateUtils;
import common.app.core.manager.Prefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branelin.huaxu.Await;
import com.branelin.huaxu.R;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityBubbleBinding;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 6's jobs through BubbleActivity and its popups, with the backend in-process: a logged-in
 * user who follows an author.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();

    private static final String PWD = "abc123";

    /** A new user in the backend; answers its session (token and user) as login does. */
    private static JSONObject newUser() {
        String phone = TestBackend.newPhone();
        TestBackend.registerUser(phone, PWD);
        return BACKEND.store.loginByPwd(phone, TestBackend.md5(PWD));
    }

    private static long id(JSONObject session) {
        return Long.parseLong(session.getJSONObject("user").getString("id"));
    }

    /** Saves the token and the user as LoginActivity does. */
    private static void logIn(JSONObject session) {
        Prefs.getInstance().getStore().encode("accessToken", session.getString("token"));
        UserManager.saveUser(JSON.parseObject(session.getString("user"), User.class));
    }

    private static JSONObject media(int type, int width, int height) {
        JSONObject m = new JSONObject();
        m.put("type", type);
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
        if (images == 0) {
            list.add(media(1, 1280, 720));
        }
        for (int i = 0; i < images; i++) {
            list.add(media(0, 800, 600));
        }
        return BACKEND.store.publishFeed(userId, text, list.toJSONString(), false, false, userId)
                .getJSONObject("feed").getString("id");
    }

    private static BubbleActivity openBubble() {
        BubbleActivity activity = Robolectric.buildActivity(BubbleActivity.class).setup().get();
        return activity;
    }

    private static FeedGridAdapter feeds(BubbleActivity activity) {
        ActivityBubbleBinding b = binding(activity);
        return (FeedGridAdapter) b.refreshViewBinding.recyclerView.getAdapter();
    }

    /** The row of the feed at the position, laid out on screen. */
    private static View row(BubbleActivity activity, int position) {
        RecyclerView list = ((ActivityBubbleBinding) binding(activity)).refreshViewBinding.recyclerView;
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedListsFollowedPostsAndPagesWithRefreshAndLoadMore() {
        JSONObject mine = newUser();
        JSONObject other = newUser();
        long author = id(other);
        BACKEND.store.follow(id(mine), author);
        publish(id(mine), "我自己的", 1);
        for (int i = 1; i <= 11; i++) {
            publish(author, "第" + i + "条", i % 3);
        }
        logIn(mine);
        BubbleActivity activity = openBubble();
        FeedGridAdapter adapter = feeds(activity);

        Await.until("the first page", () -> adapter.getData().size() == 10);
        // The adapter checks 50 ms after a first page whether it fills the screen.
        settle();
        View first = row(activity, 0);
        assertEquals("第11条", text(first, R.id.tv_text));
        assertEquals(other.getJSONObject("user").getString("name"), text(first, R.id.tv_name));
        assertEquals("刚刚", text(first, R.id.tv_date));
        assertEquals("0", text(first, R.id.btn_like));
        assertEquals("0", text(first, R.id.btn_comment));
        // 11 % 3 = 2 images: a grid of two; 12 % 3 = 0 would be a video.
        RecyclerView grid = first.findViewById(R.id.rv_media);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, first.findViewById(R.id.list_player_view).getVisibility());
        View video = row(activity, 2);
        assertEquals("第9条", text(video, R.id.tv_text));
        assertEquals(View.VISIBLE, video.findViewById(R.id.list_player_view).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.rv_media).getVisibility());

        // Scrolling to the end loads the second page, which ends the list.
        row(activity, 9);
        Await.until("the second page", () -> adapter.getData().size() == 11);
        assertEquals("第1条", adapter.getData().get(10).text);

        // A new post, then pull to refresh: the first page again, the new post on top.
        publish(author, "新的", 1);
        ActivityBubbleBinding b = binding(activity);
        pullToRefresh(b.refreshViewBinding.swipeRefreshLayout);
        Await.until("the refreshed page", () -> "新的".equals(adapter.getData().get(0).text));
        assertEquals(10, adapter.getData().size());
    }

    /** What a pull-down gesture does: the layout's refresh listener runs. */
    private static void pullToRefresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field f = layout.getClass().getDeclaredField("mListener");
            f.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static <B extends ViewDataBinding> B binding(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    /** Runs what the main looper has due within the next 100 ms. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
