/*
 * Tests for the following and follower lists. Each test builds follow relations directly in
 * BACKEND.store, logs in through TestBackend, then opens FollowActivity or FollowerActivity and
 * polls the UserAdapter's data with Await as pages arrive. users creates accounts one after
 * another, so creation order is known. row scrolls first and waits until the RecyclerView has
 * bound a holder before reading its view. scrollToEnd brings the last row in so the list asks for
 * its next page. With twenty rows a page, 21 users give a first page of 20 and a second page of 1.
 */
package com.branelin.huaxu.ui.my;

import static com.branelin.huaxu.Screens.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UserManager;

import com.alibaba.fastjson.JSONObject;
import com.branelin.huaxu.Await;
import com.branelin.huaxu.R;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityFollowBinding;
import com.branelin.huaxu.ui.my.follow.FollowActivity;
import com.branelin.huaxu.ui.my.follower.FollowerActivity;
import com.branelin.huaxu.ui.user.UserActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The following and follower lists (UserAdapter rows), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FollowListTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();


    private static long id(JSONObject session) {
        // A session holds a "user" object whose id is a string; it is parsed to a long for the
        // store's calls.
        return Long.parseLong(session.getJSONObject("user").getString("id"));
    }

    /** New users, oldest first; answers their ids. */
    private static List<Long> users(int n) {
        List<Long> ids = new ArrayList<>();
        // Each newSession makes a new account, so index 0 is the oldest and the last index is the
        // newest.
        for (int i = 0; i < n; i++) ids.add(id(TestBackend.newSession()));
        return ids;
    }

    private static UserAdapter rows(RecyclerView list) {
        // This is null until the screen sets its adapter, which is why the waits check for null
        // first.
        return (UserAdapter) list.getAdapter();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds holders only for laid-out positions, so scrolling comes first and
        // the wait makes sure the row exists before its view is read.
        list.scrollToPosition(position);
        Await.until("the row", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Bringing the last position on screen is what lets the list's load-more ask for the next
        // page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void followingListPagesAndARowOpensThatUser() {
        JSONObject session = TestBackend.newSession();
        List<Long> followed = users(21);
        // Follows are made in creation order, so followed.get(20) is the latest follow and
        // followed.get(0) is the earliest.
        for (long other : followed) BACKEND.store.follow(id(session), other);
        User me = TestBackend.logIn(session);
        // The header count is read from the saved user, so the count is set locally and saved.
        me.followCount = 21;
        UserManager.saveUser(me);

        FollowActivity activity = Robolectric.buildActivity(FollowActivity.class).setup().get();
        ActivityFollowBinding b = binding(activity);
        assertEquals("关注", b.tvTitle.getText().toString());
        assertEquals("共关注21人", b.totalCount.getText().toString());
        RecyclerView list = b.refreshView.recyclerView;
        // The adapter is set and then filled, so the wait checks both the adapter and its first
        // page of 20.
        Await.until("the first page", () -> rows(list) != null && rows(list).getData().size() == 20);
        assertEquals(View.GONE, b.rootRecommend.getVisibility());
        // The latest follow first, twenty a page.
        assertEquals(String.valueOf(followed.get(20)), rows(list).getData().get(0).id);
        scrollToEnd(list);
        Await.until("the second page", () -> rows(list).getData().size() == 21);
        // The second page holds only the earliest follow, at index 20.
        assertEquals(String.valueOf(followed.get(0)), rows(list).getData().get(20).id);

        View first = row(list, 0);
        // Rows in my own following list show no follow button.
        assertEquals(View.GONE, first.findViewById(R.id.btn_follow).getVisibility());
        first.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping a row opens that user's page, passing the user as the "user" parcelable.
        assertEquals(String.valueOf(followed.get(20)), ((User) intent.getParcelableExtra("user")).id);
    }

    @Test
    public void emptyFollowingListRecommendsUsersAndFollowingOneMovesIt() {
        User me = TestBackend.logIn(TestBackend.newSession());
        // Made after my own account, so it is the newest account, while mine is excluded from the
        // recommendations.
        long newest = users(1).get(0);

        FollowActivity activity = Robolectric.buildActivity(FollowActivity.class).setup().get();
        ActivityFollowBinding b = binding(activity);
        Await.until("the recommendations", () -> rows(b.rvRecommend) != null
                && !rows(b.rvRecommend).getData().isEmpty());
        assertEquals(View.VISIBLE, b.rootRecommend.getVisibility());
        // With no follows, the recommendations show and the list's container is hidden.
        assertEquals(View.GONE, b.refreshView.swipeRefreshLayout.getVisibility());
        // The newest account first, never me.
        assertEquals(String.valueOf(newest), rows(b.rvRecommend).getData().get(0).id);
        for (User user : rows(b.rvRecommend).getData()) assertFalse(me.id.equals(user.id));

        TextView button = row(b.rvRecommend, 0).findViewById(R.id.btn_follow);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The button's text shows whole.
        assertTrue(button.getLayout().getHeight()
                <= button.getHeight() - button.getCompoundPaddingTop() - button.getCompoundPaddingBottom());
        button.performClick();
        Await.until("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The follow is stored on the server, and the saved user's followCount goes from 0 to 1.
        assertTrue(BACKEND.store.checkFollow(Long.parseLong(me.id), newest));
        assertEquals(1, UserManager.getInstance().getUser().followCount);

        RecyclerView list = b.refreshView.recyclerView;
        // After the follow the list reloads and holds exactly that one user.
        Await.until("the follow list", () -> rows(list).getData().size() == 1);
        assertEquals(String.valueOf(newest), rows(list).getData().get(0).id);
        assertEquals(View.VISIBLE, b.refreshView.swipeRefreshLayout.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // The followed user's row shows on screen, below the recommendations.
        View followedRow = row(list, 0);
        assertTrue(followedRow.getHeight() > 0 && list.getHeight() >= followedRow.getHeight());
        // The list's container starts at or below the bottom of the recommendation block.
        assertTrue(b.refreshView.swipeRefreshLayout.getTop() >= b.rootRecommend.getBottom());
        // The recommendations load again, and the newly followed user is no longer among them.
        Await.until("the new recommendations", () -> rows(b.rvRecommend).getData().size() > 0
                && !String.valueOf(newest).equals(rows(b.rvRecommend).getData().get(0).id));
        for (User user : rows(b.rvRecommend).getData()) assertFalse(String.valueOf(newest).equals(user.id));
    }

    @Test
    public void followerListPagesWithEachFollowersPlaceAndIntro() {
        JSONObject session = TestBackend.newSession();
        List<Long> followers = users(21);
        // Each of these users follows me, so they fill my follower list.
        for (long other : followers) BACKEND.store.follow(other, id(session));
        Map<String, String> both = new HashMap<>();
        both.put("city", "杭州");
        both.put("desc", "爱拍照");
        // The three newest followers get city and intro, city only, and intro only; the fourth
        // newest has neither.
        BACKEND.store.updateUser(followers.get(20), both);
        BACKEND.store.updateUser(followers.get(19), Map.of("city", "杭州"));
        BACKEND.store.updateUser(followers.get(18), Map.of("desc", "爱拍照"));
        User me = TestBackend.logIn(session);
        me.followerCount = 21;
        UserManager.saveUser(me);

        FollowerActivity activity = Robolectric.buildActivity(FollowerActivity.class).setup().get();
        ActivityFollowBinding b = binding(activity);
        assertEquals("粉丝", b.tvTitle.getText().toString());
        assertEquals("共21位粉丝", b.totalCount.getText().toString());
        RecyclerView list = b.refreshView.recyclerView;
        Await.until("the first page", () -> rows(list) != null && rows(list).getData().size() == 20);
        // The newest follower is first, so rows 0 to 3 are followers 20 down to 17.
        assertEquals(String.valueOf(followers.get(20)), rows(list).getData().get(0).id);

        // City and intro joined, either alone, or no line at all.
        TextView info = row(list, 0).findViewById(R.id.otherInfo);
        assertEquals("杭州 | 爱拍照", info.getText().toString());
        assertEquals("杭州", ((TextView) row(list, 1).findViewById(R.id.otherInfo)).getText().toString());
        assertEquals("爱拍照", ((TextView) row(list, 2).findViewById(R.id.otherInfo)).getText().toString());
        // A follower with neither city nor intro shows no info line.
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.otherInfo).getVisibility());

        scrollToEnd(list);
        Await.until("the second page", () -> rows(list).getData().size() == 21);
        assertEquals(String.valueOf(followers.get(0)), rows(list).getData().get(20).id);
    }
}
