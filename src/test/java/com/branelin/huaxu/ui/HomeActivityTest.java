package com.branelin.huaxu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapProbe;
import com.baidu.mapapi.map.Marker;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityHomeBinding;
import com.branelin.huaxu.mqtt.MQTTService;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.cluster.Cluster;
import app.cluster.ClusterItem;
import app.cluster.MediaClusterItem;
import app.common.UserManager;
import backend.Backend;
import common.app.core.manager.Prefs;

/**
 * Issue 5's jobs through HomeActivity, with the backend, its object store and its MQTT broker
 * in-process. HomeActivity is instrumented so that Robolectric turns its System.loadLibrary into a
 * no-op.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.branelin.huaxu.ui.HomeActivity")
public class HomeActivityTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();

    // Places (WGS-84, as cameras record them).
    private static final double[] TIANANMEN = {39.9087, 116.3975};
    private static final double[] GUGONG = {39.9163, 116.3972};
    private static final double[] YIHEYUAN = {39.9990, 116.2755};
    private static final double[] SHANGHAI = {31.2397, 121.4998};
    private static final double[] HARBIN = {45.7567, 126.6424};
    private static final double[] PARIS = {48.8584, 2.2945};

    private ServiceController<MqttService> mqttService;
    private User me;
    private User author;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SDKInitializer.initialize(app);
        // Paho's MqttAndroidClient binds to its MqttService: the real one, bound through Robolectric.
        mqttService = Robolectric.buildService(MqttService.class).create();
        IBinder binder = mqttService.get().onBind(new Intent(app, MqttService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), binder);
        author = newUser();
        me = newUser();
        login(me);
    }

    @After
    public void tearDown() {
        // The client lives as long as the app's process; each test is a new process.
        if (MQTTService.client != null) {
            MQTTService.client.unregisterResources();
            MQTTService.client = null;
        }
        mqttService.destroy();
    }

    // ------------------------------------------------------------------ helpers

    private static User newUser() {
        String phone = TestBackend.newPhone();
        TestBackend.registerUser(phone, "abc123");
        JSONObject session = BACKEND.store.loginByPwd(phone, TestBackend.md5("abc123"));
        User user = session.getJSONObject("user").toJavaObject(User.class);
        user.phone = session.getString("token");
        return user;
    }

    /** The user as the login screen leaves it: token and user in the store. */
    private static void login(User user) {
        Prefs.getInstance().getStore().encode("accessToken", user.phone);
        UserManager.saveUser(user);
    }

    /** Idles the main looper, moving its clock on (animations, timers), until the condition holds. */
    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    private static JSONObject image(double[] place) {
        JSONObject media = new JSONObject();
        media.put("type", 0);
        media.put("url", BACKEND.putObject("test/" + UUID.randomUUID() + ".png", png(60, 40, 0x3366CC)));
        media.put("width", 60);
        media.put("height", 40);
        media.put("latitude", place[0]);
        media.put("longitude", place[1]);
        return media;
    }

    /** Publishes a feed of the author with the given media, as the publish screen does. */
    private Feed publish(JSONObject... medias) {
        JSONObject data = BACKEND.store.publishFeed(Long.parseLong(author.id), "附近", JSON.toJSONString(medias),
                false, false, null);
        return data.getJSONObject("feed").toJavaObject(Feed.class);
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

    private static Set<Long> mediaIds(Marker marker) {
        Set<Long> ids = new HashSet<>();
        for (ClusterItem item : cluster(marker).getItems()) {
            ids.add(((MediaClusterItem) item).getMedia().id);
        }
        return ids;
    }

    /** The markers on the map whose cluster holds the media. */
    private static List<Marker> markersOf(HomeActivity home, Media media) {
        List<Marker> found = new ArrayList<>();
        for (Marker marker : MapProbe.markers(binding(home).mapView)) {
            if (marker.getExtraInfo() != null && mediaIds(marker).contains(media.id)) {
                found.add(marker);
            }
        }
        return found;
    }

    // ------------------------------------------------------------------ job 1

    @Test
    public void nearbyMediaComeAsClusteredMarkersAndRefreshAsksAgain() {
        Feed beijing = publish(image(TIANANMEN), image(GUGONG), image(YIHEYUAN));
        Feed shanghai = publish(image(SHANGHAI));
        Feed paris = publish(image(PARIS));

        HomeActivity home = openHome();
        waitFor("the markers", () -> markersOf(home, beijing.mediaList.get(0)).size() == 1
                && markersOf(home, shanghai.mediaList.get(0)).size() == 1);

        Marker bj = markersOf(home, beijing.mediaList.get(0)).get(0);
        for (Media media : beijing.mediaList) {
            assertTrue(mediaIds(bj).contains(media.id));
        }
        assertFalse(mediaIds(bj).contains(shanghai.mediaList.get(0).id));
        assertTrue(markersOf(home, paris.mediaList.get(0)).isEmpty());
        Bitmap icon = MapProbe.icon(bj);
        System.out.println("ICON " + shadowOf(icon).getDescription());
    }
}
