/*
 * Robolectric tests that drive the sign-up, login and country-picker screens through their data
 * bindings: they click views, fill fields and poll with Await until the backend's asynchronous
 * answers show up. They then check what the app kept, which is the token in Prefs and the user in
 * UserManager, against the shared BACKEND store. follow consumes the next start the shadow
 * activity recorded and builds that screen from its Intent. started only peeks at the next start,
 * so an Await condition can call it again and again. Each test that needs an account makes a fresh
 * phone number, so tests sharing the one backend do not collide.
 */
package com.branelin.huaxu.ui.login;

import static com.branelin.huaxu.Screens.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.UserManager;
import app.util.CountryEntity;
import common.app.core.manager.Prefs;

import com.branelin.huaxu.Await;
import com.branelin.huaxu.R;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.countrypick.PickCountryActivity;
import com.branelin.huaxu.databinding.ActivityFeedbackBinding;
import com.branelin.huaxu.databinding.ActivityLoginBinding;
import com.branelin.huaxu.databinding.ActivityLoginNavBinding;
import com.branelin.huaxu.databinding.ActivityPickCountryBinding;
import com.branelin.huaxu.databinding.ActivityRegisterBinding;
import com.branelin.huaxu.ui.HomeActivity;
import com.branelin.huaxu.ui.my.setting.FeedbackActivity;

