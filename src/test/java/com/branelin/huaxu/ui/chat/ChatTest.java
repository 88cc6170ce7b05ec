package com.branelin.huaxu.ui.chat;

import static com.branelin.huaxu.Screens.binding;
import static com.branelin.huaxu.Screens.row;
import static com.branelin.huaxu.Screens.text;
import static com.branelin.huaxu.Popups.popup;
import static com.branelin.huaxu.Popups.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.branelin.huaxu.Await;
import com.branelin.huaxu.R;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.TestMqtt;
import com.branelin.huaxu.bean.Msg;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.common.photo.lantern.LanternFragment;
import com.branelin.huaxu.common.report.ReportPopup;
import com.branelin.huaxu.databinding.ActivityChatBinding;
import com.branelin.huaxu.databinding.ActivityHomeBinding;
import com.branelin.huaxu.databinding.ActivityMsgBinding;
import com.branelin.huaxu.mqtt.MQTTService;
import com.branelin.huaxu.ui.HomeActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.impl.AttachListPopupView;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.Backend;
import common.app.core.manager.Prefs;

/**
 * The chat's jobs through ChatActivity and MsgActivity with the backend and its MQTT broker
 * in-process. The app runs one user, started from HomeActivity (which connects MQTT and hands
 * arriving chat messages on); each other user is a phone played by a plain Paho client and the
 * backend's Store, as that user's app would send.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();

    private ServiceController<MqttService> mqttService;
    private final List<Phone> phones = new ArrayList<>();
    private User me;
    private ActivityController<HomeActivity> home;

    /** Another user's phone: it hears its own topic and sends as its app does. */
    private final class Phone {
        final User user;
        final MqttClient client;
        final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());

        Phone() throws Exception {
            user = newUser();
            client = TestMqtt.phone();
            client.subscribe("/huaxu/user/" + user.id, 1,
                    (topic, message) -> received.add(JSON.parseObject(new String(message.getPayload(), StandardCharsets.UTF_8))));
            phones.add(this);
        }

        /** Sends a text to me: stored by the backend, then published on my topic. */
        void send(String content) throws Exception {
            Map<String, String> p = new HashMap<>();
            p.put("content", content);
            p.put("type", "0");
            p.put("uuid", UUID.randomUUID().toString());
            p.put("sentTime", String.valueOf(System.currentTimeMillis()));
            JSONObject msg = BACKEND.store.sendMsg(p, id(user), id(me));
            publish(msg.toJSONString());
        }

        void publish(String payload) throws Exception {
            client.publish("/huaxu/user/" + me.id, payload.getBytes(StandardCharsets.UTF_8), 1, false);
        }

        List<JSONObject> received() {
            synchronized (received) {
                return new ArrayList<>(received);
            }
        }
    }

    @Before
    public void setUp() {
        // The app does this in SplashActivity once the user has agreed.
        SDKInitializer.initialize(RuntimeEnvironment.getApplication());
        mqttService = TestMqtt.bind();
        me = TestBackend.logIn(TestBackend.newSession());
    }

    @After
    public void tearDown() throws Exception {
        BACKEND.setApiReachable(true);
        for (Phone phone : phones) {
            phone.client.disconnect();
            phone.client.close();
        }
        TestMqtt.release(mqttService);
    }

    // ------------------------------------------------------------------ helpers

    private static User newUser() {
        return TestBackend.newSession().getJSONObject("user").toJavaObject(User.class);
    }

    private static long id(User user) {
        return Long.parseLong(user.id);
    }

    /** The main screen, connected to the broker and subscribed to my topic. */
    private void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        Await.untilAnimated("the app's subscription", () -> MQTTService.client != null
                && BACKEND.hasSubscribed(MQTTService.client.getClientId(), "/huaxu/user/" + me.id));
    }

    private ActivityHomeBinding homeBinding() {
        return binding(home.get());
    }

    /** Opens the chat with the user as the chat list, a user's page or a notification does. */
    private ActivityController<MsgActivity> openChat(User other, String chatId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class);
        intent.putExtra("user", other);
        if (chatId != null) {
            intent.putExtra("chatId", chatId);
        }
        return openChat(intent);
    }

    private ActivityController<MsgActivity> openChat(Intent intent) {
        if (home != null && home.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            home.pause().stop();
        }
        ActivityController<MsgActivity> chat = Robolectric.buildActivity(MsgActivity.class, intent).setup();
        // The chat id and the first page of messages come from the backend.
        Await.untilAnimated("the chat id and the messages", () -> chat.get().chatId != null
                && !messages(chat.get()).getUpFetchModule().isUpFetching());
        return chat;
    }


    private static MsgAdapter messages(MsgActivity chat) {
        return (MsgAdapter) ((ActivityMsgBinding) binding(chat)).recyclerView.getAdapter();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String chatId(User a, User b) {
        return BACKEND.store.chatId(id(a), id(b));
    }

    /** Contents of the messages between the users that the viewer sees, oldest first. */
    private static List<String> stored(User viewer, User other) {
        JSONArray record = BACKEND.store.msgList(id(viewer), id(other), id(viewer), 1, 1000).getJSONArray("record");
        List<String> out = new ArrayList<>();
        for (int i = record.size() - 1; i >= 0; i--) {
            out.add(record.getJSONObject(i).getString("content"));
        }
        return out;
    }

    private static int count(String key) {
        return Prefs.getInstance().getStore().getInt(key, 0);
    }

    private static boolean notified() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getNotification(100) != null;
    }

    private static void clearNotifications() {
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancelAll();
    }

    /** Answers the labels of the attach menu on the activity and taps the one given. */
    private static List<String> pick(Activity activity, String label) {
        AttachListPopupView menu = popup(activity, AttachListPopupView.class);
        assertNotNull(menu);
        List<String> labels = new ArrayList<>();
        TextView chosen = null;
        for (TextView t : texts(menu)) {
            labels.add(t.getText().toString());
            if (label.equals(t.getText().toString())) {
                chosen = t;
            }
        }
        assertNotNull("no " + label + " in " + labels, chosen);
        chosen.performClick();
        idle();
        return labels;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Idles the main looper, moving its clock on, until the condition holds. */

    /** What a pull-down gesture does: the layout's refresh listener runs. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    // ------------------------------------------------------------------ job 1: the chat list

    @Test
    public void chatListShowsLastMessagesAndBadgesPagesRefreshesDeletesAndOpensAChat() throws Exception {
        // 30 older chats, then one whose last message is an image that arrives while I am away.
        List<User> others = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            User other = newUser();
            others.add(other);
            Map<String, String> p = new HashMap<>();
            p.put("content", "消息" + i);
            p.put("uuid", UUID.randomUUID().toString());
            BACKEND.store.sendMsg(p, id(other), id(me));
        }
        Phone sender = new Phone();
        openHome();
        Map<String, String> p = new HashMap<>();
        p.put("type", "1");
        p.put("uuid", UUID.randomUUID().toString());
        p.put("url", BACKEND.ossPublicUrl() + "chat/a.jpg");
        p.put("width", "40");
        p.put("height", "30");
        sender.publish(BACKEND.store.sendMsg(p, id(sender.user), id(me)).toJSONString());
        String senderChat = chatId(sender.user, me);
        Await.untilAnimated("the count", () -> count(senderChat) == 1);

        home.pause().stop();
        ChatActivity list = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ActivityChatBinding b = binding(list);
        ChatAdapter adapter = (ChatAdapter) b.refreshViewBinding.recyclerView.getAdapter();
        assertEquals("聊天列表", b.titleText.getText().toString());
        Await.untilAnimated("the first page", () -> adapter.getData().size() == 30);
        RecyclerView rv = b.refreshViewBinding.recyclerView;
        View first = row(rv, 0);
        assertEquals(sender.user.name, text(first, R.id.userName));
        assertEquals("[图片]", text(first, R.id.tv_msg));
        assertTrue(shown(first, R.id.tv_badge));
        assertEquals("1", text(first, R.id.tv_badge));
        View second = row(rv, 1);
        assertEquals(others.get(29).name, text(second, R.id.userName));
        assertEquals("消息30", text(second, R.id.tv_msg));
        assertFalse(shown(second, R.id.tv_badge));

        // The end of the list loads the second page, the last one.
        row(rv, adapter.getItemCount() - 1);
        Await.untilAnimated("the second page", () -> adapter.getData().size() == 31);
        assertEquals("消息1", adapter.getItem(30).msg.content);

        // A new message in the oldest chat, then a pull: the first page again, that chat on top.
        Map<String, String> again = new HashMap<>();
        again.put("content", "又来了");
        again.put("uuid", UUID.randomUUID().toString());
        BACKEND.store.sendMsg(again, id(others.get(0)), id(me));
        pullToRefresh(b.refreshViewBinding.swipeRefreshLayout);
        Await.untilAnimated("the refreshed page", () -> "又来了".equals(adapter.getItem(0).msg.content));
        assertEquals(30, adapter.getData().size());
        assertFalse(b.refreshViewBinding.swipeRefreshLayout.isRefreshing());

        // A long press offers deletion: the chat leaves my list and the backend's.
        String deleted = adapter.getItem(0).id;
        longPress(row(rv, 0));
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(Arrays.asList("删除"), pick(list, "删除"));
        Await.untilAnimated("the deletion", () -> !deleted.equals(adapter.getItem(0).id));
        JSONArray mine = BACKEND.store.chatList(id(me), 1, 100).getJSONArray("record");
        assertEquals(30, mine.size());
        for (int i = 0; i < mine.size(); i++) {
            assertFalse(deleted.equals(mine.getJSONObject(i).getString("id")));
        }

        // A tap opens the messages with the other user; the badge goes.
        int at = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (senderChat.equals(adapter.getItem(i).id)) {
                at = i;
            }
        }
        View row = row(rv, at);
        row.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(senderChat, intent.getStringExtra("chatId"));
        assertEquals(sender.user.id, ((User) intent.getParcelableExtra("user")).id);
        assertFalse(shown(row, R.id.tv_badge));
    }

    // ------------------------------------------------------------------ job 2: messages

    /** A text of the sender to the receiver stored by the backend at the time given. */
    private static void history(User from, User to, String content, long sentTime) {
        Map<String, String> p = new HashMap<>();
        p.put("content", content);
        p.put("uuid", UUID.randomUUID().toString());
        p.put("sentTime", String.valueOf(sentTime));
        BACKEND.store.sendMsg(p, id(from), id(to));
    }

    @Test
    public void messagesLoadNewestAtTheBottomPageUpwardsWithTimeLabelsAndGoBothWaysAtOnce() throws Exception {
        Phone other = new Phone();
        // 15 messages a minute apart, but 5 minutes before the 10th and 4:59 before the 14th.
        long t = System.currentTimeMillis() - 3600_000L;
        for (int i = 1; i <= 15; i++) {
            t += i == 10 ? 300_000L : i == 14 ? 299_000L : 60_000L;
            history(i % 2 == 0 ? me : other.user, i % 2 == 0 ? other.user : me, "第" + i + "条", t);
        }
        openHome();
        ActivityController<MsgActivity> controller = openChat(other.user, chatId(me, other.user));
        MsgActivity chat = controller.get();
        ActivityMsgBinding b = binding(chat);
        MsgAdapter adapter = messages(chat);
        assertEquals(other.user.name, b.userName.getText().toString());

        // The newest page, oldest at the top and the newest shown at the bottom.
        Await.untilAnimated("the newest page", () -> adapter.getData().size() == 10);
        idle();
        LinearLayoutManager layout = (LinearLayoutManager) b.recyclerView.getLayoutManager();
        assertEquals(9, layout.findLastCompletelyVisibleItemPosition());
        assertEquals("第6条", adapter.getItem(0).content);
        assertEquals("第15条", adapter.getItem(9).content);
        View mine = row(b.recyclerView, 9);
        assertTrue(shown(mine, R.id.root_msg_to));
        assertFalse(shown(mine, R.id.root_msg_from));
        assertEquals("第15条", text(mine, R.id.tv_msg_to));
        View sent = row(b.recyclerView, 8);
        assertTrue(shown(sent, R.id.root_msg_from));
        assertEquals("第14条", text(sent, R.id.tv_msg_from));
        // Time labels: the page's first message and after gaps of 5 minutes or more.
        List<Boolean> labels = new ArrayList<>();
        for (Msg m : adapter.getData()) {
            labels.add(m.isShowTime);
        }
        assertEquals(Arrays.asList(true, false, false, false, true, false, false, false, false, false), labels);
        for (int i = layout.findFirstVisibleItemPosition(); i <= 9; i++) {
            View r = b.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(labels.get(i), shown(r, R.id.tv_time));
        }
        View tenth = row(b.recyclerView, 4);
        assertTrue(shown(tenth, R.id.tv_time));
        assertEquals(app.media.DateUtils.format(adapter.getItem(4).sentTime), text(tenth, R.id.tv_time));

        // Scrolling up fetches the older page, the last one.
        b.recyclerView.scrollToPosition(0);
        Await.untilAnimated("the older page", () -> adapter.getData().size() == 15);
        assertEquals("第1条", adapter.getItem(0).content);
        assertEquals("第6条", adapter.getItem(5).content);
        assertFalse(adapter.getUpFetchModule().isUpFetchEnable());
        assertEquals(adapter.getData(), chat.messages);
        // A text (no url, no media) is found by an equal copy of its record.
        String newest = BACKEND.store.msgList(id(me), id(other.user), id(me), 1, 1).getJSONArray("record").getString(0);
        assertEquals(14, adapter.getData().indexOf(JSON.parseObject(newest, Msg.class)));

        // Sending: offered only once there is text; shown at once, stored, published on the
        // other's topic, then marked arrived.
        assertFalse(b.btnSend.isEnabled());
        b.etMsg.setText("你好");
        b.btnSend.performClick();
        Msg hello = adapter.getItem(adapter.getData().size() - 1);
        assertEquals("你好", hello.content);
        assertFalse(hello.isArrived);
        assertEquals("", b.etMsg.getText().toString());
        Await.untilAnimated("the other phone", () -> other.received().size() == 1);
        JSONObject heard = other.received().get(0);
        assertEquals("你好", heard.getString("content"));
        assertEquals(me.id, heard.getString("fromId"));
        assertEquals(chatId(me, other.user), heard.getString("chatId"));
        assertEquals(me.id, heard.getJSONObject("fromUser").getString("id"));
        Await.untilAnimated("the backend", () -> stored(other.user, me).contains("你好"));
        Await.untilAnimated("the delivery", () -> hello.isArrived);
        View helloRow = row(b.recyclerView, adapter.getData().size() - 1);
        assertFalse(shown(helloRow, R.id.loading_arrive));
        assertFalse(shown(helloRow, R.id.tv_refuse_tip));

        // A message on my topic appears at once, at the bottom.
        other.send("在吗");
        Await.untilAnimated("the arriving message", () -> "在吗".equals(adapter.getItem(adapter.getData().size() - 1).content));
        idle();
        assertEquals(adapter.getData().size() - 1, layout.findLastVisibleItemPosition());

        // A message from someone else is not shown in this chat.
        List<Msg> arrived = arrivals();
        new Phone().send("别人的消息");
        Await.untilAnimated("the other message", () -> arrived.size() == 1);
        idle();
        assertEquals("在吗", adapter.getItem(adapter.getData().size() - 1).content);

        // An image of unknown size shows as a 160dp square; a long press offers deletion only.
        Map<String, String> p = new HashMap<>();
        p.put("type", "1");
        p.put("uuid", UUID.randomUUID().toString());
        p.put("url", BACKEND.ossPublicUrl() + "chat/b.jpg");
        other.publish(BACKEND.store.sendMsg(p, id(other.user), id(me)).toJSONString());
        Await.untilAnimated("the image", () -> adapter.getItem(adapter.getData().size() - 1).type == 1);
        View image = row(b.recyclerView, adapter.getData().size() - 1).findViewById(R.id.iv_msg_to);
        assertEquals(app.media.ScreenUtil.dpToPx(160), image.getLayoutParams().width);
        assertEquals(app.media.ScreenUtil.dpToPx(160), image.getLayoutParams().height);
        longPress(image);
        assertNotNull(popup(chat, AttachListPopupView.class));
        assertNull(chat.getSupportFragmentManager().findFragmentByTag(LanternFragment.TAG));
    }

    @Test
    public void aSendTheBackendDoesNotTakeIsKeptAndSentAgainOnTheNextOpening() throws Exception {
        Phone other = new Phone();
        openHome();
        ActivityController<MsgActivity> first = openChat(other.user, null);
        ActivityMsgBinding b = binding(first.get());

        BACKEND.setApiReachable(false);
        b.etMsg.setText("断网时发的");
        b.btnSend.performClick();
        String uuid = messages(first.get()).getItem(0).uuid;
        Await.untilAnimated("the failed message to be kept", () -> Prefs.getInstance().getStore()
                .getStringSet("failed_msg_uuid", Collections.emptySet()).contains(uuid));
        assertEquals("断网时发的", Prefs.getInstance().getObject(uuid, Msg.class).content);
        assertTrue(stored(me, other.user).isEmpty());

        // Back online, the next opening of any chat sends it again; then it is no longer kept.
        BACKEND.setApiReachable(true);
        b.backBtn.btnBack.performClick();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        openChat(other.user, null);
        Await.untilAnimated("the message to be stored", () -> stored(other.user, me).equals(Arrays.asList("断网时发的")));
        Await.untilAnimated("the kept message to go", () -> Prefs.getInstance().getStore()
                .getStringSet("failed_msg_uuid", Collections.emptySet()).isEmpty());
        assertNull(Prefs.getInstance().getObject(uuid, Msg.class));
    }

    // ------------------------------------------------------------------ job 4: blacklist and report

    /** Messages that reached the app over MQTT, as HomeActivity hands them on. */
    private static List<Msg> arrivals() {
        List<Msg> arrived = Collections.synchronizedList(new ArrayList<>());
        LiveEventBus.get("did_receive_msg", Msg.class).observeForever(arrived::add);
        return arrived;
    }

    @Test
    public void blacklistFromTheMenuTogglesTellsTheOtherSideAndRefusesTheirMessagesAndReportOpens() throws Exception {
        Phone other = new Phone();
        openHome();
        ActivityController<MsgActivity> controller = openChat(other.user, chatId(me, other.user));
        MsgActivity chat = controller.get();
        ActivityMsgBinding b = binding(chat);
        MsgAdapter adapter = messages(chat);
        List<Msg> arrived = arrivals();

        b.moreBtn.performClick();
        assertEquals(Arrays.asList("拉黑", "举报"), pick(chat, "拉黑"));
        Await.untilAnimated("the blacklisting", () -> chat.isOtherBlacklisted);
        assertEquals("已拉黑", ShadowToast.getTextOfLatestToast());
        assertTrue(BACKEND.store.checkBlacklist(id(me), id(other.user)).getBooleanValue("otherIsBlack"));
        Await.untilAnimated("the other side to hear", () -> other.received().size() == 1);
        JSONObject told = other.received().get(0);
        assertEquals(4, told.getIntValue("type"));
        assertEquals("1", told.getString("content"));
        assertEquals(me.id, told.getString("fromId"));

        // The other side's sends: the backend refuses them and the chat does not show them.
        try {
            other.send("为什么");
            throw new AssertionError("the backend took the message");
        } catch (backend.Store.ApiError e) {
            assertEquals("消息已发出，但被对方拒收了", e.getMessage());
        }
        JSONObject why = new JSONObject();
        why.put("content", "为什么");
        why.put("type", 0);
        why.put("fromId", other.user.id);
        why.put("toId", me.id);
        why.put("uuid", UUID.randomUUID().toString());
        why.put("refuserId", me.id);
        why.put("fromUser", JSON.toJSON(other.user));
        other.publish(why.toJSONString());
        Await.untilAnimated("the refused message to arrive", () -> arrived.size() == 1);
        idle();
        assertTrue(adapter.getData().isEmpty());
        assertTrue(stored(me, other.user).isEmpty());

        // The menu now takes the other off the blacklist, and says so to the other side.
        b.moreBtn.performClick();
        assertEquals(Arrays.asList("取消拉黑", "举报"), pick(chat, "取消拉黑"));
        Await.untilAnimated("the removal", () -> !chat.isOtherBlacklisted);
        assertEquals("已取消拉黑", ShadowToast.getTextOfLatestToast());
        assertFalse(BACKEND.store.checkBlacklist(id(me), id(other.user)).getBooleanValue("otherIsBlack"));
        Await.untilAnimated("the other side to hear", () -> other.received().size() == 2);
        assertEquals("0", other.received().get(1).getString("content"));

        // The other blacklists me, and its app tells mine: my sends are refused with the tip.
        BACKEND.store.toggleBlacklist(id(other.user), id(me));
        JSONObject blacklisted = new JSONObject();
        blacklisted.put("type", 4);
        blacklisted.put("content", "1");
        blacklisted.put("fromId", other.user.id);
        other.publish(blacklisted.toJSONString());
        Await.untilAnimated("my chat to hear", () -> chat.isMeBlacklisted);
        assertEquals(2, arrived.size());
        assertTrue(adapter.getData().isEmpty());
        b.etMsg.setText("你好");
        b.btnSend.performClick();
        Await.untilAnimated("the refusal", () -> Prefs.getInstance().getStore()
                .getStringSet("failed_msg_uuid", Collections.emptySet()).contains(adapter.getItem(0).uuid));
        View refused = row(b.recyclerView, 0);
        assertTrue(shown(refused, R.id.tv_refuse_tip));
        assertEquals("对方拒收了你的消息", text(refused, R.id.tv_refuse_tip));
        assertTrue(shown(refused, R.id.tv_alert));
        assertEquals(Arrays.asList("为什么"), stored(other.user, me));
        assertEquals(Arrays.asList("你好"), stored(me, other.user));
        // The other side still hears it; its app drops it.
        Await.untilAnimated("the other side", () -> other.received().size() == 3);
        assertEquals(other.user.id, other.received().get(2).getString("refuserId"));

        // Report opens the report popup.
        b.moreBtn.performClick();
        pick(chat, "举报");
        assertNotNull(popup(chat, ReportPopup.class));
    }

    // ------------------------------------------------------------------ job 5: unread counts

    @Test
    public void openingAChatClearsItsCountAndMutesHomeUntilTheChatIsLeft() throws Exception {
        Phone b = new Phone();
        Phone c = new Phone();
        openHome();
        b.send("一");
        b.send("二");
        Await.untilAnimated("two counted", () -> count("msg_total") == 2);
        c.send("三");
        Await.untilAnimated("three counted", () -> count("msg_total") == 3);
        String chatB = chatId(me, b.user);
        String chatC = chatId(me, c.user);
        assertEquals(2, count(chatB));
        assertEquals(1, count(chatC));
        assertEquals(View.VISIBLE, homeBinding().dotMy.getVisibility());

        // The notification opens the chat with the last sender; its count goes from the total.
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Intent fromNotification = shadowOf(shadowOf(manager).getNotification(100).contentIntent).getSavedIntent();
        assertEquals(MsgActivity.class.getName(), fromNotification.getComponent().getClassName());
        assertEquals(c.user.id, ((User) fromNotification.getParcelableExtra("user")).id);
        ActivityController<MsgActivity> chat = openChat(fromNotification);
        assertEquals(0, count(chatC));
        assertEquals(2, count("msg_total"));
        assertEquals(2, count(chatB));
        assertEquals(View.VISIBLE, homeBinding().dotMy.getVisibility());

        // While a chat is open nothing is counted or notified.
        clearNotifications();
        List<Msg> arrived = arrivals();
        b.send("四");
        Await.untilAnimated("the message", () -> arrived.size() == 1);
        assertFalse(notified());
        assertEquals(2, count("msg_total"));
        assertEquals(2, count(chatB));

        // Leaving with the back button turns counting on again.
        ((ActivityMsgBinding) binding(chat.get())).backBtn.btnBack.performClick();
        chat.pause().stop().destroy();
        home.start().resume();
        b.send("五");
        Await.untilAnimated("the notification", ChatTest::notified);
        assertEquals(3, count("msg_total"));
        assertEquals(3, count(chatB));

        // So does leaving with the system's back key.
        ActivityController<MsgActivity> again = openChat(b.user, chatB);
        assertEquals(0, count("msg_total"));
        Await.untilAnimated("the badge to go", () -> homeBinding().dotMy.getVisibility() == View.GONE);
        again.get().onBackPressed();
        assertTrue(again.get().isFinishing());
        again.pause().stop().destroy();
        home.start().resume();
        clearNotifications();
        c.send("六");
        Await.untilAnimated("the notification", ChatTest::notified);
        assertEquals(1, count("msg_total"));
        assertEquals(1, count(chatC));
    }
}
