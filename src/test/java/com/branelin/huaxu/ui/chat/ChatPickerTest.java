/*
 * Robolectric tests that drive picking images in a chat from end to end. setUp binds the app's
 * MQTT service, installs a media store of test files, logs in one user and connects a second MQTT
 * client that records every JSON message published to the other user's topic. tearDown closes that
 * client and releases the service. The first test seeds images and a video, opens the chat,
 * launches the picker from the chat's pick button, grants storage, and checks albums, selection,
 * uploads, stored records, MQTT delivery and the image viewer. The second test refuses storage and
 * checks the permission tip.
 */
package com.branelin.huaxu.ui.chat;

import static com.branelin.huaxu.Screens.binding;
import static com.branelin.huaxu.Screens.row;
import static com.branelin.huaxu.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.branelin.huaxu.Await;
import com.branelin.huaxu.R;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.TestMediaStore;
import com.branelin.huaxu.TestMqtt;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.bean.Msg;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.common.photo.lantern.LanternFragment;
import com.branelin.huaxu.databinding.ActivityChatPickerBinding;
import com.branelin.huaxu.databinding.ActivityMsgBinding;
import com.branelin.huaxu.mqtt.MQTTService;
import com.branelin.huaxu.ui.HomeActivity;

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
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import app.common.core.picker.bean.ImageItem;
import backend.Backend;

