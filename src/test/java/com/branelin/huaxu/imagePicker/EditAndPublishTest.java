package com.branelin.huaxu.imagePicker;

import static com.branelin.huaxu.imagePicker.PhotoPickerTest.WEST_LAKE;
import static com.branelin.huaxu.imagePicker.PhotoPickerTest.assertColor;
import static com.branelin.huaxu.imagePicker.PhotoPickerTest.awaitStarted;
import static com.branelin.huaxu.imagePicker.PhotoPickerTest.binding;
import static com.branelin.huaxu.imagePicker.PhotoPickerTest.cell;
import static com.branelin.huaxu.imagePicker.PhotoPickerTest.delivered;
import static com.branelin.huaxu.imagePicker.PhotoPickerTest.medias;
import static com.branelin.huaxu.imagePicker.PhotoPickerTest.openGallery;
import static com.branelin.huaxu.imagePicker.PhotoPickerTest.photo;
import static com.branelin.huaxu.imagePicker.PhotoPickerTest.popup;
import static com.branelin.huaxu.imagePicker.PhotoPickerTest.settle;
import static com.branelin.huaxu.imagePicker.PhotoPickerTest.tap;
import static com.branelin.huaxu.imagePicker.PhotoPickerTest.video;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.branelin.huaxu.Await;
import com.branelin.huaxu.R;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.TestMediaStore;
import com.branelin.huaxu.TestVideo;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityLocationFetchMapBinding;
import com.branelin.huaxu.databinding.ActivityPickerEditBinding;
import com.branelin.huaxu.databinding.ActivityPublishBinding;
import com.branelin.huaxu.databinding.ActivityVideoEditBinding;
import com.branelin.huaxu.databinding.ImageMatchBottomDialogBinding;
import com.branelin.huaxu.imagePicker.ui.ImageMatchBottomDialog;
import com.branelin.huaxu.imagePicker.ui.LocationFetchMapActivity;
import com.branelin.huaxu.imagePicker.ui.PickerEditActivity;
import com.branelin.huaxu.imagePicker.ui.PublishActivity;
import com.branelin.huaxu.imagePicker.ui.RangeSeekBarView;
import com.branelin.huaxu.imagePicker.ui.VideoEditActivity;
import com.app.base.utils.GpsUtils;
import com.app.base.utils.VideoThumbnailUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.common.UserManager;
import app.config.AppConfig;
import backend.Backend;

