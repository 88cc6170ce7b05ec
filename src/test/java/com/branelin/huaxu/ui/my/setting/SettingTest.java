/*
 * Drives the settings list and the account-safety screens under Robolectric against a backend
 * running inside the test, checking both what the screens do and what the backend stores. Users
 * are registered and logged in directly through the store, with SMS codes read from the backend.
 * Screens are then opened directly, or followed from the intents that earlier screens started.
 * Settings rows are found by title through the adapter's data, so tests do not depend on row
 * positions. Popups are driven by searching the window for the view showing a given text. Steps
 * that go over the network wait until the app's OkHttp dispatcher, read by reflection, has no
 * running or queued calls.
 */
package com.branelin.huaxu.ui.my.setting;

import static com.branelin.huaxu.Screens.binding;
import static com.branelin.huaxu.Screens.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UserManager;
import common.app.core.manager.Prefs;
import lib.core.app.common.SectionItem;
import lib.core.app.ui.setting.item.SettingItem;

import com.branelin.huaxu.Await;
import com.branelin.huaxu.Screens;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityAccountManagementBinding;
import com.branelin.huaxu.databinding.ActivityAccountSafeBinding;
import com.branelin.huaxu.databinding.ActivityBindingPhoneBinding;
import com.branelin.huaxu.databinding.ActivityFeedbackBinding;
import com.branelin.huaxu.databinding.ActivityIdentityVerificationBinding;
import com.branelin.huaxu.databinding.ActivityPrivacySettingsBinding;
import com.branelin.huaxu.databinding.ActivitySetPwdBinding;
import com.branelin.huaxu.databinding.ActivitySettingBinding;
import com.branelin.huaxu.databinding.ActivityVerifyMobileBinding;
import com.branelin.huaxu.ui.login.LoginNavActivity;
import com.branelin.huaxu.ui.my.setting.accountSafe.AccountSafeActivity;
import com.branelin.huaxu.ui.my.setting.accountSafe.BindingPhoneActivity;
import com.branelin.huaxu.ui.my.setting.accountSafe.IdentityVerificationActivity;
import com.branelin.huaxu.ui.my.setting.accountSafe.SetPwdActivity;
import com.branelin.huaxu.ui.my.setting.accountSafe.VerificationPhoneActivity;
import com.branelin.huaxu.ui.my.setting.editProfile.EditProfileActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import backend.Backend;
import backend.Store;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings and account safety, through the screens as the app joins them, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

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


    /** Registers a user (password null: none set) and logs in as the app does. */
    private static User login(String phone, String password) {
        // Registration needs a code, so one is sent first and read back from the backend.
        BACKEND.store.sendCode(phone);
        // The display name is 用户 followed by the phone from index 7 on; for example, phone
        // 13800001234 gives 用户1234. A null password registers the user without one, and any other
        // password is sent as its md5 hash.
        BACKEND.store.register("用户" + phone.substring(7), phone, "86", BACKEND.lastSmsCode(phone),
                password == null ? null : TestBackend.md5(password), null);
        // A second code is sent and read for the SMS login instead of reusing the registration
        // code.
        BACKEND.store.sendCode(phone);
        return TestBackend.logIn(BACKEND.store.loginBySms(phone, BACKEND.lastSmsCode(phone), "86"));
    }

    /**
     * Takes and consumes the next started activity, checks its class, and opens that class with
     * the same intent so its extras are kept.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Only peeks at the next started activity without consuming it, so a later follow() can still
     * open it. Returns false when nothing was started.
     */
    private static boolean started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent != null && type.getName().equals(intent.getComponent().getClassName());
    }

    /**
     * Runs the main looper's pending tasks so that posted clicks, dialogs and callbacks take
     * effect before assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing the text, e.g. a popup's button. */
    private static void tapText(Activity activity, String text) {
        // Searches only under the activity's decor view, so the popup must be attached to the
        // activity's window to be found.
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    /**
     * Searches depth first.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited from last to first, so when a text appears twice, the view
            // drawn on top wins, such as a popup button over the page.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until every request the app sent has been answered and the answer handled. */
    private static void awaitRequests() {
        try {
            // Reads the static client field of app.network.HttpClient by reflection. If the class
            // or field is not there, the test fails with an AssertionError.
            Field field = Class.forName("app.network.HttpClient").getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            // Both counts must be zero; a call that is still queued and not yet running would
            // otherwise be missed.
            Await.until("the answers", () -> client.dispatcher().runningCallsCount() == 0
                    && client.dispatcher().queuedCallsCount() == 0);
            // Idling afterwards lets the main-thread handling of the last answer run.
            idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static int position(RecyclerView list, String title) {
        // Indices count header entries too, so they match adapter positions. Entries with a null
        // item are skipped, and the first matching title wins.
        List<SectionItem> data = ((SettingAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            SettingItem item = (SettingItem) data.get(i).getItem();
            if (item != null && item.getTitle().equals(title)) return i;
        }
        throw new AssertionError("no row " + title);
    }

    private static View row(RecyclerView list, String title) {
        int position = position(list, title);
        // Scrolls first and then idles so the row is laid out; otherwise
        // findViewHolderForAdapterPosition gives null for rows off screen.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(RecyclerView list, String title) {
        row(list, title).performClick();
        idle();
    }

    private static String tip(RecyclerView list, String title) {
        View tip = row(list, title).findViewById(com.branelin.huaxu.R.id.tip_right);
        // A hidden tip reads as an empty string, so tests can compare with "" when no tip is
        // shown.
        return tip.getVisibility() == View.VISIBLE ? ((TextView) tip).getText().toString() : "";
    }

    private static SettingActivity openSettings() {
        SettingActivity settings = open(SettingActivity.class, null);
        // Waits for the requests the screen sends when it opens, such as the version check that
        // decides the update tip.
        awaitRequests();
        return settings;
    }

    @Test
    public void settingsListHasSectionsAndEachRowOpensItsScreen() {
        login(TestBackend.newPhone(), "abc123");
        // The backend's newest version is the installed one (code 1).
        BACKEND.setVersion(1, "1.0", "当前版本", new byte[]{1});
        SettingActivity settings = openSettings();
        RecyclerView list = ((ActivitySettingBinding) binding(settings)).recyclerView;

        StringBuilder shape = new StringBuilder();
        for (SectionItem item : ((SettingAdapter) list.getAdapter()).getData()) {
            // Writes "|" for each header and "title," for each row, so one string checks sections,
            // titles and order together.
            shape.append(item.isHeader() ? "|" : ((SettingItem) item.getItem()).getTitle() + ",");
        }
        assertEquals("编辑资料,账号与安全,|用户协议,隐私政策,功能介绍,账号管理,|检查更新,举报,|退出登录,", shape.toString());

        // Each row's expected screen. 检查更新 and 退出登录 are left out because they start no screen
        // here; they are checked below.
        Object[][] rows = {
                {"编辑资料", EditProfileActivity.class},
                {"账号与安全", AccountSafeActivity.class},
                {"用户协议", UserAgreementActivity.class},
                {"隐私政策", PrivacySettingsActivity.class},
                {"功能介绍", FunctionIntroActivity.class},
                {"账号管理", AccountManagementActivity.class},
                {"举报", FeedbackActivity.class},
        };
        for (Object[] r : rows) {
            tapRow(list, (String) r[0]);
            // getNextStartedActivity consumes the intent, so each turn of the loop sees only its
            // own row's intent.
            Intent intent = shadowOf(settings).getNextStartedActivity();
            assertNotNull((String) r[0], intent);
            assertEquals((String) r[0], ((Class<?>) r[1]).getName(), intent.getComponent().getClassName());
        }

        // No newer version: no tip, and a tap says so.
        assertEquals("", tip(list, "检查更新"));
        tapRow(list, "检查更新");
        assertEquals("已是最新版本", toast());
        // With no newer version, no download or other screen is started.
        assertNull(shadowOf(settings).getNextStartedActivity());

        // 退出登录 stands in the middle of its row.
        View logout = row(list, "退出登录");
        TextView title = logout.findViewById(com.branelin.huaxu.R.id.tv_title);
        // Finds the middle of the title's first line: the title's left edge, plus where the line
        // starts inside the TextView, plus half the line width. For example, 0 + 300 + 120/2 = 360
        // must be within 2 px of half a 720-wide row.
        float middle = title.getLeft() + title.getLayout().getLineLeft(0) + title.getLayout().getLineWidth(0) / 2;
        assertEquals(logout.getWidth() / 2f, middle, 2);
    }

    @Test
    public void newerVersionShowsTipAndTapDownloadsApkWithNotification() throws Exception {
        login(TestBackend.newPhone(), "abc123");
        // 200 KiB of random bytes from the fixed seed 9, so the download can be compared byte for
        // byte.
        byte[] apk = new byte[200 * 1024];
        new Random(9).nextBytes(apk);
        // Version code 2 with name 1.1 is newer than the installed code 1.
        BACKEND.setVersion(2, "1.1", "新功能", apk);
        SettingActivity settings = openSettings();
        RecyclerView list = ((ActivitySettingBinding) binding(settings)).recyclerView;
        // The update tip appears because openSettings() waited for the version check.
        assertEquals("有新版本", tip(list, "检查更新"));

        // Tapped without idling, so the finished download's notice cannot replace the running one yet.
        row(list, "检查更新").performClick();
        // The expected file name joins the code and the name: huaxu-2.1.1.apk, with the same 2.1.1
        // used in the notification titles.
        File file = new File(settings.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "huaxu-2.1.1.apk");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Right after the tap, the first notification is the running download.
        Notification running = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("正在下载新版本 2.1.1", shadowOf(running).getContentTitle().toString());

        // Polls until the first notification's title starts with 新版本下载完成.
        Await.until("the downloaded notice", () -> !shadowOf(nm).getAllNotifications().isEmpty()
                && shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString()
                .startsWith("新版本下载完成"));
        // A single notification remains, so the finished notice replaced the running one instead
        // of adding a second.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("新版本下载完成 2.1.1",
                shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());
        // The downloaded file must match the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void logoutAfterConfirmClearsUserAndOpensLoginNav() {
        login(TestBackend.newPhone(), "abc123");
        SettingActivity settings = openSettings();
        RecyclerView list = ((ActivitySettingBinding) binding(settings)).recyclerView;

        tapRow(list, "退出登录");
        // Cancelling the popup keeps the user and opens no login screen.
        tapText(settings, "取消");
        assertNotNull(UserManager.getInstance().getUser());
        assertFalse(started(settings, LoginNavActivity.class));

        tapRow(list, "退出登录");
        // Confirming shows a question popup first; only 确定 logs out.
        assertNotNull(findText(settings.getWindow().getDecorView(), "确定退出登录吗？"));
        tapText(settings, "确定");
        assertTrue(started(settings, LoginNavActivity.class));
        assertNull(UserManager.getInstance().getUser());
        // Logging out also removes the access token from the Prefs store.
        assertNull(Prefs.getInstance().getStore().decodeString("accessToken"));
    }

    @Test
    public void accountDeletionAfterConfirmDeletesUserInBackendAndOpensLoginNav() {
        String phone = TestBackend.newPhone();
        login(phone, "abc123");
        SettingActivity settings = openSettings();
        tapRow(((ActivitySettingBinding) binding(settings)).recyclerView, "账号管理");
        AccountManagementActivity manage = follow(settings, AccountManagementActivity.class);

        ((ActivityAccountManagementBinding) binding(manage)).deleteBtn.performClick();
        // Lets the confirm popup appear before its button is searched for.
        idle();
        tapText(manage, "确定");

        // Deletion goes through a request, so the test waits for the login screen to be started.
        Await.until("the login screen", () -> started(manage, LoginNavActivity.class));
        assertNull(UserManager.getInstance().getUser());
        // checkPhone gives 0 for a phone no account uses; compare the 1 it gives for a bound phone
        // below.
        assertEquals(0, BACKEND.store.checkPhone(phone));
        // Password login for the deleted phone must throw Store.ApiError with NOT_REGISTERED; if
        // it returns, the test fails.
        try {
            BACKEND.store.loginByPwd(phone, TestBackend.md5("abc123"));
            fail("the deleted account still logs in");
        } catch (Store.ApiError e) {
            assertEquals(Store.NOT_REGISTERED, e.code);
        }
    }

    @Test
    public void feedbackSendsOnlyWithTextStoresItAndCloses() {
        User me = login(TestBackend.newPhone(), "abc123");
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        ActivityFeedbackBinding b = binding(feedback);

        // Send is enabled only while the text is non-empty, and clearing the text disables it
        // again.
        assertFalse(b.rightBtn.isEnabled());
        b.etDesc.setText("地图加载有点慢");
        assertTrue(b.rightBtn.isEnabled());
        b.etDesc.setText("");
        assertFalse(b.rightBtn.isEnabled());

        b.etDesc.setText("地图加载有点慢");
        b.rightBtn.performClick();
        Await.until("the screen closes", feedback::isFinishing);
        assertEquals("反馈已提交，谢谢", toast());
        // The store keeps feedback per user id; exactly one entry with the typed text is expected.
        List<Map<String, String>> sent = BACKEND.store.feedbacksOf(me.id);
        assertEquals(1, sent.size());
        assertEquals("地图加载有点慢", sent.get(0).get("content"));
    }

    @Test
    public void termsPrivacyAndHelpPagesShowTheirHtml() throws Exception {
        // Each entry gives the screen class, its title and its HTML asset. All three screens share
        // the binding type used below.
        Object[][] pages = {
                {UserAgreementActivity.class, "用户协议", "userAgreement.html"},
                {PrivacySettingsActivity.class, "隐私政策", "privacySettings.html"},
                {FunctionIntroActivity.class, "功能介绍", "functionIntro.html"},
        };
        for (Object[] p : pages) {
            @SuppressWarnings("unchecked")
            Activity page = open((Class<? extends Activity>) p[0], null);
            ActivityPrivacySettingsBinding b = binding(page);
            assertEquals(p[1], b.titleText.getText().toString());
            // Checks the URL the WebView was asked to load, not any rendered page.
            String url = shadowOf(b.webView).getLastLoadedUrl();
            assertEquals("file:///android_asset/html/" + p[2], url);
            // Reads the asset itself to check that it carries an h2 heading equal to the page
            // title.
            try (InputStream in = page.getAssets().open("html/" + p[2])) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(html.contains("<h2>" + p[1] + "</h2>"));
            }
            // The back button finishes the page.
            b.backBtn.btnBack.performClick();
            assertTrue(page.isFinishing());
        }
    }

    // ---------------------------------------------------------------- account safety

    private static AccountSafeActivity openAccountSafe() {
        // Opens account safety directly, with no intent extras.
        return open(AccountSafeActivity.class, null);
    }

    private static void fill(ActivitySetPwdBinding b, String newPwd, String confirm) {
        // Sets both fields, and each setText can change whether submit is enabled.
        b.etNewPwd.setText(newPwd);
        b.etConfirmPwd.setText(confirm);
    }

    @Test
    public void firstPasswordFollowsTheRuleAndReportsSuccessToAccountSafety() {
        String phone = TestBackend.newPhone();
        // The user is registered without a password, so account safety offers to set a first one.
        login(phone, null);
        AccountSafeActivity safe = openAccountSafe();
        ActivityAccountSafeBinding s = binding(safe);
        assertEquals("+86", s.areaCode.getText().toString());
        // Masks the phone as the first three digits, four stars and the digits from index 7 on;
        // for example, 13800001234 becomes 138****1234.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), s.phone.getText().toString());
        assertEquals(View.VISIBLE, s.pwdTip.getVisibility());
        assertEquals("未设置", s.pwdTip.getText().toString());

        s.pwdItem.performClick();
        // The password screen is started for a result, which is delivered back by hand further
        // down.
        ShadowActivity.IntentForResult request = shadowOf(safe).getNextStartedActivityForResult();
        assertEquals(SetPwdActivity.class.getName(), request.intent.getComponent().getClassName());
        SetPwdActivity setPwd = open(SetPwdActivity.class, request.intent);
        ActivitySetPwdBinding b = binding(setPwd);
        assertEquals("设置密码", b.tvTitle.getText().toString());
        // With no password yet, the old-password field is hidden.
        assertEquals(View.GONE, b.layoutOldPwd.getVisibility());
        assertFalse(b.btnSubmit.isEnabled());

        fill(b, "abc123", "abc124");
        b.btnSubmit.performClick();
        // Mismatched entries are rejected on the screen with a toast.
        assertEquals("两次输入不相同！", toast());
        fill(b, "abc123", "abc123");
        b.btnSubmit.performClick();
        Await.until("the screen closes", setPwd::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setPwd).getResultCode());
        // Throws unless the backend now accepts abc123 for this phone.
        BACKEND.store.loginByPwd(phone, TestBackend.md5("abc123"));

        // Hands the result back to account safety, which then hides the 未设置 tip.
        shadowOf(safe).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(setPwd).getResultIntent());
        assertEquals(View.GONE, s.pwdTip.getVisibility());
        // The app's user now holds the masked value ****** as its password.
        assertEquals("******", UserManager.getInstance().getUser().password);
        // With a password set, the row now asks for identity first.
        s.pwdItem.performClick();
        follow(safe, IdentityVerificationActivity.class);
    }

    @Test
    public void passwordRuleNeedsSixCharactersOfTwoKinds() {
        login(TestBackend.newPhone(), null);
        // Opens the password screen directly with updatePwdType 0, without going through account
        // safety.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPwdActivity.class)
                .putExtra("updatePwdType", 0);
        SetPwdActivity setPwd = open(SetPwdActivity.class, intent);
        ActivitySetPwdBinding b = binding(setPwd);
        // A confirm that never matches: a password of good format gets the mismatch message,
        // so nothing is sent.
        String[] bad = {"abcdef", "ABCDEF", "123456", "!@#$%^", "ab12", "ab 1"};
        // Each good value has at least six characters of at least two kinds.
        String[] good = {"abc123", "ABC123", "Abcdef", "abc!@#", "123!@#", "a1b2c3d4e5"};
        for (String pwd : bad) {
            fill(b, pwd, pwd + "x");
            b.btnSubmit.performClick();
            assertEquals(pwd, "密码格式不正确！", toast());
        }
        for (String pwd : good) {
            fill(b, pwd, pwd + "x");
            b.btnSubmit.performClick();
            assertEquals(pwd, "两次输入不相同！", toast());
        }
        // Surrounding spaces are not part of the password.
        fill(b, "  abc123 ", "abc123");
        // The trimmed value abc123 matches the confirmation, so the password is sent and the
        // screen closes.
        b.btnSubmit.performClick();
        Await.until("the screen closes", setPwd::isFinishing);
    }

    @Test
    public void changePasswordWithTheOldOne() {
        String phone = TestBackend.newPhone();
        login(phone, "abc123");
        AccountSafeActivity safe = openAccountSafe();
        ActivityAccountSafeBinding s = binding(safe);
        // With a password already set, no tip is shown.
        assertEquals(View.GONE, s.pwdTip.getVisibility());
        s.pwdItem.performClick();
        IdentityVerificationActivity identity = follow(safe, IdentityVerificationActivity.class);

        ((ActivityIdentityVerificationBinding) binding(identity)).btnByPwd.performClick();
        SetPwdActivity setPwd = follow(identity, SetPwdActivity.class);
        ActivitySetPwdBinding b = binding(setPwd);
        assertEquals("更改密码", b.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, b.layoutOldPwd.getVisibility());
        // Submit stays disabled while the old-password field is empty, even when the new entries
        // match.
        fill(b, "abc456", "abc456");
        assertFalse(b.btnSubmit.isEnabled());

        b.etOldPwd.setText("abc999");
        assertTrue(b.btnSubmit.isEnabled());
        b.btnSubmit.performClick();
        // A wrong old password is rejected by the backend, and the screen stays open.
        Await.until("the wrong-old-password message", () -> "原密码错误".equals(toast()));
        assertFalse(setPwd.isFinishing());

        b.etOldPwd.setText("abc123");
        b.btnSubmit.performClick();
        Await.until("the screen closes", setPwd::isFinishing);
        idle();
        // After the change, the identity screen below also finishes once queued work runs.
        assertTrue(identity.isFinishing());
        // Throws unless the new password is now accepted.
        BACKEND.store.loginByPwd(phone, TestBackend.md5("abc456"));
    }

    @Test
    public void changePasswordAfterSmsCheck() {
        String phone = TestBackend.newPhone();
        login(phone, "abc123");
        AccountSafeActivity safe = openAccountSafe();
        ((ActivityAccountSafeBinding) binding(safe)).pwdItem.performClick();
        IdentityVerificationActivity identity = follow(safe, IdentityVerificationActivity.class);
        ((ActivityIdentityVerificationBinding) binding(identity)).btnBySms.performClick();
        VerificationPhoneActivity verify = follow(identity, VerificationPhoneActivity.class);
        ActivityVerifyMobileBinding v = binding(verify);
        // This screen masks with spaces around the stars; for example, 13800001234 becomes 138
        // **** 1234.
        assertEquals(phone.substring(0, 3) + " **** " + phone.substring(7), v.tvPhone.getText().toString());
        assertFalse(v.rightBtn.isEnabled());

        v.btnGetCheckCode.performClick();
        awaitRequests();
        // Sending the code goes through a request, so the code is read from the backend only after
        // awaitRequests().
        String code = BACKEND.lastSmsCode(phone);
        // Changes the sixth character of the code to get a wrong one; for example, 482915 becomes
        // 482910, and a code ending in 0 becomes one ending in 1.
        String wrong = code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
        v.etCheckCode.setText(wrong);
        // Any typed code enables the button; the code is checked by the backend.
        assertTrue(v.rightBtn.isEnabled());
        v.rightBtn.performClick();
        Await.until("the wrong-code message", () -> "验证码错误".equals(toast()));
        // A wrong code does not lead on to the password screen.
        assertFalse(started(verify, SetPwdActivity.class));

        v.etCheckCode.setText(code);
        v.rightBtn.performClick();
        Await.until("the password screen", () -> started(verify, SetPwdActivity.class));
        SetPwdActivity setPwd = follow(verify, SetPwdActivity.class);
        ActivitySetPwdBinding b = binding(setPwd);
        // After the SMS check, no old password is asked for.
        assertEquals(View.GONE, b.layoutOldPwd.getVisibility());
        fill(b, "xyz789", "xyz789");
        b.btnSubmit.performClick();
        Await.until("the screen closes", setPwd::isFinishing);
        idle();
        assertTrue(verify.isFinishing());
        // Both screens of the SMS route finish after the password is saved.
        assertTrue(identity.isFinishing());
        BACKEND.store.loginByPwd(phone, TestBackend.md5("xyz789"));
    }

    @Test
    public void bindNewPhoneChecksUseThenSmsCodeAndSavesIt() {
        String phone = TestBackend.newPhone();
        String taken = TestBackend.newPhone();
        String fresh = TestBackend.newPhone();
        // Registers a second account so that its phone counts as already in use.
        TestBackend.registerUser(taken, "abc123");
        User me = login(phone, "abc123");
        AccountSafeActivity safe = openAccountSafe();
        ActivityAccountSafeBinding s = binding(safe);

        s.phoneItem.performClick();
        idle();
        // The popup shows 当前：+86 followed by the masked number already displayed on the page.
        assertNotNull(findText(safe.getWindow().getDecorView(), "当前：+86" + s.phone.getText()));
        tapText(safe, "确定");
        BindingPhoneActivity bind = follow(safe, BindingPhoneActivity.class);
        ActivityBindingPhoneBinding b = binding(bind);
        // The field starts with the current number masked with spaces, and sending a code is
        // disabled.
        assertEquals(phone.substring(0, 3) + " **** " + phone.substring(7), b.phoneEdit.getText().toString());
        assertFalse(b.getCheckCodeBtn.isEnabled());

        // Deleting on the masked number clears it.
        b.phoneEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // One delete key on the masked number clears the whole field.
        assertEquals("", b.phoneEdit.getText().toString());

        b.phoneEdit.setText(taken);
        // Typing a phone in use triggers a backend check whose answer is a toast; the send button
        // stays disabled.
        Await.until("the used-phone message", () -> "手机号已绑定！".equals(toast()));
        assertFalse(b.getCheckCodeBtn.isEnabled());

        b.phoneEdit.setText(fresh);
        // A typed number is shown in 3-4-4 groups; for example, 13900005678 appears as 139 0000
        // 5678.
        assertEquals(fresh.substring(0, 3) + " " + fresh.substring(3, 7) + " " + fresh.substring(7),
                b.phoneEdit.getText().toString());
        // The availability check is asynchronous, so the test waits until it enables sending.
        Await.until("the phone check", b.getCheckCodeBtn::isEnabled);
        assertEquals("手机号可用，请发送验证进行绑定！", toast());
        b.getCheckCodeBtn.performClick();
        // Waits for the send request so the backend has issued the code read next.
        awaitRequests();
        assertFalse(b.confirmBtn.isEnabled());
        b.checkCodeEdit.setText(BACKEND.lastSmsCode(fresh));
        // Confirm is enabled only once a code is entered.
        assertTrue(b.confirmBtn.isEnabled());
        b.confirmBtn.performClick();

        Await.until("the screen closes", bind::isFinishing);
        assertEquals(fresh, UserManager.getInstance().getUser().phone);
        // The new phone is now in use and the old one is free.
        assertEquals(1, BACKEND.store.checkPhone(fresh));
        assertEquals(0, BACKEND.store.checkPhone(phone));
        // The same user id now logs in with the new phone and the unchanged password.
        assertEquals(me.id, BACKEND.store.loginByPwd(fresh, TestBackend.md5("abc123"))
                .getJSONObject("user").getString("id"));
        // Account safety, still open below, shows the new number.
        assertEquals(fresh.substring(0, 3) + "****" + fresh.substring(7), s.phone.getText().toString());
    }
}
