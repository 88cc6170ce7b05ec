package com.branelin.huaxu.imagePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.SDKInitializer;
import com.branelin.huaxu.Await;
import com.branelin.huaxu.R;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.TestMediaStore;
import com.branelin.huaxu.TestVideo;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.databinding.ActivityPhotoPickerBinding;
import com.branelin.huaxu.databinding.FragmentCameraBinding;
import com.branelin.huaxu.imagePicker.ui.BrowserPhotoActivity;
import com.branelin.huaxu.imagePicker.ui.PickerEditActivity;
import com.branelin.huaxu.imagePicker.ui.VideoEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

/**
 * Issue 11's picking jobs: the gallery and camera tabs of PhotoPickerActivity, the image preview and
 * ImagePickerActivity, with JPEGs (one with EXIF GPS) and an MP4 in the device's media store.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {TestVideo.Extractor.class, TestVideo.Muxer.class, TestVideo.Retriever.class})
public class PhotoPickerTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();

    /** Where the GPS photo was taken (WGS-84), as its EXIF says. */
    private static final double[] WEST_LAKE = {30.2431, 120.1500};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SDKInitializer.initialize(app);
        TestMediaStore.install();
        TestBackend.logIn(TestBackend.newSession());
    }

    // ------------------------------------------------------------------ helpers

    /** A JPEG in DCIM/album, recorded in the media store; with EXIF GPS when a place is given. */
    static File photo(String album, String name, int width, int height, int color, double[] gps, long modified) {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            if (gps != null) {
                out.close();
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                exif.setLatLong(gps[0], gps[1]);
                exif.saveAttributes();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        TestMediaStore.addImage(file, album, width, height, modified);
        return file;
    }

    /** A 40-second MP4 (one coloured frame a second) in DCIM/album, recorded in the media store. */
    static File video(String album, String name, long modified) {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album + "/" + name);
        int[] colors = new int[40];
        for (int i = 0; i < colors.length; i++) colors[i] = 0xFF000000 | (i * 6 << 16) | (0xFF - i * 6);
        try {
            TestVideo.write(file, 64, 48, 0, colors);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        TestMediaStore.addVideo(file, album, 64, 48, 40000, modified);
        return file;
    }

    /** Lets the main looper run, its clock moving on, so that layouts and posted work happen. */
    static void settle() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Answers the last permission request of the activity as the user does: all granted or all denied. */
    static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("a permission request", request);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The view holder of the grid cell at the position, scrolled into view. */
    static View cell(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position, holder);
        return holder.itemView;
    }

    /** Waits until the activity has started the target activity (the newest intent it started) and answers that intent. */
    static Intent awaitStarted(Activity activity, Class<?> target) {
        Await.until(target.getSimpleName() + " started", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent() != null && target.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The binding of the activity's layout. */
    static <T extends ViewDataBinding> T binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The binding of the picker's fragment of that class (its tab). */
    static <T extends ViewDataBinding> T fragmentBinding(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return DataBindingUtil.getBinding(fragment.getView());
        }
        throw new AssertionError("no view of " + type.getSimpleName());
    }

    /** The colour in the middle of the JPEG at the path. */
    static int middleColor(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static void assertColor(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 3);
        }
    }

    @SuppressWarnings("unchecked")
    static ArrayList<Media> medias(Intent intent) {
        return (ArrayList<Media>) intent.getSerializableExtra("medias");
    }

    // ------------------------------------------------------------------ job 1: gallery tab

    @Test
    public void galleryListsAlbumsChoosesUpToNineImagesAndConfirmOpensTheEditScreen() {
        File westLake = photo("Camera", "west_lake.jpg", 160, 120, 0xFF4CAF50, WEST_LAKE, 1000);
        File plain = photo("Camera", "plain.jpg", 160, 120, 0xFFFF9800, null, 999);
        for (int i = 0; i < 6; i++) photo("Camera", "c" + i + ".jpg", 80, 60, 0xFF2196F3, null, 900 - i);
        for (int i = 0; i < 3; i++) photo("Screenshots", "s" + i + ".jpg", 60, 80, 0xFF9C27B0, null, 800 - i);
        File clip = video("Camera", "clip.mp4", 1001);

        PhotoPickerActivity picker = Robolectric.setupActivity(PhotoPickerActivity.class);
        settle();
        answerPermissions(picker, true);
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        RecyclerView folders = picker.findViewById(R.id.rv_photo_set);
        Await.until("the media and the albums", () -> grid.getAdapter().getItemCount() == 12
                && folders.getAdapter().getItemCount() == 3);
        settle();
        TextView title = picker.findViewById(R.id.btn_title);
        View confirm = picker.findViewById(R.id.btn_right);
        assertFalse(confirm.isEnabled());

        // Newest first: the video, then the two large photos. A video has no check box; a tap on it
        // opens the video editor.
        View videoCell = cell(grid, 0);
        assertEquals(View.GONE, videoCell.findViewById(R.id.select_v).getVisibility());
        assertEquals("00:40", ((TextView) videoCell.findViewById(R.id.duration_tv)).getText().toString());
        videoCell.performClick();
        Media video = awaitStarted(picker, VideoEditActivity.class).getParcelableExtra("media");
        assertEquals(clip.getAbsolutePath(), video.path);
        assertEquals(1, video.type);

        // Nine images at most
        for (int position = 1; position <= 10; position++) {
            cell(grid, position).findViewById(R.id.select_v).performClick();
        }
        assertTrue(confirm.isEnabled());
        assertEquals("9", ((TextView) cell(grid, 9).findViewById(R.id.index_tv)).getText().toString());
        assertEquals("", ((TextView) cell(grid, 10).findViewById(R.id.index_tv)).getText().toString());
        for (int position = 9; position >= 3; position--) {
            cell(grid, position).findViewById(R.id.select_v).performClick();
        }
        assertEquals("2", ((TextView) cell(grid, 2).findViewById(R.id.index_tv)).getText().toString());

        // An album switch reloads the grid with that album only
        title.performClick();
        assertEquals(View.VISIBLE, folders.getVisibility());
        settle();
        RecyclerView.ViewHolder screenshots = null;
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = folders.findViewHolderForAdapterPosition(i);
            if ("Screenshots".equals(((TextView) row.itemView.findViewById(R.id.name)).getText().toString())) screenshots = row;
        }
        assertEquals("3项", ((TextView) screenshots.itemView.findViewById(R.id.size)).getText().toString());
        screenshots.itemView.performClick();
        Await.until("the album's media", () -> grid.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, folders.getVisibility());
        assertEquals("Screenshots", title.getText().toString());

        // Confirm: the two chosen photos, in the order chosen, each with its GPS or marked without,
        // compressed, go to the edit screen
        confirm.performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.loading_root).getVisibility());
        ArrayList<Media> chosen = medias(awaitStarted(picker, PickerEditActivity.class));
        assertEquals(2, chosen.size());
        assertEquals(westLake.getAbsolutePath(), chosen.get(0).path);
        assertEquals(WEST_LAKE[0], chosen.get(0).latitude, 1e-4);
        assertEquals(WEST_LAKE[1], chosen.get(0).longitude, 1e-4);
        assertFalse(chosen.get(0).isLostGPS);
        assertEquals(plain.getAbsolutePath(), chosen.get(1).path);
        assertTrue(chosen.get(1).isLostGPS);
        for (Media media : chosen) {
            assertEquals(0, media.type);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(media.compressPath, bounds);
            assertTrue(media.compressPath, media.compressPath.contains("/RenJianHuaXu/image/compress/"));
            assertEquals(160, bounds.outWidth);
        }
    }

    // ------------------------------------------------------------------ job 2: camera tab

    @Test
    public void cameraTakesPhotosInTheChosenRatioAndRecordsAVideoWithTheDevicesPlace() {
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(WEST_LAKE[0]);
        here.setLongitude(WEST_LAKE[1]);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);

        PhotoPickerActivity picker = Robolectric.setupActivity(PhotoPickerActivity.class);
        settle();
        answerPermissions(picker, true);
        ActivityPhotoPickerBinding pickerBinding = binding(picker);
        pickerBinding.tabLayout.getTabAt(1).select();
        settle();
        assertEquals(1, pickerBinding.viewPager2.getCurrentItem());
        assertEquals(Arrays.asList(PhotoPickerActivity.getCameraPermissions()),
                Arrays.asList(shadowOf(picker).getLastRequestedPermission().requestedPermissions));
        answerPermissions(picker, true);
        settle();
        FragmentCameraBinding camera = fragmentBinding(picker, CameraFragment.class);
        assertEquals(View.GONE, camera.btnGpsHidden.getVisibility());

        // A tap takes a photo (3:4 at first) and opens the edit screen with it and the device's place
        camera.recordView.performClick();
        Media photo = medias(awaitStarted(picker, PickerEditActivity.class)).get(0);
        assertEquals(480, photo.width);
        assertEquals(640, photo.height);
        assertEquals(photo.path, photo.compressPath);
        assertEquals(WEST_LAKE[0], photo.latitude, 1e-6);
        assertEquals(WEST_LAKE[1], photo.longitude, 1e-6);
        assertFalse(photo.isLostGPS);
        assertColor(0xFF607D8B, middleColor(photo.path));

        // The ratio cycles 1:1 (cut square from the 3:4 picture), 9:16, back to 3:4
        camera.btnRatio.performClick();
        assertEquals("1:1", camera.tvRatio.getText().toString());
        camera.recordView.performClick();
        photo = medias(awaitStarted(picker, PickerEditActivity.class)).get(0);
        assertEquals(480, photo.width);
        assertEquals(480, photo.height);
        camera.btnRatio.performClick();
        assertEquals("9:16", camera.tvRatio.getText().toString());
        camera.recordView.performClick();
        photo = medias(awaitStarted(picker, PickerEditActivity.class)).get(0);
        assertEquals(360, photo.width);
        assertEquals(640, photo.height);
        camera.btnRatio.performClick();
        assertEquals("3:4", camera.tvRatio.getText().toString());

        // Flash cycles on, off, auto; with it on the picture is lit
        camera.btnFlash.performClick();
        camera.recordView.performClick();
        assertColor(0xFF9FB4C0, middleColor(medias(awaitStarted(picker, PickerEditActivity.class)).get(0).path));
        camera.btnFlash.performClick();
        camera.recordView.performClick();
        assertColor(0xFF607D8B, middleColor(medias(awaitStarted(picker, PickerEditActivity.class)).get(0).path));
        camera.btnFlash.performClick();

        // Flip: the front camera takes the next picture
        camera.btnFlip.performClick();
        camera.recordView.performClick();
        assertColor(0xFF8D6E63, middleColor(medias(awaitStarted(picker, PickerEditActivity.class)).get(0).path));

        // A long press records until the next tap; the controls are locked meanwhile
        camera.recordView.performLongClick();
        assertFalse(camera.btnFlip.isEnabled());
        assertFalse(camera.btnRatio.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1250));
        assertEquals("1.2s / 30s", camera.timeTip.getText().toString());
        camera.recordView.performClick();
        assertTrue(camera.btnFlip.isEnabled());
        Media clip = awaitStarted(picker, VideoEditActivity.class).getParcelableExtra("media");
        assertTrue(clip.path, clip.path.endsWith(".mp4") && new File(clip.path).length() > 0);
        assertEquals(WEST_LAKE[0], clip.latitude, 1e-6);
        assertEquals(WEST_LAKE[1], clip.longitude, 1e-6);
        assertFalse(clip.isLostGPS);
    }
}