/**
 * The editing and publishing jobs: the edit screen with its places (geocoder, map screen,
 * matching), the video editor's trim, and publishing to the backend and its object store, in-process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {TestVideo.Extractor.class, TestVideo.Muxer.class, TestVideo.Retriever.class})
public class EditAndPublishTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();

    private User me;

    @Before
    public void setUp() {
        // The map screen's MapView needs the map SDK initialised before it is inflated.
        SDKInitializer.initialize(RuntimeEnvironment.getApplication());
        TestMediaStore.install();
        // The feeds and map checks are made for this signed-in user.
        me = TestBackend.logIn(TestBackend.newSession());
    }

    // ------------------------------------------------------------------ helpers

    /** What the geocoder stand-in answers for a place: its rounded coordinates. */
    private static String address(double latitude, double longitude) {
        // Locale.ROOT keeps the decimal point a '.' whatever the default locale is. %.3f rounds,
        // so 30.2591 shows as "30.259".
        return String.format(Locale.ROOT, "北纬%.3f°东经%.3f°", latitude, longitude);
    }

    /** Chooses the gallery's photos at the positions, confirms, and opens the edit screen with them. */
    private static PickerEditActivity edit(PhotoPickerActivity picker, int... positions) {
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        // The select mark is clicked, not the cell: clicking the cell itself opens a screen, as
        // the video test shows.
        for (int position : positions) cell(grid, position).findViewById(R.id.select_v).performClick();
        picker.findViewById(R.id.btn_right).performClick();
        Intent open = awaitStarted(picker, PickerEditActivity.class);
        PickerEditActivity edit = Robolectric.buildActivity(PickerEditActivity.class, delivered(open)).setup().get();
        settle();
        return edit;
    }

    /** Opens the publish screen with the intent the previous screen started it with. */
    static PublishActivity openPublish(Intent open) {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, delivered(open)).setup().get();
        settle();
        return publish;
    }

    /** The rows of the publish list: cover, text, anonymous switch, hide-place switch. */
    private static View row(PublishActivity publish, int position) {
        RecyclerView list = ((ActivityPublishBinding) binding(publish)).publishList;
        // Null until the list has laid the row out, which setup and settle in openPublish take
        // care of. Positions 0 to 3 are the rows in the order listed above.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Publishes as the user does: text typed, switches set, publish tapped; waits until the screen
     * closes and answers the feed posted as "feed_publish_success".
     */
    static Feed publish(PublishActivity publish, String text, boolean anonymous, boolean hidePlace) {
        List<Feed> posted = new ArrayList<>();
        Observer<Feed> observer = posted::add;
        // Registered before publish is tapped so the event cannot be posted before anyone listens.
        // It is removed at the end so later publishes do not add to this list.
        LiveEventBus.get("feed_publish_success", Feed.class).observeForever(observer);
        ((TextView) row(publish, 1).findViewById(R.id.et_text)).setText(text);
        ((SwitchCompat) row(publish, 2).findViewById(R.id.sc_switch_right)).setChecked(anonymous);
        ((SwitchCompat) row(publish, 3).findViewById(R.id.sc_switch_right)).setChecked(hidePlace);
        ((ActivityPublishBinding) binding(publish)).publishButton.performClick();
        // Both conditions are needed, since the screen may close before the event is posted, or
        // the other way round.
        Await.until("the feed published", () -> publish.isFinishing() && !posted.isEmpty());
        LiveEventBus.get("feed_publish_success", Feed.class).removeObserver(observer);
        return posted.get(0);
    }

    /** The bytes the object store holds at the public address of an upload. */
    static byte[] uploaded(String url) {
        assertTrue(url, url.startsWith(AppConfig.OSS_PUBLIC_URL));
        // The key in the object store is what follows the public prefix. For a url of
        // OSS_PUBLIC_URL + "a/b.jpg" the key is "a/b.jpg".
        byte[] data = BACKEND.object(url.substring(AppConfig.OSS_PUBLIC_URL.length()));
        assertNotNull(url, data);
        return data;
    }

    /** The feeds of the user, as my page asks the backend for them. */
    static JSONArray myFeeds(User user) {
        // Only the first page of 20 is read, and the tests take record 0 as the feed just
        // published.
        return BACKEND.store.getFeeds(Long.parseLong(user.id), "user", 1, 20, null).getJSONArray("record");
    }

    /** The ids of the media the map shows the user around the place. */
    static List<Long> onTheMap(User user, double latitude, double longitude) {
        // A box of ±0.1° around the place. For a latitude of 30.2590 this spans 30.159 to 30.359.
        // Only the first 100 media are read.
        JSONArray media = BACKEND.store.nearbyMedia(latitude - 0.1, latitude + 0.1, longitude - 0.1, longitude + 0.1,
                Long.parseLong(user.id), 1, 100).getJSONArray("record");
        List<Long> ids = new ArrayList<>();
        for (Object m : media) ids.add(((JSONObject) m).getLong("id"));
        return ids;
    }

    /** Opens the edit screen's matching sheet, the device's three photos listed in it. */
    private static ImageMatchBottomDialogBinding matchSheet(PickerEditActivity edit) {
        ((ActivityPickerEditBinding) binding(edit)).btnMatch.performClick();
        settle();
        ImageMatchBottomDialog dialog = (ImageMatchBottomDialog) edit.getSupportFragmentManager().findFragmentByTag("image_match");
        // The sheet's binding is found through a view inside its dialog.
        ImageMatchBottomDialogBinding d = DataBindingUtil.findBinding(dialog.getDialog().findViewById(R.id.btn_finish));
        // Three is the number of photos the matching test puts on the device. This waits until the
        // sheet has loaded them all.
        Await.until("the device's photos", () -> d.recyclerView.getAdapter().getItemCount() == 3);
        settle();
        return d;
    }

    /**
     * Publishes with the file at the path gone by then: its upload fails, the user is told and the
     * screen is free again. The file is put back.
     */
    private static void publishFailsWithout(PublishActivity publish, String path) {
        File file = new File(path);
        File away = new File(path + ".away");
        // The file is renamed rather than deleted, so its bytes stay the same for the comparisons
        // after the retry.
        assertTrue(file.renameTo(away));
        ((ActivityPublishBinding) binding(publish)).publishButton.performClick();
        Await.until("the failure told", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // No loading popup and no finishing means the user can tap publish again.
        assertNull(popup(publish, LoadingPopupView.class));
        assertFalse(publish.isFinishing());
        // The file is put back so the next publish from the same screen can succeed.
        assertTrue(away.renameTo(file));
    }

    private static void touch(View view, int action, float x, long downTime) {
        // Touches at the vertical middle of the view, so only x decides which thumb or spot is
        // hit.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // Events from obtain come from a shared pool and go back to it once dispatched.
        event.recycle();
    }

    /** Drags on the view from one x to another, in steps, as a finger does. */
    private static void drag(View view, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, fromX, down);
        // Five moves in equal steps all share the down time, so the view sees one gesture. From
        // 100 to 160 the moves land at 112, 124, 136, 148 and 160, and the last sits on the up
        // point.
        for (int i = 1; i <= 5; i++) touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, down);
        touch(view, MotionEvent.ACTION_UP, toX, down);
        settle();
    }

    /** The x on the range bar of a time in its 0..max window, as the bar draws it. */
    private static float xOf(RangeSeekBarView bar, long ms, long max) {
        int padding = VideoThumbnailUtils.LEFT_PADDING;
        // Casting to float before dividing keeps ms / max from being cut to zero by integer
        // division. With a padding of 50 and a width of 1000, 10300 ms of 30000 gives 50 + 0.3433
        // × 900 ≈ 359.
        return padding + (float) ms / max * (bar.getWidth() - 2 * padding);
    }

    // ------------------------------------------------------------------ job 4: edit screen and places

    @Test
    public void editScreenGeocodesEachPlaceAndGivesTheOthersOneFromTheMapOrByMatchingAsksBeforeGoingOnWithout() {
        // The assertions rely on the West Lake photo being first in the gallery, at position 0.
        photo("Camera", "west_lake.jpg", 160, 120, 0xFF4CAF50, WEST_LAKE, 1000);
        photo("Camera", "plain.jpg", 120, 160, 0xFFFF9800, null, 999);
        photo("Camera", "other.jpg", 120, 160, 0xFF2196F3, null, 998);
        PickerEditActivity edit = edit(openGallery(3), 0, 1, 2);
        ActivityPickerEditBinding b = binding(edit);

        // The photo with GPS: its place, reverse-geocoded in the map's coordinates
        double[] bd = GpsUtils.convert(WEST_LAKE[0], WEST_LAKE[1]);
        assertEquals(address(bd[0], bd[1]), b.tvAddress.getText().toString());
        assertEquals(View.GONE, b.btnLocation.getVisibility());
        assertEquals(View.GONE, b.btnMatch.getVisibility());

        // One without: no place yet; going on asks first, and cancel stays
        b.viewPager2.setCurrentItem(1);
        settle();
        assertEquals("2/3", b.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, b.tvAddressTip.getVisibility());
        assertEquals(View.VISIBLE, b.btnLocation.getVisibility());
        assertEquals(View.VISIBLE, b.btnMatch.getVisibility());
        b.btnRight.performClick();
        ConfirmPopupView ask = popup(edit, ConfirmPopupView.class);
        assertNotNull(ask);
        tap(ask, "取消");
        // Cancelling leaves the user on the edit screen, with nothing started.
        assertNull(shadowOf(edit).peekNextStartedActivity());

        // Its place from the map screen: the centre where the map is left, geocoded
        b.btnLocation.performClick();
        Intent openMap = awaitStarted(edit, LocationFetchMapActivity.class);
        LocationFetchMapActivity map = Robolectric.buildActivity(LocationFetchMapActivity.class, openMap).setup().get();
        settle();
        ActivityLocationFetchMapBinding m = binding(map);
        drag(m.mapView, m.mapView.getWidth() / 2f, m.mapView.getWidth() / 2f - 120);
        // The screen shows the centre's coordinates and address
        LatLng centre = new LatLng(Double.parseDouble(m.lat.getText().toString()), Double.parseDouble(m.lng.getText().toString()));
        // A horizontal drag changes the longitude. The longitude shown on the screen must match
        // the map's centre to within 1e-3.
        assertEquals(m.mapView.getMap().getMapStatus().target.longitude, centre.longitude, 1e-3);
        assertEquals(address(centre.latitude, centre.longitude), m.tvAddress.getText().toString());
        m.btnFinish.performClick();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // Robolectric does not carry a result between separately built activities, so the map's
        // result intent is handed to the edit screen here.
        shadowOf(edit).receiveResult(openMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        settle();
        assertEquals(address(centre.latitude, centre.longitude) + "-", b.tvAddress.getText().toString());
        assertEquals(View.VISIBLE, b.tvAddress.getVisibility());

        // The third by matching: the bottom sheet lists the device's photos; the West Lake one gives
        // its place
        b.viewPager2.setCurrentItem(2);
        settle();
        // Another photo confirmed before its address has come back: not the first one's address
        ImageMatchBottomDialogBinding early = matchSheet(edit);
        early.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        early.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // There is no settle after choosing the second photo, so its lookup is still pending when
        // the sheet is finished.
        early.btnFinish.performClick();
        settle();
        assertEquals("", b.tvAddress.getText().toString());
        // The sheet is opened again for a clean choice, now letting the lookup finish.
        ImageMatchBottomDialogBinding d = matchSheet(edit);
        d.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals(address(WEST_LAKE[0], WEST_LAKE[1]), d.address.getText().toString());
        d.btnFinish.performClick();
        settle();
        assertEquals(address(WEST_LAKE[0], WEST_LAKE[1]), b.tvAddress.getText().toString());

        // Every photo has a place now: on to publishing, with the places as set
        b.btnRight.performClick();
        Intent toPublish = awaitStarted(edit, PublishActivity.class);
        ArrayList<Media> sent = medias(toPublish);
        // The place from the map passes through unchanged; the matched place is compared more
        // loosely.
        assertEquals(centre.latitude, sent.get(1).latitude, 1e-9);
        assertEquals(centre.longitude, sent.get(1).longitude, 1e-9);
        assertTrue(sent.get(1).matched);
        assertEquals(WEST_LAKE[0], sent.get(2).latitude, 1e-4);
        assertEquals(WEST_LAKE[1], sent.get(2).longitude, 1e-4);
        assertTrue(sent.get(2).matched);
        // Once matched, the photo no longer counts as one without GPS.
        assertFalse(sent.get(2).isLostGPS);

        // Places given by hand wait for a review before the map shows them, and the user is told
        Feed feed = publish(openPublish(toPublish), "", false, false);
        assertEquals("匹配过的媒体文件，需要审核后才能显示到地图上！", ShadowToast.getTextOfLatestToast());
        List<Long> nearby = onTheMap(me, WEST_LAKE[0], WEST_LAKE[1]);
        assertTrue(nearby.contains(feed.mediaList.get(0).id));
        assertFalse(nearby.contains(feed.mediaList.get(2).id));
    }

    // ------------------------------------------------------------------ job 5: video editor

    @Test
    public void videoEditorChoosesAWindowWithTheRangeBarAndStripAndTrimsItForPublishing() throws IOException {
        File clip = video("Camera", "clip.mp4", 1000);
        PhotoPickerActivity picker = openGallery(1);
        cell(picker.findViewById(R.id.rv_photo), 0).performClick();
        Intent open = awaitStarted(picker, VideoEditActivity.class);
        ActivityController<VideoEditActivity> screen = Robolectric.buildActivity(VideoEditActivity.class, delivered(open)).setup();
        VideoEditActivity editor = screen.get();
        ActivityVideoEditBinding b = binding(editor);

        // The clip carries no place: no address, but the tip and the ways to give it one
        settle();
        assertEquals(View.GONE, b.tvAddress.getVisibility());
        assertEquals(View.VISIBLE, b.tvAddressTip.getVisibility());
        assertEquals(View.VISIBLE, b.btnLocation.getVisibility());
        assertEquals(View.VISIBLE, b.btnMatch.getVisibility());

        // The player opens the file and reports it prepared with its length (Robolectric's VideoView
        // plays nothing)
        ShadowVideoView player = shadowOf(b.videoView);
        assertEquals(clip.getAbsolutePath(), player.getVideoPath());
        MediaMetadataRetriever file = new MediaMetadataRetriever();
        file.setDataSource(clip.getAbsolutePath());
        // The shadow knows no length by itself, so it is given the file's own duration before
        // prepared is reported.
        player.setDuration(Integer.parseInt(file.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        settle();

        // 40 s: the bar starts on the first 30 s; 13 thumbnails of decoded frames
        RangeSeekBarView bar = (RangeSeekBarView) b.seekBarLayout.getChildAt(0);
        assertEquals(0, bar.getSelectedMinValue());
        assertEquals(30000, bar.getSelectedMaxValue());
        assertEquals(13, b.rvVideoFrames.getAdapter().getItemCount());
        Await.until("the thumbnails", () -> {
            settle();
            RecyclerView.ViewHolder first = b.rvVideoFrames.findViewHolderForAdapterPosition(1);
            // A decoded frame, scaled to the thumbnail width (the placeholder image is no frame)
            Drawable shown = first == null ? null : ((ImageView) first.itemView.findViewById(R.id.thumb)).getDrawable();
            return shown instanceof BitmapDrawable
                    && ((BitmapDrawable) shown).getBitmap().getWidth() == VideoThumbnailUtils.THUMB_WIDTH;
        });
        BitmapDrawable second = (BitmapDrawable) ((ImageView) b.rvVideoFrames.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.thumb)).getDrawable();
        assertColor(PhotoPickerTest.frameColor(3), second.getBitmap().getPixel(2, 2));

        // Playing, then leaving the screen: the playhead's polling stops with the video
        b.btnPlay.performClick();
        assertTrue(b.videoView.isPlaying());
        screen.pause();
        // Runs the main looper at most 100 tasks. If the playhead's polling kept reposting itself
        // after pause, the looper would never go idle, and the bound stops the loop from spinning
        // forever.
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // Resumed so the drags and the trim run on an active screen.
        screen.resume();

        // The left thumb to 10.3 s; the right one cannot come nearer than 3 s
        drag(bar, xOf(bar, 0, 30000), xOf(bar, 10300, 30000));
        drag(bar, xOf(bar, 30000, 30000), xOf(bar, 5000, 30000));
        // A tolerance of 150 ms allows for the rounding of drag positions into times.
        assertEquals(10300, bar.getSelectedMinValue(), 150);
        // The right thumb stops 3 s after the left one, whatever distance it was dragged.
        assertEquals(3000, bar.getSelectedMaxValue() - bar.getSelectedMinValue(), 1);

        // Scrolling the strip by a thumbnail moves the window on by 10 s / 3 extra thumbnails
        b.rvVideoFrames.scrollBy(VideoThumbnailUtils.THUMB_WIDTH, 0);
        settle();

        // The clip unreadable by then: the trim fails and the screen is free again
        File away = new File(clip.getPath() + ".away");
        // With the clip gone, the trim must fail without closing the screen. It is put back for
        // the real trim.
        assertTrue(clip.renameTo(away));
        b.tvRight.performClick();
        assertNull(popup(editor, LoadingPopupView.class));
        assertFalse(editor.isFinishing());
        assertTrue(away.renameTo(clip));

        // Trim: the cut from the key frame at or before 13.63 s to 16.63 s, and its first frame as
        // the poster, go to publishing
        b.tvRight.performClick();
        Intent toPublish = awaitStarted(editor, PublishActivity.class);
        Media cut = medias(toPublish).get(0);
        assertTrue(editor.isFinishing());
        assertEquals(1, cut.type);
        assertTrue(cut.path, cut.path.contains("/RenJianHuaXu/video/trim/"));
        TestVideo.Mp4 mp4 = TestVideo.Mp4.read(cut.path);
        List<TestVideo.Sample> frames = mp4.tracks.get(0).samples;
        // The cut begins at the key frame at 13 s and its times start again at zero. The four
        // samples are 0, 1, 2 and 3 s, carrying frames 13 to 16.
        assertEquals(4, frames.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(i * 1_000_000L, frames.get(i).timeUs);
            byte[] jpeg = mp4.bytes(frames.get(i));
            assertColor(PhotoPickerTest.frameColor(13 + i), BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(8, 8));
        }
        // The poster sits next to the cut under the same name, ending in .jpg.
        assertEquals(cut.path.replace(".mp4", ".jpg"), cut.poster);
        assertColor(PhotoPickerTest.frameColor(13), BitmapFactory.decodeFile(cut.poster).getPixel(8, 8));

        // Published with the place hidden: the video and its poster in the object store, the feed on
        // my page but not on the map
        byte[] cutBytes = Files.readAllBytes(new File(cut.path).toPath());
        byte[] posterBytes = Files.readAllBytes(new File(cut.poster).toPath());
        PublishActivity publish = openPublish(toPublish);
        // A missing poster makes the whole publish fail, not only that one upload.
        publishFailsWithout(publish, cut.poster);
        Feed feed = publish(publish, "剪好的视频", false, true);
        JSONObject stored = BACKEND.store.fetchFeed(Long.parseLong(feed.id), null);
        assertTrue(stored.getBooleanValue("hiddenGps"));
        JSONObject media = stored.getJSONArray("mediaList").getJSONObject(0);
        assertEquals(1, media.getIntValue("type"));
        assertArrayEquals(cutBytes, uploaded(media.getString("url")));
        assertArrayEquals(posterBytes, uploaded(media.getString("poster")));
        assertEquals(feed.id, myFeeds(me).getJSONObject(0).getString("id"));
        // With the place hidden, the media stay off the map but still appear on my page.
        assertFalse(onTheMap(me, media.getDoubleValue("latitude"), media.getDoubleValue("longitude")).contains(media.getLong("id")));
    }

    // ------------------------------------------------------------------ job 6: publish

    @Test
    public void publishUploadsEachPhotoSendsTheFeedClosesThePickerScreensAndTellsTheApp() {
        photo("Camera", "west_lake.jpg", 160, 120, 0xFF4CAF50, WEST_LAKE, 1000);
        photo("Camera", "broken_bridge.jpg", 120, 160, 0xFFFF9800, new double[]{30.2590, 120.1520}, 999);
        PhotoPickerActivity picker = openGallery(2);
        PickerEditActivity edit = edit(picker, 0, 1);
        ((ActivityPickerEditBinding) binding(edit)).btnRight.performClick();
        Intent toPublish = awaitStarted(edit, PublishActivity.class);
        PublishActivity publish = openPublish(toPublish);

        // The cover row shows both photos; hiding the place warns what it means
        assertEquals(2, ((RecyclerView) row(publish, 0).findViewById(R.id.rv_cover)).getAdapter().getItemCount());
        assertEquals("匿名", ((TextView) row(publish, 2).findViewById(R.id.tv_switch_left)).getText().toString());
        ((SwitchCompat) row(publish, 3).findViewById(R.id.sc_switch_right)).setChecked(true);
        assertEquals("隐藏地址，帖子里的所有媒体都不会在地图上显示！", ShadowToast.getTextOfLatestToast());

        // Read before the failed attempt, so the +1 below shows that only the successful publish
        // counts.
        int feedCount = UserManager.getInstance().getUser().feedCount;
        // The upload reads the compressed copy, so that is the file taken away.
        publishFailsWithout(publish, medias(toPublish).get(1).compressPath);
        Feed feed = publish(publish, "西湖边", true, false);

        // The feed as sent: text, switches, each photo uploaded (the compressed JPEG) with its place
        JSONObject stored = BACKEND.store.fetchFeed(Long.parseLong(feed.id), null);
        assertEquals("西湖边", stored.getString("text"));
        assertTrue(stored.getBooleanValue("anonymous"));
        assertFalse(stored.getBooleanValue("hiddenGps"));
        JSONArray media = stored.getJSONArray("mediaList");
        assertEquals(2, media.size());
        byte[] first = uploaded(media.getJSONObject(0).getString("url"));
        // The compressed JPEG keeps the photo's width of 160, and (80, 60) is its centre.
        assertEquals(160, BitmapFactory.decodeByteArray(first, 0, first.length).getWidth());
        assertColor(0xFF4CAF50, BitmapFactory.decodeByteArray(first, 0, first.length).getPixel(80, 60));
        assertEquals(WEST_LAKE[0], media.getJSONObject(0).getDoubleValue("latitude"), 1e-4);
        byte[] second = uploaded(media.getJSONObject(1).getString("url"));
        assertColor(0xFFFF9800, BitmapFactory.decodeByteArray(second, 0, second.length).getPixel(60, 80));
        assertEquals(feed.id, stored.getString("id"));
        assertEquals(2, feed.mediaList.size());

        // The picker screens close, the compressed copies go, and the count on my page grows
        assertTrue(edit.isFinishing());
        assertTrue(picker.isFinishing());
        // After publishing, the compressed copies' folder is removed entirely.
        assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "RenJianHuaXu/image/compress").exists());
        assertEquals(feedCount + 1, UserManager.getInstance().getUser().feedCount);

        // The new media show on my page and on the map
        assertEquals(feed.id, myFeeds(me).getJSONObject(0).getString("id"));
        List<Long> nearby = onTheMap(me, WEST_LAKE[0], WEST_LAKE[1]);
        assertTrue(nearby.contains(media.getJSONObject(0).getLong("id")));
        assertTrue(nearby.contains(media.getJSONObject(1).getLong("id")));
    }
}