import java.time.Duration;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-up, login and the country picker, through the login screens as the app joins them,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();


    /** Builds the activity the given one started, from the Intent it started it with. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so calls to follow
        // must come in the same order as the starts they expect.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with both class names when a different screen was started, before anything is
        // built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded Intent gives the new screen the extras its caller put in, and
        // setup() takes it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean started(Activity from, Class<?> type) {
        // peek leaves the Intent queued; before any start it is null, so the check answers false
        // and the wait keeps polling.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent != null && type.getName().equals(intent.getComponent().getClassName());
    }

    private static LoginActivity openLogin() {
        // The phone button on the nav screen is the way the app reaches the login form, so this
        // helper goes through it rather than building LoginActivity directly.
        LoginNavActivity nav = Robolectric.buildActivity(LoginNavActivity.class).setup().get();
        ((ActivityLoginNavBinding) binding(nav)).btnPhone.performClick();
        return follow(nav, LoginActivity.class);
    }

    private static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginNavOpensLoginAndRegisterAndLeavesOnSecondBack() {
        LoginNavActivity nav = Robolectric.buildActivity(LoginNavActivity.class).setup().get();
        ActivityLoginNavBinding b = binding(nav);

        // Each click starts one screen from nav, and each follow takes those starts off in the
        // order they were clicked.
        b.btnPhone.performClick();
        follow(nav, LoginActivity.class);
        b.btnRegister.performClick();
        follow(nav, RegisterActivity.class);

        // The first back press only shows a toast and keeps the screen; only the second one
        // finishes it.
        nav.onBackPressed();
        assertEquals("再按一次退出", latestToast());
        assertFalse(nav.isFinishing());
        nav.onBackPressed();
        assertTrue(nav.isFinishing());
    }

    @Test
    public void registerWithSmsCodeSavesUserAndOpensHome() {
        // A number no account has yet, so the registration is a new one.
        String phone = TestBackend.newPhone();
        LoginNavActivity nav = Robolectric.buildActivity(LoginNavActivity.class).setup().get();
        ((ActivityLoginNavBinding) binding(nav)).btnRegister.performClick();
        RegisterActivity register = follow(nav, RegisterActivity.class);
        ActivityRegisterBinding b = binding(register);

        b.nicknameInput.setText("小花");
        b.phoneInput.setText(phone);
        assertEquals(13, b.phoneInput.getText().length());
        // The code button turns on only after an asynchronous phone check finishes, so the test
        // waits instead of clicking at once.
        Await.until("the phone check", b.getCheckCodeButton::isEnabled);
        b.getCheckCodeButton.performClick();
        // The backend records the SMS code it sends once the click's request arrives, and the test
        // then types that same code in.
        Await.until("the SMS code", () -> BACKEND.lastSmsCode(phone) != null);
        b.checkCodeInput.setText(BACKEND.lastSmsCode(phone));
        b.passwordInput.setText("abc123");

        // Without the agreement ticked nothing is sent.
        b.commitButton.performClick();
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", latestToast());
        // With the box ticked, the same commit now sends the registration.
        b.agreeBox.performClick();
        b.commitButton.performClick();

        // Success shows as HomeActivity being started from the register screen, and only after
        // that are the token and the user read.
        Await.until("home", () -> started(register, HomeActivity.class));
        // The token is kept under "accessToken", and the backend must map it to the id of the user
        // the app saved.
        String token = Prefs.getInstance().getStore().decodeString("accessToken");
        User user = UserManager.getInstance().getUser();
        assertEquals("小花", user.name);
        assertEquals(phone, user.phone);
        assertEquals(Long.valueOf(user.id), BACKEND.store.userOfToken(token));
        // The backend keeps the MD5 of the password: logging in with it works.
        BACKEND.store.loginByPwd(phone, TestBackend.md5("abc123"));
    }

    @Test
    public void passwordLoginRejectsBadFormatLocallyAndShowsServerMessage() {
        String phone = TestBackend.newPhone();
        // The account exists, so only the password decides the outcome.
        TestBackend.registerUser(phone, "abc123");
        LoginActivity login = openLogin();
        ActivityLoginBinding b = binding(login);
        b.etPhone.setText(phone);

        // This password fails the app's own format check, which shows a local toast and sends
        // nothing.
        b.etPassword.setText("123456");
        b.btnCommit.performClick();
        assertEquals(login.getString(R.string.incorrect_password_format), latestToast());
        // Not sent: the button never went into its loading state.
        assertTrue(b.btnCommit.isEnabled());

        // A well-formed but wrong password does reach the server, and the toast shows the server's
        // message.
        b.etPassword.setText("abc124");
        b.btnCommit.performClick();
        Await.until("the server's answer", () -> "密码错误".equals(latestToast()));
        // The button comes back out of its loading state after the failure, and home is never
        // started.
        assertTrue(b.btnCommit.isEnabled());
        assertFalse(started(login, HomeActivity.class));
    }

    @Test
    public void passwordLoginStoresTokenSentOnLaterCallsAndReportsDevice() {
        String phone = TestBackend.newPhone();
        TestBackend.registerUser(phone, "abc123");
        LoginActivity login = openLogin();
        ActivityLoginBinding b = binding(login);
        b.etPhone.setText(phone);
        b.etPassword.setText("abc123");
        b.btnCommit.performClick();

        // The token and the user id are read only after home has started, once the login answer
        // has been stored.
        Await.until("home", () -> started(login, HomeActivity.class));
        String token = Prefs.getInstance().getStore().decodeString("accessToken");
        String userId = UserManager.getInstance().getUserId();
        assertEquals(Long.valueOf(userId), BACKEND.store.userOfToken(token));
        // The device report needs the token, so its arrival shows the token is sent.
        Await.until("the device report", () -> !BACKEND.store.devicesOf(userId).isEmpty());
        assertEquals(Build.MODEL, BACKEND.store.devicesOf(userId).get(0).get("model"));
    }

    @Test
    public void answersArrivingAfterLoginClosedAreTakenQuietly() {
        String phone = TestBackend.newPhone();
        TestBackend.registerUser(phone, "abc123");
        // Built directly, without going through nav, so the controller can take it through
        // destroy.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        ActivityLoginBinding b = binding(controller.get());
        // The phone check and the login are on their way when the screen closes.
        b.etPhone.setText(phone);
        b.etPassword.setText("abc124");
        b.btnCommit.performClick();
        // The screen is destroyed while the requests are still on their way; the late answer must
        // still show its toast without breaking the run.
        controller.pause().stop().destroy();
        Await.until("the server's answer", () -> "密码错误".equals(latestToast()));
    }

    @Test
    public void smsLoginChecksPhoneCountsDownAndLogsInWithTheCode() {
        String unknown = TestBackend.newPhone();
        String phone = TestBackend.newPhone();
        TestBackend.registerUser(phone, "abc123");
        LoginActivity login = openLogin();
        ActivityLoginBinding b = binding(login);
        // Switching the login type shows the check-code box in place of the password.
        b.switchLoginType.performClick();
        assertEquals(View.VISIBLE, b.boxCheckCode.getVisibility());

        // An unregistered number sets off a check that shows a toast and leaves the code button
        // off.
        b.etPhone.setText(unknown);
        Await.until("the not-registered toast", () -> "该手机号尚未注册".equals(latestToast()));
        assertFalse(b.btnGetCheckCode.isEnabled());

        b.etPhone.setText(phone);
        Await.until("the phone check", b.btnGetCheckCode::isEnabled);
        CharSequence label = b.btnGetCheckCode.getText();
        b.btnGetCheckCode.performClick();
        // Running the main looper's queued work lets the countdown's first tick write its label.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60秒后重新获取", b.btnGetCheckCode.getText().toString());
        assertFalse(b.btnGetCheckCode.isEnabled());
        // Moving the main looper's clock 61 seconds ahead, past the 60-second countdown, brings
        // back the saved label and turns the button on again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(label.toString(), b.btnGetCheckCode.getText().toString());
        assertTrue(b.btnGetCheckCode.isEnabled());

        // The earlier click asked for the code, so it reaches the backend in the meantime.
        Await.until("the SMS code", () -> BACKEND.lastSmsCode(phone) != null);
        b.etCheckCode.setText(BACKEND.lastSmsCode(phone));
        b.btnCommit.performClick();
        Await.until("home", () -> started(login, HomeActivity.class));
        assertEquals(phone, UserManager.getInstance().getUser().phone);
    }

    @Test
    public void areaCodeButtonPicksACountryWithTheSideLetters() {
        LoginActivity login = openLogin();
        ActivityLoginBinding b = binding(login);
        b.btnAreaCode.performClick();
        // The picker is started for a result, and request keeps its Intent so the answer can be
        // fed back to the login screen later.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        PickCountryActivity picker =
                Robolectric.buildActivity(PickCountryActivity.class, request.intent).setup().get();
        ActivityPickCountryBinding p = binding(picker);
        // Runs queued main-thread work so the country list is loaded and laid out before it is
        // touched.
        shadowOf(Looper.getMainLooper()).idle();

        // Touching "M" on the side bar shows it and scrolls its countries to the top.
        int index = p.side.letters.indexOf("M");
        // This is the middle of M's band, with the bar's height split evenly among the letters;
        // for example, a 260-pixel bar with 26 letters and M at index 12 gives 12.5 × 260 / 26 =
        // 125.
        float y = (index + 0.5f) * p.side.getHeight() / p.side.letters.size();
        long now = SystemClock.uptimeMillis();
        // x = 5 lies just inside the bar's left edge; a down event selects the letter under y.
        p.side.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("M", p.tvLetter.getText().toString());
        assertEquals(View.VISIBLE, p.tvLetter.getVisibility());
        LinearLayoutManager layout = (LinearLayoutManager) p.rvPick.getLayoutManager();
        // indexOfLetter gives the adapter position of M's header row, or -1 when there is none.
        int header = PickCountryActivity.getAdapter(picker).indexOfLetter("M");
        assertNotEquals(-1, header);
        assertEquals(header, layout.findFirstVisibleItemPosition());
        // Lifting the finger hides the letter overlay again.
        p.side.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(View.GONE, p.tvLetter.getVisibility());

        // A tap on a header right after the list is set again, before its next layout, does nothing.
        View headerRow = p.rvPick.findViewHolderForAdapterPosition(header).itemView;
        // setEntities replaces the list while the old header view is still on screen, so the click
        // on it lands before the next layout.
        PickCountryActivity.getAdapter(picker).setEntities(CountryEntity.loadCountries(picker, null));
        headerRow.performClick();
        assertFalse(picker.isFinishing());
        // After the layout runs, adapter positions and row views match again.
        shadowOf(Looper.getMainLooper()).idle();

        // The first country under "M" is picked and its code returned.
        CountryEntity country =
                (CountryEntity) PickCountryActivity.getAdapter(picker).entities.get(header + 1);
        p.rvPick.findViewHolderForAdapterPosition(header + 1).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(String.valueOf(country.code), result.getStringExtra("areaCode"));

        // Handing the picker's result back to the login screen makes it show "+" followed by the
        // code on the area-code button.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("+" + country.code, b.btnAreaCode.getText().toString());
    }

    @Test
    public void loginExpiredAnswerLogsOutAndShowsLoginNav() {
        // A saved user and a token the backend does not know, so the next call is answered as an
        // expired login.
        User user = new User();
        user.id = "999";
        user.name = "过期";
        UserManager.saveUser(user);
        Prefs.getInstance().getStore().encode("accessToken", "expired");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ActivityFeedbackBinding b = binding(feedback);

        b.etDesc.setText("你好");
        // Submitting sends feedback with that token; the expired answer must clear both the user
        // and the token and open the nav screen.
        b.rightBtn.performClick();

        Await.until("the login screen", () -> started(feedback, LoginNavActivity.class));
        assertNull(UserManager.getInstance().getUser());
        assertNull(Prefs.getInstance().getStore().decodeString("accessToken"));
    }
}
