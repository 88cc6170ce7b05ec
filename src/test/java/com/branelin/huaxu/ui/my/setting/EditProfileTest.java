/*
 * Drives the profile-editing screens under Robolectric against a backend running inside the test,
 * and checks each change twice: on screen and in what the backend stores. login() records the
 * user's phone, and stored() later uses that phone to read the user back from the backend, so
 * stored() depends on a login() earlier in the same test. Every row edit goes through edit(). It
 * opens the editor from the row's click, lets the test change the editor, saves, and then hands
 * the editor's result back to the list screen through its shadow. The avatar test writes a real
 * picture file and registers it with a media store, then follows the pick, crop and upload chain
 * until the new avatar is stored and displayed.
 */
package com.branelin.huaxu.ui.my.setting;

import static com.branelin.huaxu.Screens.binding;
import static com.branelin.huaxu.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UserManager;
import app.media.DateUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.Request;
import com.branelin.huaxu.Await;
import com.branelin.huaxu.R;
import com.branelin.huaxu.Screens;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.TestMediaStore;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityAvatarCropBinding;
import com.branelin.huaxu.databinding.ActivityEditNameBinding;
import com.branelin.huaxu.databinding.ActivityEditProfileBinding;
import com.branelin.huaxu.databinding.ActivitySelectAvatarBinding;
import com.branelin.huaxu.ui.my.setting.editProfile.AvatarCropActivity;
import com.branelin.huaxu.ui.my.setting.editProfile.EditNameActivity;
import com.branelin.huaxu.ui.my.setting.editProfile.EditProfileActivity;
import com.branelin.huaxu.ui.my.setting.editProfile.SelectAvatarActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Profile editing and the avatar, through the screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();

    /**
     * Runs after every test so that no activity opened by one test is still alive when the next
     * test starts.
     */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }


    /**
     * Holds the phone of the user from the most recent login(). It is static, so stored() always
     * reads whichever user logged in last.
     */
    private static String phone;

    /** A new user, logged in as the app does. */
    private static User login() {
        // TestBackend.logIn turns a fresh session into the app's logged-in user; its phone is kept
        // for stored().
        User user = TestBackend.logIn(TestBackend.newSession());
        phone = user.phone;
        return user;
    }

    /** The user as the backend keeps it. */
    private static JSONObject stored() {
        // Reads the user from the backend's store through a password login, not from the app, so
        // assertions see what was really saved. This needs login() to have run first and the
        // user's password to be abc123.
        return BACKEND.store.loginByPwd(phone, TestBackend.md5("abc123")).getJSONObject("user");
    }

    /**
     * Takes the next activity that from started and fails if nothing was started or if it is of a
     * different class. It then opens that class with the same intent, so the extras set by the
     * caller reach it.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Runs every task waiting on the main looper, such as posted layout passes and callbacks, so
     * that views show the latest state before they are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling first lets the list bind its rows. findViewHolderForAdapterPosition gives null for a
     * row that is not laid out, and that would throw here.
     */
    private static String rowValue(RecyclerView list, int position) {
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.value_text)).getText().toString();
    }

    /** Opens the row's editor, lets edit work on it, saves and hands the result back. */
    private static void edit(EditProfileActivity profile, int position, Consumer<ActivityEditNameBinding> edit) {
        RecyclerView list = ((ActivityEditProfileBinding) binding(profile)).recyclerView;
        // A row click starts the editor for a result; the request is read from the shadow so that
        // its intent can be replayed below.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(EditNameActivity.class.getName(), request.intent.getComponent().getClassName());
        EditNameActivity editor = open(EditNameActivity.class, request.intent);
        ActivityEditNameBinding b = binding(editor);
        edit.accept(b);
        // Every edit must leave save enabled, so an edit that changes nothing fails at this point.
        assertTrue(b.rightButton.isEnabled());
        b.rightButton.performClick();
        // The editor may finish only after its save completes, so the test waits for finishing
        // instead of expecting it at once.
        Await.until("the editor closes", editor::isFinishing);
        // Passes the editor's result code and intent to the list screen, which is how the row
        // receives the new value; without this the row keeps showing its old text.
        shadowOf(profile).receiveResult(request.intent, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
    }

    @Test
    public void eachProfileFieldIsEditedSavedInBackendAndShownOnReturn() {
        login();
        EditProfileActivity profile = open(EditProfileActivity.class, null);
        RecyclerView list = ((ActivityEditProfileBinding) binding(profile)).recyclerView;
        // Position 2 is gender. A new user shows 男 before any edit, and 男 is stored as gender 0,
        // as checked further down.
        assertEquals("男", rowValue(list, 2));

        edit(profile, 0, b -> {
            // Saving is offered only once the text differs.
            assertFalse(b.rightButton.isEnabled());
            b.etName.setText("小花花");
        });
        assertEquals("小花花", rowValue(list, 0));
        // The name is checked in the backend's copy as well as on screen.
        assertEquals("小花花", stored().getString("name"));

        edit(profile, 1, b -> b.etDesc.setText("喜欢拍照"));
        assertEquals("喜欢拍照", rowValue(list, 1));
        assertEquals("喜欢拍照", stored().getString("description"));

        edit(profile, 2, b -> {
            // With 男 already selected, its check icon is visible and save stays off until another
            // choice is made.
            assertEquals(View.VISIBLE, b.maleIconRight.getVisibility());
            assertFalse(b.rightButton.isEnabled());
            b.femaleBar.performClick();
            assertEquals(View.VISIBLE, b.femaleIconRight.getVisibility());
            assertEquals(View.INVISIBLE, b.maleIconRight.getVisibility());
        });
        assertEquals("女", rowValue(list, 2));
        // 女 is stored as gender 1.
        assertEquals(1, stored().getIntValue("gender"));

        edit(profile, 2, b -> {
            // Choosing custom shows the free-text field; the typed text is stored as genderDesc
            // with gender 2.
            b.customBar.performClick();
            assertEquals(View.VISIBLE, b.etGenderCustom.getVisibility());
            b.etGenderCustom.setText("保密");
        });
        assertEquals("保密", rowValue(list, 2));
        assertEquals(2, stored().getIntValue("gender"));
        assertEquals("保密", stored().getString("genderDesc"));

        // A custom text edited again stays custom.
        edit(profile, 2, b -> {
            // On reopening, the editor restores both the custom choice and its saved text.
            assertEquals(View.VISIBLE, b.customIconRight.getVisibility());
            assertEquals("保密", b.etGenderCustom.getText().toString());
            b.etGenderCustom.setText("不告诉你");
        });
        assertEquals("不告诉你", rowValue(list, 2));
        assertEquals(2, stored().getIntValue("gender"));
        assertEquals("不告诉你", stored().getString("genderDesc"));

        edit(profile, 2, b -> b.maleBar.performClick());
        assertEquals("男", rowValue(list, 2));
        // Going back to 男 stores gender 0 again.
        assertEquals(0, stored().getIntValue("gender"));

        edit(profile, 3, b -> {
            assertEquals(View.VISIBLE, b.calendarBox.getVisibility());
            // The spinner lists years with the current year last and one entry per year going
            // back, so 1990 sits at count − 1 − (currentYear − 1990). For example, with 100
            // entries and the current year 35 years after 1990, the index is 99 − 35 = 64.
            b.spinner.setSelection(b.spinner.getCount() - 1 - (java.util.Calendar.getInstance()
                    .get(java.util.Calendar.YEAR) - 1990));
            // Advances the main looper clock by 100 ms so that posted selection handling runs
            // before the selected item is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(1990, b.spinner.getSelectedItem());
        });
        // Only the year was chosen, so the date shows January 1 of that year.
        assertEquals("1990-01-01", rowValue(list, 3));
        // The birthday is stored as the long that DateUtils.parseDate gives for the same date.
        assertEquals(DateUtils.parseDate("1990-01-01", "yyyy-MM-dd"), stored().getLongValue("birthday"));

        edit(profile, 4, b -> b.etCity.setText("杭州"));
        // City and school are checked only in the store here; their row text is checked when the
        // screen is opened again below.
        edit(profile, 5, b -> b.etSchool.setText("浙江大学"));
        assertEquals("杭州", stored().getString("city"));
        assertEquals("浙江大学", stored().getString("school"));

        // Opened again, the screen shows what was saved.
        EditProfileActivity again = open(EditProfileActivity.class, null);
        // This list comes from a new screen instance, not from rows that were updated through
        // results.
        RecyclerView rows = ((ActivityEditProfileBinding) binding(again)).recyclerView;
        String[] shown = new String[6];
        for (int i = 0; i < 6; i++) shown[i] = rowValue(rows, i);
        assertEquals(Arrays.asList("小花花", "喜欢拍照", "男", "1990-01-01", "杭州", "浙江大学"), Arrays.asList(shown));
    }

    @Test
    public void avatarIsPickedAfterStorageGrantCroppedUploadedSavedAndShown() throws Exception {
        login();
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/avatar_pick.png");
        picture.getParentFile().mkdirs();
        // Builds a 400×300 picture with one colour up to x = 200 and another after it. Because it
        // is wider than tall, a square crop has to drop width.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) image.setRGB(x, y, x < 200 ? 0xE53935 : 0x1E88E5);
        }
        ImageIO.write(image, "png", picture);
        // Registers the file with the test media store, giving its folder, size and a time in
        // seconds, so the picker's query finds this one picture.
        TestMediaStore.install();
        TestMediaStore.addImage(picture, "DCIM", 400, 300, System.currentTimeMillis() / 1000);

        EditProfileActivity profile = open(EditProfileActivity.class, null);
        ActivityEditProfileBinding p = binding(profile);
        // A name saved before the avatar stays after it.
        edit(profile, 0, b -> b.etName.setText("新名字"));

        // Storage access is asked for; refused, the screen offers the app's settings.
        p.ivAvatar.performClick();
        SelectAvatarActivity refused = follow(profile, SelectAvatarActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(refused).getLastRequestedPermission();
        // Opening the picker first asks for read access to external storage.
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        // Answers the request as denied for every permission asked, by calling the activity's
        // callback directly with the request's own code and names.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        ActivitySelectAvatarBinding r = binding(refused);
        assertEquals(View.VISIBLE, r.permissionLayout.getVisibility());
        r.openSettingsButton.performClick();
        // The settings button opens the system page with the app's details.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(refused).getNextStartedActivity().getAction());

        // Granted, the device's pictures are listed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        p.ivAvatar.performClick();
        SelectAvatarActivity select = follow(profile, SelectAvatarActivity.class);
        RecyclerView grid = ((ActivitySelectAvatarBinding) binding(select)).recyclerView;
        // The picker loads its list asynchronously; exactly one item means the registered picture
        // was found.
        Await.until("the pictures", () -> grid.getAdapter().getItemCount() == 1);
        idle();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        AvatarCropActivity crop = follow(select, AvatarCropActivity.class);
        ActivityAvatarCropBinding c = binding(crop);
        // The crop view fills in asynchronously, so the test waits until it has a drawable.
        Await.until("the picture in the crop view", () -> c.cropView.getDrawable() != null);

        c.finishBtn.performClick();
        // Tapping finish closes the crop screen at once.
        assertTrue(crop.isFinishing());
        idle();
        // The picker finishes only after queued main-thread work has run.
        assertTrue(select.isFinishing());

        // The upload and save continue after both screens close, so the test waits for the user's
        // avatar to be set.
        Await.until("the saved avatar", () -> UserManager.getInstance().getUser().avatar != null);
        String avatar = UserManager.getInstance().getUser().avatar;
        // The saved avatar is a URL under the object store's public address.
        assertTrue(avatar, avatar.startsWith(BACKEND.ossPublicUrl()));
        assertEquals(avatar, stored().getString("avatar"));
        // Saving the avatar keeps the name that was saved earlier.
        assertEquals("新名字", UserManager.getInstance().getUser().name);
        // The object key is the URL without the public prefix, and BACKEND.object returns the
        // bytes uploaded under that key.
        byte[] uploaded = BACKEND.object(avatar.substring(BACKEND.ossPublicUrl().length()));
        assertNotNull(uploaded);
        BufferedImage cropped = ImageIO.read(new ByteArrayInputStream(uploaded));
        // The square inside the frame, at the resolution of the picture as loaded: as high as it.
        assertEquals(c.cropView.getDrawable().getIntrinsicHeight(), cropped.getHeight());
        assertEquals(cropped.getHeight(), cropped.getWidth());
        // No crop directory is left in external storage once the upload is done.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "RenJianHuaXu/image/crop").exists());

        // Glide keeps its request as a view tag under glide_custom_view_target_tag, so the new
        // avatar counts as shown once that request is complete.
        Await.until("the new avatar on screen", () -> {
            Object tag = p.ivAvatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            return tag instanceof Request && ((Request) tag).isComplete();
        });
    }
}