/**
 * The chat's image job: from a chat, ChatPickerActivity lists the device's images by album (a
 * media store of test files), and the chosen ones are compressed, uploaded to the backend's object
 * store and sent as image messages. Robolectric's bitmaps keep the decoded size (with sampling) and
 * are written as real image files.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPickerTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();

    /**
     * The two permissions the picker must request, in this order; the same array is compared with
     * the request, granted to the application and passed back in the permission result.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Created by TestMqtt.bind in setUp and handed back to TestMqtt.release in tearDown, so every
     * test gets its own bound service.
     */
    private ServiceController<MqttService> mqttService;
    private User me;
    private User other;
    private MqttClient otherPhone;
    /**
     * The client's callback adds to this while the test polls its size, hence the synchronized
     * wrapper; it starts empty for each test because JUnit makes a new instance per test.
     */
    private final List<JSONObject> heard = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        SDKInitializer.initialize(RuntimeEnvironment.getApplication());
        mqttService = TestMqtt.bind();
        TestMediaStore.install();
        // Only this user is logged in, so the app acts as me; the other user gets a session but is
        // used just as the chat partner and the topic to listen on.
        me = TestBackend.logIn(TestBackend.newSession());
        other = TestBackend.newSession().getJSONObject("user").toJavaObject(User.class);
        otherPhone = TestMqtt.phone();
        // QoS 1 on the other user's topic catches what the app publishes for that user; each
        // payload is decoded as UTF-8 and parsed as one JSON object.
        otherPhone.subscribe("/huaxu/user/" + other.id, 1,
                (topic, message) -> heard.add(JSON.parseObject(new String(message.getPayload(), StandardCharsets.UTF_8))));
    }

    @After
    public void tearDown() throws Exception {
        // Paho's close is only allowed on a client that is no longer connected, so disconnect has
        // to come first.
        otherPhone.disconnect();
        otherPhone.close();
        TestMqtt.release(mqttService);
    }

    // ------------------------------------------------------------------ helpers

    /** An image file put on the device's storage and recorded in its media store. */
    private static File photo(String album, String name, int width, int height, int rgb, long modified) throws IOException {
        // Writes a solid-colour image under DCIM/album and records the given size and modified
        // time in the test media store; for example, ("Camera", "c1.jpg", 800, 600, ...) gives an
        // 800x600 JPEG in DCIM/Camera. An album folder that already exists is reused, since mkdirs
        // just returns false.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album);
        dir.mkdirs();
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        // The format comes from the suffix: ".png" writes PNG, and anything else, such as ".jpg",
        // writes JPEG.
        ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", file);
        TestMediaStore.addImage(file, album, width, height, modified);
        return file;
    }

    /**
     * HomeActivity is set up and then paused and stopped, so it stays created in the background;
     * the wait makes sure the app's client has subscribed to me's topic on the backend before the
     * chat opens and sends anything.
     */
    private MsgActivity openChat() {
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop();
        Await.untilAnimated("the app's subscription", () -> MQTTService.client != null
                && BACKEND.hasSubscribed(MQTTService.client.getClientId(), "/huaxu/user/" + me.id));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class);
        intent.putExtra("user", other);
        MsgActivity chat = Robolectric.buildActivity(MsgActivity.class, intent).setup().get();
        // The chat screen is opened with the other user as its "user" extra, and the test waits
        // until it has a chat id, which later messages are checked against.
        Await.untilAnimated("the chat id", () -> chat.chatId != null);
        return chat;
    }

    /**
     * setup runs the picker through create, start and resume; the picker asks for storage during
     * this, which the tests read right after.
     */
    private static ActivityController<ChatPickerActivity> openPicker(Intent intent) {
        return Robolectric.buildActivity(ChatPickerActivity.class, intent).setup();
    }


    /** The format and size of an image file's bytes. */
    private static String format(byte[] bytes) throws IOException {
        // Takes the first reader ImageIO finds for the bytes and returns the lower-cased format
        // plus the first image's size, such as "jpeg 612x816". If no reader knows the bytes,
        // next() throws and the test fails.
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            ImageReader reader = readers.next();
            reader.setInput(in);
            return reader.getFormatName().toLowerCase() + " " + reader.getWidth(0) + "x" + reader.getHeight(0);
        }
    }

    // ------------------------------------------------------------------ job 3: images

    @Test
    public void pickedImagesAreListedByAlbumCompressedUploadedAndSentAndOpenInTheViewer() throws Exception {
        // Ten minutes ago in seconds; the offsets +1 to +5 make newest-first order big, c2, s2,
        // c1, s1, which decides both the grid's rows and which four get chosen.
        long t = System.currentTimeMillis() / 1000 - 600;
        photo("Screenshots", "s1.png", 360, 640, 0x999933, t + 1);
        photo("Camera", "c1.jpg", 800, 600, 0xCC6633, t + 2);
        photo("Screenshots", "s2.png", 360, 640, 0x33CC66, t + 3);
        photo("Camera", "c2.jpg", 600, 800, 0x993399, t + 4);
        photo("Camera", "big.jpg", 1224, 1632, 0x3366CC, t + 5);
        // A video is not offered: chat sends images (its bytes are never read).
        File clip = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip.mp4");
        // A single byte is enough, because the video only has to exist as a file with a
        // media-store entry.
        java.nio.file.Files.write(clip.toPath(), new byte[]{1});
        TestMediaStore.addVideo(clip, "Camera", 64, 48, 40000, t + 6);
        MsgActivity chat = openChat();
        ActivityMsgBinding m = binding(chat);
        MsgAdapter messages = (MsgAdapter) m.recyclerView.getAdapter();

        // The chat starts the picker for a result; the test builds the picker itself from that
        // same intent, so the result can later be routed back with receiveResult.
        m.btnPick.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ChatPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        ActivityController<ChatPickerActivity> controller = openPicker(pick.intent);
        ChatPickerActivity picker = controller.get();
        ActivityChatPickerBinding p = binding(picker);

        // Storage is asked for first; granted, the albums and all images load, newest first.
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked.requestedPermissions));
        // Until permission comes back, nothing is loaded.
        assertEquals(0, p.rvPhoto.getAdapter().getItemCount());
        // Robolectric does not call back after a permission request, so the grant is set on the
        // application and the result is delivered by hand.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        picker.onRequestPermissionsResult(asked.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Five rows means the video was left out; three album rows are the all-images entry,
        // Camera and Screenshots.
        Await.untilAnimated("the images", () -> p.rvPhoto.getAdapter().getItemCount() == 5
                && p.rvPhotoSet.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, p.rootPermissionTip.getVisibility());

        // The album list: all, then each album with its count; choosing one shows its images.
        p.titleButton.performClick();
        assertEquals(View.VISIBLE, p.rvPhotoSet.getVisibility());
        List<String> albums = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View album = row(p.rvPhotoSet, i);
            albums.add(text(album, R.id.name) + " " + text(album, R.id.size));
        }
        // Counts come from images alone: Camera has c1, c2 and big but not the clip, and
        // Screenshots has s1 and s2; the all-images entry comes first, with all five.
        assertEquals(Arrays.asList("全部图片 5项", "Camera 3项", "Screenshots 2项"), albums);
        // Row 2 is Screenshots; choosing it hides the album list and shrinks the grid to its two
        // images, and row 0 later brings back all five.
        row(p.rvPhotoSet, 2).performClick();
        assertEquals(View.GONE, p.rvPhotoSet.getVisibility());
        Await.untilAnimated("the album", () -> p.rvPhoto.getAdapter().getItemCount() == 2);
        p.titleButton.performClick();
        row(p.rvPhotoSet, 0).performClick();
        Await.untilAnimated("all images", () -> p.rvPhoto.getAdapter().getItemCount() == 5);

        // At most four are chosen; each shows its number.
        assertFalse(p.rightButton.isEnabled());
        // Ticks every row in newest-first order; the fifth tick, on s1, goes past the limit and
        // leaves it unnumbered.
        for (int i = 0; i < 5; i++) {
            row(p.rvPhoto, i).findViewById(R.id.select_v).performClick();
        }
        // Lets updates posted to the main looper run before the rows' numbers are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            numbers.add(text(row(p.rvPhoto, i), R.id.index_tv));
        }
        assertEquals(Arrays.asList("1", "2", "3", "4", ""), numbers);
        assertTrue(p.rightButton.isEnabled());
        // Confirming finishes the picker with RESULT_OK and an ImageItem list under "result", kept
        // in selection order, which the names check confirms.
        p.rightButton.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        @SuppressWarnings("unchecked")
        List<ImageItem> chosen = (List<ImageItem>) result.getSerializableExtra("result");
        assertEquals(4, chosen.size());
        List<String> names = new ArrayList<>();
        for (ImageItem item : chosen) {
            names.add(new File(item.path).getName());
        }
        assertEquals(Arrays.asList("big.jpg", "c2.jpg", "s2.png", "c1.jpg"), names);

        // Back in the chat: each is compressed, uploaded with progress and sent as an image.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, result);
        Await.untilAnimated("four image messages", () -> messages.getData().size() == 4);
        String chatId = chat.chatId;
        for (int i = 0; i < 4; i++) {
            Msg msg = messages.getItem(i);
            ImageItem item = chosen.get(i);
            // Type 1 marks an image message; the media carries the uploaded URL and the size the
            // picker reported, and isUpload with progress 100 shows the upload finished.
            assertEquals(1, msg.type);
            assertTrue(msg.url, msg.url.startsWith(BACKEND.ossPublicUrl()));
            assertEquals(msg.url, msg.media.url);
            assertEquals(item.width, msg.media.width);
            assertEquals(item.height, msg.media.height);
            assertTrue(msg.isUpload);
            assertEquals(100, msg.progress);
            // The object key is the URL with the backend's public prefix removed.
            byte[] uploaded = BACKEND.object(msg.url.substring(BACKEND.ossPublicUrl().length()));
            assertNotNull(uploaded);
            // JPEG whatever the source; the big photo is halved in each side to fit 612x816.
            String expected = item.path.endsWith("big.jpg") ? "612x816" : item.width + "x" + item.height;
            // For example, s2.png at 360x640 has to arrive as "jpeg 360x640", and big.jpg at
            // 1224x1632 as "jpeg 612x816".
            assertEquals("jpeg " + expected, format(uploaded));
        }
        // No compressed copies are left behind in this folder once sending is done.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "RenJianHuaXu/image/compress").exists());
        // The stored records come back in the reverse of the chat's order, so record 3 - i matches
        // message i.
        JSONArray stored = BACKEND.store.msgList(Long.parseLong(other.id), Long.parseLong(me.id), Long.parseLong(other.id), 1, 10)
                .getJSONArray("record");
        assertEquals(4, stored.size());
        for (int i = 0; i < 4; i++) {
            JSONObject s = stored.getJSONObject(3 - i);
            assertEquals(1, s.getIntValue("type"));
            assertEquals(messages.getItem(i).url, s.getString("url"));
            assertEquals(chosen.get(i).width, s.getJSONObject("media").getIntValue("width"));
        }
        // All four messages also reach the other user's topic, each with the image type, an
        // uploaded URL and this chat's id.
        Await.untilAnimated("the other phone", () -> heard.size() == 4);
        for (JSONObject h : heard) {
            assertEquals(1, h.getIntValue("type"));
            assertTrue(h.getString("url").startsWith(BACKEND.ossPublicUrl()));
            assertEquals(chatId, h.getString("chatId"));
        }

        // Tapping an image opens the viewer on it and the images after it.
        View second = row(m.recyclerView, 1);
        // The row's "from" layout is shown, and its image view is what gets tapped.
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_from_root).getVisibility());
        second.findViewById(R.id.iv_msg_from).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The viewer is found by its tag; its media list holds the URLs of messages 1 to 3, the
        // tapped one and those after it, but not message 0.
        LanternFragment viewer = (LanternFragment) chat.getSupportFragmentManager().findFragmentByTag(LanternFragment.TAG);
        assertNotNull(viewer);
        List<String> shown = new ArrayList<>();
        for (Media media : viewer.shareData.config.medias) {
            shown.add(media.url);
        }
        assertEquals(Arrays.asList(messages.getItem(1).url, messages.getItem(2).url, messages.getItem(3).url), shown);

        // A chosen image that can no longer be read stays in the chat, unsent.
        ImageItem gone = new ImageItem();
        gone.path = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/gone.jpg").getPath();
        gone.width = 80;
        gone.height = 60;
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", new ArrayList<>(Arrays.asList(gone))));
        // Checked at once, without waiting: the new fifth row is in the chat and its loading
        // indicator is still showing.
        assertEquals(View.VISIBLE, row(m.recyclerView, 4).findViewById(R.id.pb_loading_from).getVisibility());
    }

    @Test
    public void refusedStoragePermissionShowsTheTipWhoseButtonOpensTheAppSettings() throws Exception {
        // A photo exists, so an empty grid after refusal shows that nothing loads without
        // permission rather than that there was nothing to load.
        photo("Camera", "c.jpg", 80, 60, 0x3366CC, System.currentTimeMillis() / 1000);
        // Opened directly, with no chat behind it, since only the picker's own permission handling
        // is under test.
        ActivityController<ChatPickerActivity> controller = openPicker(new Intent(RuntimeEnvironment.getApplication(), ChatPickerActivity.class));
        ChatPickerActivity picker = controller.get();
        ActivityChatPickerBinding p = binding(picker);
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        // The refusal is delivered without granting anything on the application.
        picker.onRequestPermissionsResult(asked.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, p.rootPermissionTip.getVisibility());
        assertEquals(0, p.rvPhoto.getAdapter().getItemCount());

        // The tip's button opens the system details page for this app's own package.
        p.openPermissionButton.performClick();
        Intent settings = shadowOf(picker).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + picker.getPackageName(), settings.getData().toString());
    }
}
