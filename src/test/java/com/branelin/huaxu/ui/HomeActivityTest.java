package com.branelin.huaxu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapProbe;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.branelin.huaxu.Await;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.TestMqtt;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.common.ListPlayerView;
import com.branelin.huaxu.common.photo.lantern.LanternAdapter;
import com.branelin.huaxu.common.photo.lantern.LanternFragment;
import com.branelin.huaxu.common.photo.lantern.LanternImageView;
import com.branelin.huaxu.databinding.ActivityHomeBinding;
import com.branelin.huaxu.databinding.ItemLanternImageBinding;
import com.branelin.huaxu.databinding.ItemLanternVideoBinding;
import com.branelin.huaxu.imagePicker.PhotoPickerActivity;
import com.branelin.huaxu.mqtt.MQTTService;
import com.branelin.huaxu.ui.bubble.BubbleActivity;
import com.branelin.huaxu.ui.my.MyActivity;
import com.branelin.huaxu.ui.post.PostActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import app.cluster.Cluster;
import app.cluster.ClusterItem;
import app.cluster.ClusterManager;
import app.cluster.MediaClusterItem;
import backend.Backend;
import common.app.core.manager.Prefs;

/**
 * The home map's jobs through HomeActivity, with the backend, its object store and its MQTT broker
 * in-process; Paho's client runs through its real MqttService.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();

    // Places as cameras record them (WGS-84). On the first map (zoom 4 over Beijing) the Beijing
    // ones group into one cluster, and Shanghai, Harbin and Chengdu are each too far from the
    // others to join them; Paris lies outside the map.
    private static final double[] TIANANMEN = {39.9087, 116.3975};
    private static final double[] GUGONG = {39.9163, 116.3972};
    private static final double[] YIHEYUAN = {39.9990, 116.2755};
    private static final double[] SHANGHAI = {31.2397, 121.4998};
    private static final double[] HARBIN = {45.7567, 126.6424};
    private static final double[] CHENGDU = {30.6586, 104.0647};
    private static final double[] PARIS = {48.8584, 2.2945};

    // Map backgrounds of the three styles (MapView's colours for tea, light and dark).
    private static final int TEA = 0xFFE9DFC8;
    private static final int LIGHT = 0xFFF8F8F8;
    private static final int DARK = 0xFF2B2D30;

    private ServiceController<MqttService> mqttService;
    private User me;
    private User author;

    @Before
    public void setUp() {
        // The app does this in SplashActivity once the user has agreed.
        SDKInitializer.initialize(RuntimeEnvironment.getApplication());
        mqttService = TestMqtt.bind();
        // Two separate sessions give two distinct users: the author publishes and sends messages,
        // and the user logged in here receives them.
        author = JSON.parseObject(TestBackend.newSession().getString("user"), User.class);
        me = TestBackend.logIn(TestBackend.newSession());
    }

    @After
    public void tearDown() {
        TestMqtt.release(mqttService);
    }

    // ------------------------------------------------------------------ helpers

    private static byte[] png(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3366CC));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            // The checked IOException becomes an AssertionError, so callers fail the test without
            // declaring throws.
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /** A one-second 32x24 H.264 clip. */
    private static byte[] clip() {
        try (InputStream in = HomeActivityTest.class.getResourceAsStream("/media/clip.mp4")) {
            // If the resource is missing, in is null and readAllBytes throws a
            // NullPointerException.
            return in.readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A photo taken at the place, uploaded to the object store. */
    private static JSONObject image(double[] place) {
        JSONObject media = new JSONObject();
        media.put("type", 0);
        // Each object gets a fresh UUID key, so photos uploaded by different tests or calls never
        // overwrite each other. The 60x40 PNG matches the width and height stated just below.
        media.put("url", BACKEND.putObject("test/" + UUID.randomUUID() + ".png", png(60, 40)));
        media.put("width", 60);
        media.put("height", 40);
        media.put("latitude", place[0]);
        media.put("longitude", place[1]);
        return media;
    }

    /** A video taken at the place, with its poster, uploaded to the object store. */
    private static JSONObject video(double[] place) {
        String key = "test/" + UUID.randomUUID();
        JSONObject media = new JSONObject();
        media.put("type", 1);
        media.put("url", BACKEND.putObject(key + ".mp4", clip()));
        // The poster shares the video's key with a .png ending, and its 32x24 size matches the
        // clip's frame size.
        media.put("poster", BACKEND.putObject(key + ".png", png(32, 24)));
        media.put("width", 32);
        media.put("height", 24);
        media.put("latitude", place[0]);
        media.put("longitude", place[1]);
        return media;
    }

    /** A feed of the author with the given media, as the publish screen sends it. */
    private Feed publish(JSONObject... medias) {
        JSONObject data = BACKEND.store.publishFeed(Long.parseLong(author.id), "附近", JSON.toJSONString(medias),
                false, false, null);
        return data.getJSONObject("feed").toJavaObject(Feed.class);
    }

    /** The media the backend finds for me on the first map, by id. */
    private Set<Long> nearbyForMe() {
        // Bounds of 20 to 55 degrees north and 100 to 135 east hold Beijing, Shanghai, Harbin and
        // Chengdu but not Paris. This asks for the first page of up to 1000 records.
        JSONObject page = BACKEND.store.nearbyMedia(20, 55, 100, 135, Long.parseLong(me.id), 1, 1000);
        Set<Long> ids = new HashSet<>();
        for (Object o : page.getJSONArray("record")) {
            ids.add(((JSONObject) o).getLongValue("id"));
        }
        return ids;
    }

    private static HomeActivity openHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static ActivityHomeBinding binding(HomeActivity home) {
        ViewGroup content = home.findViewById(android.R.id.content);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    private static Cluster cluster(Marker marker) {
        return (Cluster) marker.getExtraInfo().get("cluster");
    }

    private static List<Long> mediaIds(Cluster cluster) {
        List<Long> ids = new ArrayList<>();
        for (ClusterItem item : cluster.getItems()) {
            ids.add(((MediaClusterItem) item).getMedia().id);
        }
        return ids;
    }

    /** The markers on the map whose cluster holds the media. */
    private static List<Marker> markersOf(HomeActivity home, Media media) {
        List<Marker> found = new ArrayList<>();
        for (Marker marker : MapProbe.markers(binding(home).mapView)) {
            // Markers without extra info carry no cluster, so they are skipped before cluster()
            // would read them.
            if (marker.getExtraInfo() != null && mediaIds(cluster(marker)).contains(media.id)) {
                found.add(marker);
            }
        }
        return found;
    }

    private static boolean shown(HomeActivity home, Media media) {
        // Exactly one marker: none means the media is missing, and two means an old marker was
        // left beside a new one.
        return markersOf(home, media).size() == 1;
    }

    /** Whether each media the backend finds for me within the map's bounds is in one marker. */
    private boolean wholePageShown(HomeActivity home) {
        // Uses the map's current visible bounds rather than the fixed box of nearbyForMe, and only
        // the first page of 100.
        LatLngBounds bound = binding(home).mapView.getMap().getMapStatus().bound;
        JSONObject page = BACKEND.store.nearbyMedia(bound.southwest.latitude, bound.northeast.latitude,
                bound.southwest.longitude, bound.northeast.longitude, Long.parseLong(me.id), 1, 100);
        for (Object o : page.getJSONArray("record")) {
            if (!shown(home, ((JSONObject) o).toJavaObject(Media.class))) {
                return false;
            }
        }
        return true;
    }

    private static boolean onMap(HomeActivity home, Marker marker) {
        return MapProbe.markers(binding(home).mapView).contains(marker);
    }

    /** Whether the marker's image carries the count badge (the dot drawn behind the number). */
    private static boolean hasCountBadge(Marker marker) {
        // Robolectric's shadow bitmap describes the drawable resources it was built from, so the
        // badge is recognised by name.
        return shadowOf(MapProbe.icon(marker)).getDescription().contains("drawable/shape_dot_theme");
    }

    /** The map and its markers as the screen draws them. */
    private static String drawn(MapView map) {
        // The bitmap takes the map's laid-out size. The shadow canvas records draw calls as text,
        // and the theme tests look for the background's "draw color" entry in it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));
        map.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    private static LanternFragment viewer(HomeActivity home) {
        return (LanternFragment) home.getSupportFragmentManager().findFragmentByTag(LanternFragment.TAG);
    }

    private static LanternAdapter.ViewHolder page(LanternFragment viewer, int position) {
        RecyclerView pages = (RecyclerView) viewer.binding.viewPager2.getChildAt(0);
        return (LanternAdapter.ViewHolder) pages.findViewHolderForAdapterPosition(position);
    }

    private static void touch(View root, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    private static float[] centerInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Window coordinates, because the events go to the root view and are routed down to this
        // one from there.
        return new float[]{location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
    }

    private static void doubleTap(View view) {
        View root = view.getRootView();
        float[] c = centerInWindow(view);
        // Two 20 ms presses 100 ms apart fall within Android's double-tap timeout, so they are
        // read as one double tap.
        long t = SystemClock.uptimeMillis();
        touch(root, t, t, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(root, t, t + 20, MotionEvent.ACTION_UP, c[0], c[1]);
        touch(root, t + 100, t + 100, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(root, t + 100, t + 120, MotionEvent.ACTION_UP, c[0], c[1]);
    }

    /** A finger put on the view's centre, moved down by the given pixels in steps, and lifted. */
    private static void dragDown(View view, int pixels) {
        View root = view.getRootView();
        float[] c = centerInWindow(view);
        long t = SystemClock.uptimeMillis();
        touch(root, t, t, MotionEvent.ACTION_DOWN, c[0], c[1]);
        // Moves of 40 px, each 16 ms after the last. For example, 320 px gives 8 moves. A
        // remainder below 40 px is dropped, and the finger lifts at the last moved point.
        int steps = pixels / 40;
        for (int i = 1; i <= steps; i++) {
            touch(root, t, t + 16 * i, MotionEvent.ACTION_MOVE, c[0], c[1] + 40 * i);
        }
        touch(root, t, t + 16 * (steps + 1), MotionEvent.ACTION_UP, c[0], c[1] + 40 * steps);
    }

    /** Another user's phone sending over the broker, as the chat and post screens publish. */
    private static void publishFromAnotherPhone(String topic, String payload) throws Exception {
        // A fresh client id and in-memory persistence each time, so no session state carries over
        // between sends. The message goes at QoS 1 and is not retained.
        MqttClient phone = new MqttClient(BACKEND.mqttUrl(), MqttClient.generateClientId(), new MemoryPersistence());
        phone.connect();
        phone.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
        phone.disconnect();
        phone.close();
    }

    private void waitForSubscriptions() {
        // A message that is not retained is lost if it arrives before the subscription. So
        // publishing waits until the app's client has subscribed to both its user topic and
        // /feed/hide.
        Await.untilAnimated("the app's subscriptions", () -> MQTTService.client != null
                && BACKEND.hasSubscribed(MQTTService.client.getClientId(), "/huaxu/user/" + me.id)
                && BACKEND.hasSubscribed(MQTTService.client.getClientId(), "/feed/hide"));
    }

    /** A chat message of the author to me, stored by the backend, as the author's app publishes it. */
    private String chatMessage(String content, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("type", String.valueOf(type));
        params.put("uuid", UUID.randomUUID().toString());
        // The author sends to the user, and the stored message's JSON becomes the payload, as the
        // author's app would publish it.
        return BACKEND.store.sendMsg(params, Long.parseLong(author.id), Long.parseLong(me.id)).toJSONString();
    }

    private static Notification chatNotification() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getNotification(100);
    }

    // ------------------------------------------------------------------ job 1: markers

    @Test
    public void nearbyMediaComeAsClusteredMarkersAndRefreshAsksAgain() {
        Feed beijing = publish(image(TIANANMEN), image(GUGONG), image(YIHEYUAN));
        Feed shanghai = publish(image(SHANGHAI));
        Feed paris = publish(image(PARIS));

        HomeActivity home = openHome();
        // Markers load asynchronously, so this waits for both the Beijing cluster and the Shanghai
        // marker.
        Await.untilAnimated("the markers", () -> shown(home, beijing.mediaList.get(0)) && shown(home, shanghai.mediaList.get(0)));

        Marker bj = markersOf(home, beijing.mediaList.get(0)).get(0);
        List<Long> inBeijing = mediaIds(cluster(bj));
        for (Media media : beijing.mediaList) {
            assertTrue(inBeijing.contains(media.id));
        }
        assertFalse(inBeijing.contains(shanghai.mediaList.get(0).id));
        assertTrue(hasCountBadge(bj));
        assertTrue(markersOf(home, paris.mediaList.get(0)).isEmpty());

        // Published after the map loaded: only a refresh shows it, and each media keeps one marker.
        // The refresh comes once the whole first page is drawn: markers whose images still load
        // when the old ones are cleared would stay on the map.
        Await.untilAnimated("the first page's markers", () -> wholePageShown(home));
        Feed harbin = publish(image(HARBIN));
        // A full second of idling shows the new feed does not show up without a refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown(home, harbin.mediaList.get(0)));
        binding(home).btnRefresh.performClick();
        Await.untilAnimated("the new marker", () -> shown(home, harbin.mediaList.get(0)));
        // The old Beijing marker and the redrawn one may both exist for a while. This waits until
        // only one is left.
        Await.untilAnimated("the old markers to go", () -> markersOf(home, beijing.mediaList.get(0)).size() == 1);
        List<Long> seen = new ArrayList<>();
        for (Marker marker : MapProbe.markers(binding(home).mapView)) {
            seen.addAll(mediaIds(cluster(marker)));
        }
        // No media id appears in two markers after the refresh.
        assertEquals(new HashSet<>(seen).size(), seen.size());
        assertTrue(seen.containsAll(mediaIds(cluster(bj))));
    }

    // ------------------------------------------------------------------ job 2: the viewer

    @Test
    public void markerOpensViewerWhereImagesZoomVideosPlayAndDragDownCloses() {
        Feed feed = publish(image(TIANANMEN), video(GUGONG), image(YIHEYUAN));
        HomeActivity home = openHome();
        Await.untilAnimated("the marker", () -> shown(home, feed.mediaList.get(0)));
        Marker marker = markersOf(home, feed.mediaList.get(0)).get(0);

        MapProbe.tap(binding(home).mapView, marker);
        LanternFragment viewer = viewer(home);
        assertNotNull(viewer);
        List<Long> shownIds = new ArrayList<>();
        for (Media media : viewer.shareData.config.medias) {
            shownIds.add(media.id);
        }
        assertEquals(mediaIds(cluster(marker)), shownIds);
        // The viewer opens on the media of the tapped marker's first item.
        assertEquals(feed.mediaList.get(0).id, (long) shownIds.get(0));
        Await.untilAnimated("the first page", () -> page(viewer, 0) != null);
        assertEquals("1 / " + shownIds.size(), viewer.binding.tvTextIndicatorPhotoPreview.getText().toString());

        ItemLanternImageBinding image = (ItemLanternImageBinding) page(viewer, 0).binding;
        LanternImageView photo = (LanternImageView) image.photoView;
        Await.untilAnimated("the image", () -> photo.getDrawable() != null && image.loading.getVisibility() == View.GONE);
        doubleTap(photo);
        // The first double tap zooms to 2x, and the second returns to 1x. The 0.01 tolerance
        // allows for the float left by the animation.
        Await.untilAnimated("the zoom", () -> Math.abs(photo.getScale() - 2f) < 0.01f);
        doubleTap(photo);
        Await.untilAnimated("the zoom back", () -> Math.abs(photo.getScale() - 1f) < 0.01f);

        viewer.binding.viewPager2.setCurrentItem(1);
        Await.untilAnimated("the video page", () -> page(viewer, 1) != null);
        assertEquals("2 / " + shownIds.size(), viewer.binding.tvTextIndicatorPhotoPreview.getText().toString());
        ListPlayerView player = ((ItemLanternVideoBinding) page(viewer, 1).binding).playerView;
        Await.untilAnimated("the video to play", player::isPlaying);
        assertEquals(feed.mediaList.get(1).url, player.videoUrl);

        viewer.binding.viewPager2.setCurrentItem(0);
        // 0 is ViewPager2's idle scroll state. The drag starts only once paging back has settled
        // and page 0 is bound.
        Await.untilAnimated("the image page", () -> viewer.binding.viewPager2.getScrollState() == 0 && page(viewer, 0) != null);
        // 320 px gives 8 moves of 40 px.
        dragDown(((ItemLanternImageBinding) page(viewer, 0).binding).photoView, 320);
        Await.untilAnimated("the viewer to close", () -> viewer(home) == null);
    }

    @Test
    public void notInterestedRemovesTheMarkerAndTellsTheBackendAndDetailOpensThePost() {
        Feed feed = publish(image(TIANANMEN), image(GUGONG));
        HomeActivity home = openHome();
        Await.untilAnimated("the marker", () -> shown(home, feed.mediaList.get(0)));
        MapProbe.tap(binding(home).mapView, markersOf(home, feed.mediaList.get(0)).get(0));
        LanternFragment viewer = viewer(home);
        // The page count before the click; removing one media should leave one page fewer.
        int pages = viewer.shareData.config.medias.size();
        Media first = feed.mediaList.get(0);
        assertTrue(nearbyForMe().contains(first.id));

        viewer.binding.btnNotLike.performClick();
        // The backend no longer lists the media for this user. The marker change is checked after
        // that.
        Await.untilAnimated("the backend to hear", () -> !nearbyForMe().contains(first.id));
        Await.untilAnimated("the marker to lose the media", () -> markersOf(home, first).isEmpty()
                && shown(home, feed.mediaList.get(1)));
        assertEquals(pages - 1, viewer.shareData.config.medias.size());

        viewer.binding.btnDetail.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Long.parseLong(feed.id), intent.getLongExtra("feedId", 0));
    }

    @Test
    public void notInterestedInTheOnlyMediaStillTellsTheBackendAndClosesTheViewer() {
        Feed feed = publish(image(CHENGDU));
        HomeActivity home = openHome();
        Media media = feed.mediaList.get(0);
        Await.untilAnimated("the marker", () -> shown(home, media));
        // A cluster of a single media is drawn without the count badge.
        assertFalse(hasCountBadge(markersOf(home, media).get(0)));
        MapProbe.tap(binding(home).mapView, markersOf(home, media).get(0));
        LanternFragment viewer = viewer(home);
        assertEquals(1, viewer.shareData.config.medias.size());

        viewer.binding.btnNotLike.performClick();
        Await.untilAnimated("the viewer to close", () -> viewer(home) == null);
        Await.untilAnimated("the backend to hear", () -> !nearbyForMe().contains(media.id));
        Await.untilAnimated("the marker to go", () -> markersOf(home, media).isEmpty());
    }

    // ------------------------------------------------------------------ job 3: the theme

    @Test
    public void themeButtonCyclesTeaLightDarkAndTheChoiceIsKept() {
        HomeActivity home = openHome();
        ActivityHomeBinding b = binding(home);
        // With no stored themeIndex, the map opens in tea.
        assertTrue(drawn(b.mapView).contains("draw color " + TEA));

        b.btnTheme.performClick();
        assertEquals(1, Prefs.getInstance().getStore().getInt("themeIndex", 0));
        assertTrue(drawn(b.mapView).contains("draw color " + LIGHT));
        b.btnTheme.performClick();
        assertEquals(2, Prefs.getInstance().getStore().getInt("themeIndex", 0));
        assertTrue(drawn(b.mapView).contains("draw color " + DARK));
        b.btnTheme.performClick();
        assertEquals(0, Prefs.getInstance().getStore().getInt("themeIndex", 0));
        assertTrue(drawn(b.mapView).contains("draw color " + TEA));
        // A fourth click leaves themeIndex at 1, so the new activity must restore light from the
        // stored choice.
        b.btnTheme.performClick();

        HomeActivity again = openHome();
        assertTrue(drawn(binding(again).mapView).contains("draw color " + LIGHT));
        binding(again).btnTheme.performClick();
        assertTrue(drawn(binding(again).mapView).contains("draw color " + DARK));
    }

    // ------------------------------------------------------------------ job 4: the buttons

    @Test
    public void buttonsOpenThePickerTheFollowedFeedsAndMyPageWhichClearsTheDot() {
        HomeActivity home = openHome();
        ActivityHomeBinding b = binding(home);

        b.btnCamera.performClick();
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        b.btnFollow.performClick();
        assertEquals(BubbleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The activity reads the count only when msg_counting is posted. Idling the main looper
        // delivers that post before the dot is checked.
        Prefs.getInstance().getStore().putInt("msg_total", 2);
        LiveEventBus.get("msg_counting").post(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, b.dotMy.getVisibility());
        // The dot stands apart from the button, above it
        assertNotEquals(b.btnMy.getBackgroundTintList().getColorForState(b.btnMy.getDrawableState(), 0),
                b.dotMy.getBackgroundTintList().getDefaultColor());
        // The dot's higher Z keeps it drawn over the button.
        assertTrue(b.dotMy.getZ() > b.btnMy.getZ());
        b.btnMy.performClick();
        assertEquals(MyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, b.dotMy.getVisibility());
    }

    // ------------------------------------------------------------------ job 5: MQTT

    @Test
    public void chatMessageFromAnotherUserNotifiesAndCountsAndShowsTheDot() throws Exception {
        HomeActivity home = openHome();
        waitForSubscriptions();
        assertTrue(Prefs.getInstance().getStore().getBoolean("mqttIsConnected", false));
        String chatId = BACKEND.store.chatId(Long.parseLong(author.id), Long.parseLong(me.id));

        publishFromAnotherPhone("/huaxu/user/" + me.id, chatMessage("你好", 0));
        Await.untilAnimated("the notification", () -> chatNotification() != null);

        assertEquals("收到来自" + author.name + "的一条私信",
                chatNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, Prefs.getInstance().getStore().getInt("msg_total", 0));
        // Besides the total, each chat keeps its own count under its chat id.
        assertEquals(1, Prefs.getInstance().getStore().getInt(chatId, 0));
        assertEquals(View.VISIBLE, binding(home).dotMy.getVisibility());
    }

    @Test
    public void ownEchoesHiddenTypesAndMutedChatsAreNotCounted() throws Exception {
        HomeActivity home = openHome();
        waitForSubscriptions();
        List<Object> received = Collections.synchronizedList(new ArrayList<>());
        // Observed with the activity's lifecycle. The list is synchronized because it is read from
        // the Await checks.
        LiveEventBus.get("did_receive_msg").observe(home, received::add);

        // My own message comes back on my topic: ignored.
        Map<String, String> own = new HashMap<>();
        own.put("content", "我发的");
        own.put("uuid", UUID.randomUUID().toString());
        // A message sent by this user to the author. Published on this user's own topic, it plays
        // the echo of one's own message.
        String echo = BACKEND.store.sendMsg(own, Long.parseLong(me.id), Long.parseLong(author.id)).toJSONString();
        publishFromAnotherPhone("/huaxu/user/" + me.id, echo);
        // Type 4 is passed on but never counted.
        publishFromAnotherPhone("/huaxu/user/" + me.id, chatMessage("", 4));
        // Only one message reached did_receive_msg, so the echo was not passed on, while the type
        // 4 message was.
        Await.untilAnimated("the type 4 message", () -> received.size() == 1);
        // While a chat is open (msg_flag_counting 0) messages are not counted either.
        LiveEventBus.get("msg_flag_counting").post(0);
        publishFromAnotherPhone("/huaxu/user/" + me.id, chatMessage("在吗", 0));
        Await.untilAnimated("the muted message", () -> received.size() == 2);
        assertNull(chatNotification());
        assertEquals(0, Prefs.getInstance().getStore().getInt("msg_total", 0));
        assertEquals(View.GONE, binding(home).dotMy.getVisibility());

        LiveEventBus.get("msg_flag_counting").post(1);
        publishFromAnotherPhone("/huaxu/user/" + me.id, chatMessage("在吗？", 0));
        Await.untilAnimated("the counted message", () -> received.size() == 3);
        assertNotNull(chatNotification());
        assertEquals(1, Prefs.getInstance().getStore().getInt("msg_total", 0));
    }

    @Test
    public void hiddenPublishedAndDeletedFeedsChangeTheMarkers() throws Exception {
        Feed beijing = publish(image(TIANANMEN), image(GUGONG));
        Feed shanghai = publish(image(SHANGHAI));
        HomeActivity home = openHome();
        Await.untilAnimated("the markers", () -> shown(home, beijing.mediaList.get(0)) && shown(home, shanghai.mediaList.get(0)));
        waitForSubscriptions();

        // The author hides the place of the Shanghai feed: the post screen tells everyone. The
        // markers are drawn again (the old Beijing marker fades out, a new one comes), and the
        // next change waits for that: it must not touch the items while they are being grouped.
        Marker oldBeijing = markersOf(home, beijing.mediaList.get(0)).get(0);
        // The feed is hidden in the backend first, then the broadcast goes out as the post screen
        // sends it.
        BACKEND.store.toggleHidden(Long.parseLong(shanghai.id));
        publishFromAnotherPhone("/feed/hide", JSON.toJSONString(shanghai));
        Await.untilAnimated("the hidden feed's marker to go", () -> markersOf(home, shanghai.mediaList.get(0)).isEmpty()
                && shown(home, beijing.mediaList.get(0)) && !onMap(home, oldBeijing));
        // The faded markers leave the manager's list with the map.
        ClusterManager manager = ReflectionHelpers.getField(home, "clusterManager");
        // After the redraw, the manager's marker list and the map's markers are the same set, with
        // no faded markers left over.
        assertEquals(new HashSet<>(MapProbe.markers(binding(home).mapView)), new HashSet<>(manager.markers));

        // I publish in Harbin: the publish screen posts the new feed.
        Feed harbin = publish(image(HARBIN));
        // The backend already holds the Harbin feed. Posting the event plays the publish screen
        // telling the home map.
        LiveEventBus.get("feed_publish_success").post(harbin);
        Await.untilAnimated("the new feed's marker", () -> shown(home, harbin.mediaList.get(0)));

        // The Beijing feed is deleted: the post screen posts it. The Harbin marker stays, once,
        // when the markers have been drawn again.
        Marker oldHarbin = markersOf(home, harbin.mediaList.get(0)).get(0);
        BACKEND.store.deleteFeed(Long.parseLong(beijing.id));
        // The backend deletes first, then the event is posted, as the post screen does.
        LiveEventBus.get("delete_feed").post(beijing);
        Await.untilAnimated("the deleted feed's markers to go", () -> markersOf(home, beijing.mediaList.get(0)).isEmpty()
                && markersOf(home, beijing.mediaList.get(1)).isEmpty()
                && shown(home, harbin.mediaList.get(0)) && !onMap(home, oldHarbin));
    }

    // ------------------------------------------------------------------ job 6: landscape

    @Test
    public void switchButtonTogglesFullScreenLandscapeAndBack() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ActivityHomeBinding b = binding(home);

        b.btnSwitch.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
        // The rotation it asks for keeps the screen as it is
        Configuration landscape = new Configuration(home.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        landscape.screenWidthDp = home.getResources().getConfiguration().screenHeightDp;
        landscape.screenHeightDp = home.getResources().getConfiguration().screenWidthDp;
        controller.configurationChange(landscape);
        // The same instance after the change shows the activity handles the rotation itself
        // instead of being recreated.
        assertSame(home, controller.get());
        assertEquals(View.GONE, b.btnCamera.getVisibility());
        assertEquals(View.GONE, b.btnFollow.getVisibility());
        assertEquals(View.GONE, b.btnMy.getVisibility());

        b.btnSwitch.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
        assertEquals(View.VISIBLE, b.btnCamera.getVisibility());
        assertEquals(View.VISIBLE, b.btnFollow.getVisibility());
        assertEquals(View.VISIBLE, b.btnMy.getVisibility());
    }

    // ------------------------------------------------------------------ the grouping rule

    /**
     * Items are laid out east and west of a point on a map at zoom 10, where one pixel stands for
     * 20000 / 99 = 202 m (integer division), so 50 px of cluster size reach 10100 m. Each item
     * joins the first cluster whose centre (its first item) is nearer than that, else starts one;
     * at zoom 19 and above nothing merges.
     */
    @Test
    public void clusterManagerGroupsEachItemIntoTheFirstClusterInReach() throws Exception {
        Map<String, List<String>> groups = clusterNames(10f, new double[][]{
                {0, 0}, {6000, 1}, {16000, 2}, {11000, 3}, {9800, 4}, {22000, 5}, {-10000, 6}, {-10200, 7}});
        // 6 km, 9.8 km (though nearer to the second) and -10 km join the first; 16 km starts a
        // second, which 11 km and 22 km join; -10.2 km starts a third.
        assertEquals(3, groups.size());
        // The reach is 10100 m. 6000 and 9800 are within it of 0, and so is 10000 to the west.
        // 9800 joins item 0 although it is only 6200 m from 16000, because the first cluster in
        // reach wins.
        assertEquals(List.of("0", "1", "4", "6"), groups.get("0"));
        // 16000 is beyond 10100 m, so it starts a cluster. 11000 lies 11000 m from 0 but 5000 m
        // from 16000, and 22000 lies 6000 m from 16000.
        assertEquals(List.of("2", "3", "5"), groups.get("2"));
        // -10200 is just beyond 10100 m from 0, so it starts a third cluster.
        assertEquals(List.of("7"), groups.get("7"));

        // At zoom 19, items 1 m apart still stay separate clusters.
        Map<String, List<String>> close = clusterNames(19f, new double[][]{{0, 0}, {1, 1}, {2, 2}});
        assertEquals(3, close.size());
    }

    /** Items added one after the other to two clusters redraw both clusters. */
    @Test
    public void itemsAddedToTwoClustersRedrawEach() throws Exception {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        mapView.layout(0, 0, 1080, 1920);
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(TIANANMEN[0], TIANANMEN[1]), 10f));
        // Metres per degree of longitude at Tiananmen's latitude. Dividing a distance by it gives
        // the eastward offset in degrees.
        double metresPerDegree = DistanceUtil.getDistance(new LatLng(TIANANMEN[0], TIANANMEN[1]), new LatLng(TIANANMEN[0], TIANANMEN[1] + 1));
        List<ClusterItem> items = new ArrayList<>();
        // 0 and 30000 are 30 km apart, beyond the 10100 m reach at zoom 10, so they form two
        // clusters. 1000 then joins the first and 31000 the second, so the sizes come out 1, 1, 2,
        // 2.
        for (double metres : new double[]{0, 30000, 1000, 31000}) {
            items.add(new MediaClusterItem(new LatLng(TIANANMEN[0], TIANANMEN[1] + metres / metresPerDegree), new Media()));
        }
        List<Integer> sizes = Collections.synchronizedList(new ArrayList<>());
        // The manager starts with only the first two items, so the later adds must each redraw an
        // existing cluster.
        ClusterManager manager = new ClusterManager(mapView.getMap(), new ArrayList<>(items.subList(0, 2)), 50, RuntimeEnvironment.getApplication());
        manager.setRenderer((cluster, markers, animation) -> sizes.add(cluster.getSize()));
        manager.recalculate();
        Await.until("the two clusters", () -> sizes.size() == 2);
        manager.addClusterItem(items.get(2));
        manager.addClusterItem(items.get(3));
        Await.untilAnimated("both clusters drawn again", () -> sizes.size() == 4);
        manager.clearClusters();
        assertEquals(List.of(1, 1, 2, 2), sizes);
    }

    /**
     * Runs a ClusterManager over items placed the given metres east of Tiananmen (second value:
     * their name) and answers the clusters it renders: each cluster's first item name to the names
     * of its items.
     */
    private static Map<String, List<String>> clusterNames(float zoom, double[][] items) throws Exception {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(TIANANMEN[0], TIANANMEN[1]), zoom));
        LatLng origin = new LatLng(TIANANMEN[0], TIANANMEN[1]);
        double metresPerDegree = DistanceUtil.getDistance(origin, new LatLng(TIANANMEN[0], TIANANMEN[1] + 1));
        List<ClusterItem> list = new ArrayList<>();
        for (double[] item : items) {
            Media media = new Media();
            // The id serves as the item's name in the result.
            media.id = (long) item[1];
            list.add(new MediaClusterItem(new LatLng(TIANANMEN[0], TIANANMEN[1] + item[0] / metresPerDegree), media));
        }
        List<Cluster> rendered = Collections.synchronizedList(new ArrayList<>());
        ClusterManager manager = new ClusterManager(mapView.getMap(), list, 50, RuntimeEnvironment.getApplication());
        manager.setRenderer((cluster, markers, animation) -> rendered.add(cluster));
        manager.recalculate();
        // The renderer runs off the test thread. Polling sums the rendered cluster sizes until
        // they account for every item, or until Await.TIMEOUT_MS passes. On timeout the map holds
        // only what was rendered by then.
        long end = System.currentTimeMillis() + Await.TIMEOUT_MS;
        int total = 0;
        while (total < items.length && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            total = 0;
            // A synchronizedList still needs its lock held while iterating.
            synchronized (rendered) {
                for (Cluster cluster : rendered) {
                    total += cluster.getSize();
                }
            }
        }
        manager.clearClusters();
        Map<String, List<String>> groups = new HashMap<>();
        for (Cluster cluster : rendered) {
            List<String> names = new ArrayList<>();
            for (long id : mediaIds(cluster)) {
                names.add(String.valueOf(id));
            }
            // Keyed by the cluster's first item, which is its centre under the grouping rule.
            groups.put(names.get(0), names);
        }
        return groups;
    }
}
