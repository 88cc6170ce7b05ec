package com.branelin.huaxu.ui.my;

import static org.junit.Assert.assertEquals;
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

import app.common.UserManager;
import common.app.core.manager.Prefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.branelin.huaxu.Await;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityMyBinding;
import com.branelin.huaxu.ui.post.PostActivity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 8's profile jobs: my page and another user's page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();

    private static <B extends ViewDataBinding> B binding(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    /** Registers a user and logs in as the app does: token and user in the store. */
    private static User login() {
        String phone = TestBackend.newPhone();
        TestBackend.registerUser(phone, "abc123");
        JSONObject session = BACKEND.store.loginByPwd(phone, TestBackend.md5("abc123"));
        Prefs.getInstance().getStore().encode("accessToken", session.getString("token"));
        User user = JSON.parseObject(session.getJSONObject("user").toJSONString(), User.class);
        UserManager.saveUser(user);
        return user;
    }

    private static void publish(User user, int n) {
        for (int i = 0; i < n; i++) {
            BACKEND.store.publishFeed(Long.parseLong(user.id), "帖子" + i,
                    "[{\"type\":0,\"url\":\"feed" + i + ".jpg\",\"width\":100,\"height\":100}]",
                    false, false, null);
        }
    }

    private static FeedCoverFragment grid(FragmentActivity activity) {
        // ViewPager2's FragmentStateAdapter tags its pages "f" + item id.
        Await.until("the grid", () -> activity.getSupportFragmentManager().findFragmentByTag("f0") != null);
        return (FeedCoverFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void myPageShowsUserBadgeAndPagedGrid() {
        User me = login();
        publish(me, 12);
        Prefs.getInstance().getStore().putInt("msg_total", 3);

        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        ActivityMyBinding b = binding(activity);
        assertTrue(showsText(b.getRoot(), me.name));
        assertNotNull(b.myTop.ivAvatar.getDrawable());
        assertEquals(View.VISIBLE, b.myTop.dotMy.getVisibility());
        assertEquals("3", b.myTop.dotMy.getText().toString());

        FeedCoverFragment fragment = grid(activity);
        Await.until("the first page", () -> fragment.adapter.getData().size() == 10);
        RecyclerView rv = fragment.binding.refreshView.recyclerView;
        rv.scrollToPosition(fragment.adapter.getItemCount() - 1);
        Await.until("the second page", () -> fragment.adapter.getData().size() == 12);

        rv.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), intent.getComponent().getClassName());
    }
}
