package com.branelin.huaxu.imagePicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.databinding.ActivityBrowserPhotoBinding;
import com.branelin.huaxu.databinding.ActivityImagePickerBinding;
import com.branelin.huaxu.databinding.ActivityPickerEditBinding;
import com.branelin.huaxu.databinding.ActivityPhotoPickerBinding;
import com.branelin.huaxu.databinding.FragmentCameraBinding;
import com.branelin.huaxu.databinding.FragmentGalleryBinding;
import com.branelin.huaxu.imagePicker.ui.BrowserPhotoActivity;
import com.branelin.huaxu.imagePicker.ui.PickerEditActivity;
import com.branelin.huaxu.imagePicker.ui.PublishActivity;
import com.branelin.huaxu.imagePicker.ui.VideoEditActivity;
import com.alibaba.fastjson.JSONArray;
import com.lxj.xpopup.impl.ConfirmPopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/**
 * The picking jobs: the gallery and camera tabs of PhotoPickerActivity, the image preview and
 * ImagePickerActivity, with JPEGs (one with EXIF GPS) and an MP4 in the device's media store.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {TestVideo.Extractor.class, TestVideo.Muxer.class, TestVideo.Retriever.class})
public class PhotoPickerTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();

    /** Where the GPS photo was taken (WGS-84), as its EXIF says. */
    static final double[] WEST_LAKE = {30.2431, 120.1500};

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
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            if (gps != null) {
                // EXIF goes in after the stream is closed; saveAttributes rewrites the file with
                // the GPS tags.
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                exif.setLatLong(gps[0], gps[1]);
                exif.saveAttributes();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Recorded only once the file is complete; modified sets where it sorts in the grid.
        TestMediaStore.addImage(file, album, width, height, modified);
        return file;
    }

    /** The colour of second i of the test clips. */
    static int frameColor(int second) {
        // Multiplication binds tighter than the shift, so second 10 gives red 60 (0x3C) and blue
        // 195 (0xC3), that is 0xFF3C00C3. Seconds 0 to 39 keep red at most 234, so nothing spills
        // into the alpha byte.
        return 0xFF000000 | (second * 6 << 16) | (0xFF - second * 6);
    }

    /** A 40-second MP4 (one coloured frame a second) in DCIM/album, recorded in the media store. */
    static File video(String album, String name, long modified) {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album + "/" + name);
        // Forty frames at one a second; the 40000 ms recorded below has to agree with it, and the
        // grid shows it as 00:40.
        int[] colors = new int[40];
        for (int i = 0; i < colors.length; i++) colors[i] = frameColor(i);
        try {
            TestVideo.write(file, 64, 48, colors);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        TestMediaStore.addVideo(file, album, 64, 48, 40000, modified);
        return file;
    }

    /** Lets the main looper run, its clock moving on, so that layouts and posted work happen. */
    static void settle() {
        // Five steps of 20 ms move the clock 100 ms in all, running whatever falls due at each
        // step.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Grants all the permissions the activity's pending request asks for. */
    static String[] grantPermissions(Activity activity) {
        // The cast passes a null array, which answerPermissions reads as granting everything asked
        // for; a call with no names passes an empty array instead and refuses everything.
        return answerPermissions(activity, (String[]) null);
    }

    /**
     * Answers the activity's pending permission request as the user does in the system's dialog,
     * granting the permissions named (all of them when null) and refusing the others; the answer
     * comes back through the activity's result dispatch. Returns the permissions asked for.
     */
    static String[] answerPermissions(Activity activity, String... granted) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a permission request", request);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // The results array below lines up with these names by index.
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        List<String> grant = Arrays.asList(granted == null ? names : granted);
        int[] results = new int[names.length];
        for (int i = 0; i < results.length; i++) {
            boolean yes = grant.contains(names[i]);
            results[i] = yes ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            // The shadow grant makes later permission checks agree with the answer given here.
            if (yes) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names[i]);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The request intent itself goes back, so the result reaches the launcher that started it.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        return names;
    }

    /** The view holder of the grid cell at the position, scrolled into view. */
    static View cell(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        settle();
        // Null unless the cell is laid out, which is why the scroll and settle come first.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position, holder);
        return holder.itemView;
    }

    /** Waits until the newest intent the activity started is for the target activity, and answers it. */
    static Intent awaitStarted(Activity activity, Class<?> target) {
        Await.until(target.getSimpleName() + " started", () -> {
            // Peeks, so an intent that does not match stays queued while waiting; the get below
            // then removes the matched one, so a later await sees only later starts.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent() != null && target.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks that the button shows its whole text in a colour that reads on its background, and
     * answers that background, drawn at its corner.
     */
    static int assertReadable(TextView button) {
        // The text's laid-out height must fit between the top and bottom compound paddings, so no
        // line is cut off.
        assertTrue(button.getLayout().getHeight()
                <= button.getHeight() - button.getCompoundPaddingTop() - button.getCompoundPaddingBottom());
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        // One pixel in from the corner lies in the background, clear of the text.
        int background = drawn.getPixel(1, 1);
        float text = Color.luminance(button.getCurrentTextColor());
        float back = Color.luminance(background);
        // The contrast ratio as WCAG defines it, from relative luminance, must be at least 3:1.
        // White on black gives (1 + 0.05) / (0 + 0.05) = 21.
        assertTrue((Math.max(text, back) + 0.05f) / (Math.min(text, back) + 0.05f) >= 3);
        return background;
    }

    /** The binding of the activity's layout. */
    static <T extends ViewDataBinding> T binding(Activity activity) {
        // The layout's root is the first child of the content frame; getBinding answers null when
        // that root was not inflated through data binding.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The binding of the picker's fragment of that class (its tab). */
    static <T extends ViewDataBinding> T fragmentBinding(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view yet are passed over.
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
            // Blue, green and red bytes (shifts 0, 8 and 16) must each be within 3; alpha is not
            // compared. JPEG coding moves colours slightly.
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 3);
        }
    }

    /** The intent as the started activity gets it on a device: through a Parcel. */
    static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            // Written and read back, so extras that do not survive parcelling fail here as they
            // would on a device.
            intent.writeToParcel(parcel, 0);
            // Reading has to start again from the beginning of what was written.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // The parcel goes back to the pool even when unparcelling throws.
            parcel.recycle();
        }
    }

    /** The popup of that type the activity shows, or null. */
    static <T extends View> T popup(Activity activity, Class<T> type) {
        settle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // From the last child down, so the popup added latest is found first.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) return type.cast(content.getChildAt(i));
        }
        return null;
    }

    /** Taps the shown text view with that label under the view. */
    static void tap(View root, String label) {
        if (!tapIn(root, label)) throw new AssertionError("no " + label);
        settle();
    }

    private static boolean tapIn(View view, String label) {
        // Hidden views are skipped; the search is depth-first and taps only the first match.
        if (view instanceof TextView && view.isShown() && label.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapIn(((ViewGroup) view).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    /** Opens the gallery tab of a new picker with the storage permission granted, its media loaded. */
    static PhotoPickerActivity openGallery(int mediaCount) {
        PhotoPickerActivity picker = Robolectric.setupActivity(PhotoPickerActivity.class);
        settle();
        grantPermissions(picker);
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        Await.until("the media", () -> grid.getAdapter().getItemCount() == mediaCount);
        settle();
        return picker;
    }

    /** The row of the album of that name in the album list. */
    static View folder(RecyclerView folders, String name) {
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            View row = folders.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) return row;
        }
        throw new AssertionError("no album " + name);
    }

    @SuppressWarnings("unchecked")
    static ArrayList<Media> medias(Intent intent) {
        return (ArrayList<Media>) intent.getSerializableExtra("medias");
    }

    // ------------------------------------------------------------------ job 1: gallery tab

    @Test
    public void galleryListsAlbumsChoosesUpToNineImagesAndConfirmOpensTheEditScreen() {
        // Modified times set the grid order, newest first: the clip (1001), west_lake, plain, c0
        // to c5, then s0 to s2, twelve cells.
        File westLake = photo("Camera", "west_lake.jpg", 160, 120, 0xFF4CAF50, WEST_LAKE, 1000);
        File plain = photo("Camera", "plain.jpg", 160, 120, 0xFFFF9800, null, 999);
        for (int i = 0; i < 6; i++) photo("Camera", "c" + i + ".jpg", 80, 60, 0xFF2196F3, null, 900 - i);
        for (int i = 0; i < 3; i++) photo("Screenshots", "s" + i + ".jpg", 60, 80, 0xFF9C27B0, null, 800 - i);
        File clip = video("Camera", "clip.mp4", 1001);

        PhotoPickerActivity picker = Robolectric.setupActivity(PhotoPickerActivity.class);
        settle();
        grantPermissions(picker);
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        RecyclerView folders = picker.findViewById(R.id.rv_photo_set);
        Await.until("the media and the albums", () -> grid.getAdapter().getItemCount() == 12
                && folders.getAdapter().getItemCount() == 3);
        settle();
        TextView title = picker.findViewById(R.id.btn_title);
        TextView confirm = picker.findViewById(R.id.btn_right);
        assertFalse(confirm.isEnabled());
        int disabled = assertReadable(confirm);

        // Newest first: the video, then the photos. A video has no check box; a tap on it opens the
        // video editor.
        View videoCell = cell(grid, 0);
        assertEquals(View.GONE, videoCell.findViewById(R.id.select_v).getVisibility());
        assertEquals("00:40", ((TextView) videoCell.findViewById(R.id.duration_tv)).getText().toString());
        videoCell.performClick();
        Media video = awaitStarted(picker, VideoEditActivity.class).getParcelableExtra("media");
        assertEquals(clip.getAbsolutePath(), video.path);
        // Videos carry type 1; the photos below carry 0.
        assertEquals(1, video.type);

        // Nine images at most
        for (int position = 1; position <= 10; position++) {
            cell(grid, position).findViewById(R.id.select_v).performClick();
        }
        assertTrue(confirm.isEnabled());
        assertNotEquals(disabled, assertReadable(confirm));
        assertEquals("9", ((TextView) cell(grid, 9).findViewById(R.id.index_tv)).getText().toString());
        // The refused tenth gets no number.
        assertEquals("", ((TextView) cell(grid, 10).findViewById(R.id.index_tv)).getText().toString());
        // Unchecks positions 9 down to 3, leaving west_lake as 1 and plain as 2.
        for (int position = 9; position >= 3; position--) {
            cell(grid, position).findViewById(R.id.select_v).performClick();
        }
        assertEquals("2", ((TextView) cell(grid, 2).findViewById(R.id.index_tv)).getText().toString());

        // An album switch reloads the grid with that album only
        title.performClick();
        assertEquals(View.VISIBLE, folders.getVisibility());
        settle();
        View screenshots = folder(folders, "Screenshots");
        assertEquals("3项", ((TextView) screenshots.findViewById(R.id.size)).getText().toString());
        screenshots.performClick();
        // The choice outlives the album switch: confirm below still sends the two Camera photos.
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
            // The 160-pixel sources keep their width after compression.
            assertEquals(160, bounds.outWidth);
        }
    }

    @Test
    public void anAlbumLeftBeforeItsMediaArrivedLeavesTheNextAlbumsGridAlone() throws InterruptedException {
        for (int i = 0; i < 20; i++) photo("Camera", "c" + i + ".jpg", 80, 60, 0xFF2196F3, null, 900 - i);
        photo("Screenshots", "s.jpg", 60, 80, 0xFF9C27B0, null, 800);
        PhotoPickerActivity picker = openGallery(21);
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        RecyclerView folders = picker.findViewById(R.id.rv_photo_set);
        Await.until("the albums", () -> folders.getAdapter().getItemCount() == 3);
        TextView title = picker.findViewById(R.id.btn_title);
        title.performClick();
        settle();

        // Camera, then Screenshots before Camera's media came; both queries end while the looper waits
        View screenshots = folder(folders, "Screenshots");
        folder(folders, "Camera").performClick();
        title.performClick();
        screenshots.performClick();
        // Real time, not looper time, so the background loads can end; their results wait on the
        // paused main looper until settle runs them in turn, and Camera's late answer must not
        // replace the Screenshots grid.
        Thread.sleep(1500);
        settle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Screenshots", title.getText().toString());
    }

    @Test
    public void aRotatedPickerLoadsItsGalleryAndClosingItWhileCompressingStillHandsThePhotosOn() {
        for (int i = 0; i < 3; i++) photo("Camera", "c" + i + ".jpg", 1600, 1200, 0xFF2196F3, null, 900 - i);
        ActivityController<PhotoPickerActivity> controller = Robolectric.buildActivity(PhotoPickerActivity.class).setup();
        settle();
        grantPermissions(controller.get());

        // Recreated as a rotation does, it asks again and fills the gallery page it restored
        controller.recreate();
        PhotoPickerActivity picker = controller.get();
        settle();
        grantPermissions(picker);
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        Await.until("the media", () -> grid.getAdapter().getItemCount() == 3);

        // Closed while the chosen photos are compressed: they still go on to the edit screen
        for (int i = 0; i < 3; i++) cell(grid, i).findViewById(R.id.select_v).performClick();
        picker.findViewById(R.id.btn_right).performClick();
        // Destroyed straight after confirm, before the compressed photos come back.
        controller.pause().stop().destroy();
        assertEquals(3, medias(awaitStarted(picker, PickerEditActivity.class)).size());
    }

    @Test
    public void aChosenFileThatIsNoImageGoesOnUncompressed() throws IOException {
        File broken = photo("Camera", "broken.jpg", 80, 60, 0xFF2196F3, null, 900);
        // Overwritten after the media store entry was made, so the file is listed yet does not
        // decode.
        Files.write(broken.toPath(), "no image".getBytes(StandardCharsets.UTF_8));
        PhotoPickerActivity picker = openGallery(1);
        cell(picker.findViewById(R.id.rv_photo), 0).findViewById(R.id.select_v).performClick();
        picker.findViewById(R.id.btn_right).performClick();
        ArrayList<Media> chosen = medias(awaitStarted(picker, PickerEditActivity.class));
        assertEquals(broken.getAbsolutePath(), chosen.get(0).path);
        assertNull(chosen.get(0).compressPath);
    }

    // ------------------------------------------------------------------ job 2: camera tab

    @Test
    public void cameraTakesPhotosInTheChosenRatioAndRecordsAVideoWithTheDevicesPlace() {
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A fix is simulated before the picker starts, so the camera has a place for what it
        // takes.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(WEST_LAKE[0]);
        here.setLongitude(WEST_LAKE[1]);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);

        ActivityController<PhotoPickerActivity> controller = Robolectric.buildActivity(PhotoPickerActivity.class).setup();
        PhotoPickerActivity picker = controller.get();
        SensorManager sensors = picker.getSystemService(SensorManager.class);
        // The accelerometer is there for the orientation listener counted at the end.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        settle();
        grantPermissions(picker);
        ActivityPhotoPickerBinding pickerBinding = binding(picker);
        pickerBinding.tabLayout.getTabAt(1).select();
        settle();
        assertEquals(1, pickerBinding.viewPager2.getCurrentItem());
        assertEquals(Arrays.asList(PhotoPickerActivity.getCameraPermissions()),
                Arrays.asList(shadowOf(picker).getLastRequestedPermission().requestedPermissions));
        settle();
        grantPermissions(picker);
        settle();
        FragmentCameraBinding camera = fragmentBinding(picker, CameraFragment.class);
        assertEquals(View.GONE, camera.btnGpsHidden.getVisibility());

        // A tap takes a photo (3:4 at first) and opens the edit screen with it and the device's place
        camera.recordView.performClick();
        Media photo = medias(awaitStarted(picker, PickerEditActivity.class)).get(0);
        // 3:4 at 640 high is 480 wide; likewise 1:1 gives 480 × 480 and 9:16 at 640 high gives 360
        // wide.
        assertEquals(480, photo.width);
        assertEquals(640, photo.height);
        // A camera picture is not compressed again: compressPath is the file itself.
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

        // Flash cycles on, off, auto; with it on the picture is lit, also after a ratio change
        camera.btnFlash.performClick();
        // The third ratio tap returns 9:16 to 3:4.
        camera.btnRatio.performClick();
        assertEquals("3:4", camera.tvRatio.getText().toString());
        camera.recordView.performClick();
        // The lit picture is lighter in every channel than the unlit one checked next.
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
        // 1250 ms of looper time puts the counter at one second and some tenths, out of a
        // 30-second limit.
        assertTrue(camera.timeTip.getText().toString(), camera.timeTip.getText().toString().matches("1\\.\\ds / 30s"));
        // Another long press meanwhile leaves the time running as it was: a second later, a second on
        float seconds = Float.parseFloat(camera.timeTip.getText().toString().substring(0, 3));
        camera.recordView.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // 0.15 leaves room for rounding to tenths at either reading.
        assertEquals(seconds + 1, Float.parseFloat(camera.timeTip.getText().toString().substring(0, 3)), 0.15);
        camera.recordView.performClick();
        assertTrue(camera.btnFlip.isEnabled());
        Media clip = awaitStarted(picker, VideoEditActivity.class).getParcelableExtra("media");
        assertTrue(clip.path, clip.path.endsWith(".mp4") && new File(clip.path).length() > 0);
        assertEquals(WEST_LAKE[0], clip.latitude, 1e-6);
        assertEquals(WEST_LAKE[1], clip.longitude, 1e-6);
        assertFalse(clip.isLostGPS);

        // One orientation listener at a time, none once the picker is gone
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }

    // ------------------------------------------------------------------ job 3: image preview

    @Test
    public void previewPagesThroughTheGridSelectsThereAndDoneGoesOnToTheEditScreen() {
        File westLake = photo("Camera", "west_lake.jpg", 160, 120, 0xFF4CAF50, WEST_LAKE, 1000);
        File second = photo("Camera", "second.jpg", 120, 160, 0xFFFF9800, null, 999);
        photo("Camera", "third.jpg", 120, 160, 0xFF2196F3, null, 998);
        PhotoPickerActivity picker = openGallery(3);
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        cell(grid, 1).findViewById(R.id.select_v).performClick();

        // A tap on the third photo opens the preview there, with the grid's media and selection
        cell(grid, 2).performClick();
        Intent open = awaitStarted(picker, BrowserPhotoActivity.class);
        // Robolectric only records the start; the preview is built here from the parcelled intent.
        BrowserPhotoActivity preview = Robolectric.buildActivity(BrowserPhotoActivity.class, delivered(open)).setup().get();
        settle();
        ActivityBrowserPhotoBinding b = binding(preview);
        assertEquals(2, b.viewPager.getCurrentItem());
        // The third photo is not chosen, so it shows no number; the one thumbnail is the photo
        // chosen in the grid.
        assertEquals("", b.indexText.getText().toString());
        assertEquals(1, b.thumbList.getAdapter().getItemCount());

        // Choosing there chooses the photo shown; choosing again lets it go
        b.selectView.performClick();
        // One photo was already chosen, so this one is number 2, and the still open picker's grid
        // shows it.
        assertEquals("2", ((TextView) cell(grid, 2).findViewById(R.id.index_tv)).getText().toString());
        b.selectView.performClick();
        settle();
        assertEquals(1, b.thumbList.getChildCount());

        // Paging: the selected second photo shows its number
        b.viewPager.setCurrentItem(1);
        settle();
        assertEquals("1", b.indexText.getText().toString());

        // Selecting the first photo there numbers it 2, adds its thumbnail and tells the grid
        b.viewPager.setCurrentItem(0);
        settle();
        b.selectView.performClick();
        settle();
        assertEquals("2", b.indexText.getText().toString());
        assertEquals(2, b.thumbList.getAdapter().getItemCount());
        assertEquals("2", ((TextView) cell(grid, 0).findViewById(R.id.index_tv)).getText().toString());

        // A tap on the first thumbnail pages to its photo
        b.thumbList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first thumbnail is the second photo, chosen first, shown on page 1.
        assertEquals(1, b.viewPager.getCurrentItem());

        // Done: like confirm, each chosen photo with its place, compressed, to the edit screen
        b.doneButton.performClick();
        ArrayList<Media> chosen = medias(awaitStarted(preview, PickerEditActivity.class));
        assertEquals(2, chosen.size());
        // The order of choosing, not the order of the grid.
        assertEquals(second.getAbsolutePath(), chosen.get(0).path);
        assertTrue(chosen.get(0).isLostGPS);
        assertEquals(westLake.getAbsolutePath(), chosen.get(1).path);
        assertEquals(WEST_LAKE[0], chosen.get(1).latitude, 1e-4);
        assertEquals(WEST_LAKE[1], chosen.get(1).longitude, 1e-4);
        for (Media media : chosen) assertTrue(new File(media.compressPath).length() > 0);
    }

    // ------------------------------------------------------------------ job 7: ImagePickerActivity

    @Test
    public void imagePickerChoosesImagesAndReachesPublishingTheSameWay() throws IOException {
        File westLake = photo("Camera", "west_lake.jpg", 160, 120, 0xFF4CAF50, WEST_LAKE, 1000);
        File plain = photo("Camera", "plain.jpg", 120, 160, 0xFFFF9800, null, 999);
        ImagePickerActivity picker = Robolectric.setupActivity(ImagePickerActivity.class);
        settle();
        grantPermissions(picker);
        ActivityImagePickerBinding b = binding(picker);
        Await.until("the media", () -> b.rvPhoto.getAdapter().getItemCount() == 2);
        settle();
        assertFalse(b.titleBar.btnRight.isEnabled());
        cell(b.rvPhoto, 0).findViewById(R.id.select_v).performClick();
        cell(b.rvPhoto, 1).findViewById(R.id.select_v).performClick();
        assertTrue(b.titleBar.btnRight.isEnabled());

        // A tap on a photo opens the preview there, with the picker's media and selection
        cell(b.rvPhoto, 1).performClick();
        Intent open = awaitStarted(picker, BrowserPhotoActivity.class);
        BrowserPhotoActivity preview = Robolectric.buildActivity(BrowserPhotoActivity.class, delivered(open)).setup().get();
        settle();
        assertEquals(1, ((ActivityBrowserPhotoBinding) binding(preview)).viewPager.getCurrentItem());
        assertEquals(2, ((ActivityBrowserPhotoBinding) binding(preview)).thumbList.getAdapter().getItemCount());

        // Confirm: the photos as they are, with the places their EXIF gives, to the edit screen
        b.titleBar.btnRight.performClick();
        Intent openEdit = awaitStarted(picker, PickerEditActivity.class);
        ArrayList<Media> chosen = medias(openEdit);
        assertEquals(WEST_LAKE[0], chosen.get(0).latitude, 1e-4);
        assertFalse(chosen.get(0).isLostGPS);
        assertTrue(chosen.get(1).isLostGPS);

        // The edit screen asks about the photo without a place; going on reaches publishing
        PickerEditActivity edit = Robolectric.buildActivity(PickerEditActivity.class, delivered(openEdit)).setup().get();
        settle();
        ((ActivityPickerEditBinding) binding(edit)).btnRight.performClick();
        // Agrees to go on with the photo that has no place.
        tap(popup(edit, ConfirmPopupView.class), "确定");
        Feed feed = EditAndPublishTest.publish(
                EditAndPublishTest.openPublish(awaitStarted(edit, PublishActivity.class)), "", false, false);

        JSONArray media = BACKEND.store.fetchFeed(Long.parseLong(feed.id), null).getJSONArray("mediaList");
        // The uploads are the original files byte for byte: this picker hands photos on
        // uncompressed.
        assertArrayEquals(Files.readAllBytes(westLake.toPath()), EditAndPublishTest.uploaded(media.getJSONObject(0).getString("url")));
        assertArrayEquals(Files.readAllBytes(plain.toPath()), EditAndPublishTest.uploaded(media.getJSONObject(1).getString("url")));
        assertTrue(picker.isFinishing());
    }

    // ------------------------------------------------------------------ refusals, no media, no place

    @Test
    public void refusedPermissionsAnEmptyDeviceAndAPhotoWithoutPlaceAreEachMadeKnown() {
        LocationManager locations = app.getSystemService(LocationManager.class);
        // Location services off, so the camera tab offers to turn them on.
        shadowOf(locations).setLocationEnabled(false);
        PhotoPickerActivity picker = Robolectric.setupActivity(PhotoPickerActivity.class);
        settle();

        // Storage refused: the tip, whose button opens the app's settings
        answerPermissions(picker);
        FragmentGalleryBinding gallery = fragmentBinding(picker, GalleryFragment.class);
        assertEquals(View.VISIBLE, gallery.rootPermissionTip.getVisibility());
        gallery.btnOpenPermission.performClick();
        Intent settings = shadowOf(picker).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Camera tab with location services off: they are offered; refused, the no-place mark shows
        ActivityPhotoPickerBinding pickerBinding = binding(picker);
        pickerBinding.tabLayout.getTabAt(1).select();
        settle();
        AlertDialog locationOff = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("开启位置服务", ((TextView) locationOff.findViewById(android.R.id.message)).getText().toString());
        locationOff.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        FragmentCameraBinding camera = fragmentBinding(picker, CameraFragment.class);
        assertEquals(View.VISIBLE, camera.btnGpsHidden.getVisibility());

        // Camera and microphone refused: asked whether to grant again; yes asks for just those two
        answerPermissions(picker, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.capture_permission_message),
                ((TextView) again.findViewById(android.R.id.message)).getText().toString());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                Arrays.asList(grantPermissions(picker)));
        settle();

        // A photo taken without a place is marked so
        camera.recordView.performClick();
        Media photo = medias(awaitStarted(picker, PickerEditActivity.class)).get(0);
        assertTrue(photo.isLostGPS);

        // Back to the gallery, storage granted, no media on the device: said so
        pickerBinding.tabLayout.getTabAt(0).select();
        settle();
        grantPermissions(picker);
        Await.until("the no-media note", () -> "没有发现媒体文件！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, gallery.rootPermissionTip.getVisibility());
    }
}
