/*
 * Robolectric tests that start the app the way the launcher does and drive the consent popup shown
 * over the splash screen. launch() resolves the package's launch intent and builds the activity it
 * names, popup() finds the popup among the content frame's children, tap() sends a down/up pair at
 * a link's laid-out position, and follow() builds whatever the previous screen started. The first
 * test runs three launches in a row that share the stored agreement flag and the saved user, so
 * its steps only hold in the written order. The second taps both agreement links and checks the
 * pages they open.
 */
package com.branelin.huaxu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.common.UserManager;
import common.app.core.manager.Prefs;

import com.baidu.mapapi.SDKInitializer;
import com.branelin.huaxu.R;
import com.branelin.huaxu.TestBackend;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityPrivacySettingsBinding;
import com.branelin.huaxu.ui.login.AgreementPopup;
import com.branelin.huaxu.ui.login.LoginNavActivity;
import com.branelin.huaxu.ui.my.setting.PrivacySettingsActivity;
import com.branelin.huaxu.ui.my.setting.UserAgreementActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start job: the consent on the splash screen as the manifest launches it. Native graphics
 * lay the agreement text out as drawn, so a tap lands on its link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

    static {
        // Before any app class loads: AppConfig reads the backend's address once.
        TestBackend.get();
    }

    /** Launches the manifest's MAIN/LAUNCHER activity, as the launcher would. */
    private static SplashActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails unless the manifest's launch entry names SplashActivity, so the build below never
        // pairs SplashActivity with an intent meant for another class.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the whole start-up through resume and making the window visible, so
        // anything the splash attaches while starting, such as the popup, is already in the view
        // tree.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Walks only the direct children of the content frame and returns the first AgreementPopup, or
     * null; the tests read null as the popup having been dismissed.
     */
    private static AgreementPopup popup(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AgreementPopup) {
                return (AgreementPopup) content.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the text view in the middle of the given clickable span. */
    private static void tap(TextView text, ClickableSpan span) {
        Spanned spanned = (Spanned) text.getText();
        // The midpoint offset keeps the tap inside the link: a span over offsets 10 to 20 is
        // tapped at 15, away from its edges.
        int middle = (spanned.getSpanStart(span) + spanned.getSpanEnd(span)) / 2;
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(middle);
        // getPrimaryHorizontal gives the offset's x inside the layout; adding the total left
        // padding turns it into view coordinates, and the extra half pixel lands inside the
        // character rather than on its edge.
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(middle) + 0.5f;
        // The y coordinate is the vertical middle of the line that holds the offset, shifted by
        // the top padding.
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the text view's own touch handling rather than performClick, so the
        // span is reached only if the computed point really lies on it.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * getNextStartedActivity removes the entry it returns, so each call sees the next start; the
     * page is built from that same intent, so any extras it carries reach the page.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The three launches share stored state: the agreement flag written by the second launch is
     * what lets the third launch skip the popup.
     */
    @Test
    public void consentOnFirstLaunchOpensLoginOrHomeAndIsAskedOnce() {
        // First launch: the popup; declining closes it and leaves the splash open, going nowhere.
        SplashActivity first = launch();
        AgreementPopup popup = popup(first);
        assertNotNull(popup);
        popup.findViewById(R.id.btn_disagree).performClick();
        assertNull(popup(first));
        assertFalse(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
        // Declining leaves "isAgreeFirst" at its default 0, which is why the next launch shows the
        // popup again.
        assertEquals(0, Prefs.getInstance().getStore().getInt("isAgreeFirst", 0));

        // Not agreed yet, so the next launch asks again; agreeing with nobody logged in opens the
        // login screen, which tells the splash to close.
        SplashActivity second = launch();
        popup = popup(second);
        assertNotNull(popup);
        popup.findViewById(R.id.btn_agree).performClick();
        assertNull(popup(second));
        // Agreeing writes 1 to the same key.
        assertEquals(1, Prefs.getInstance().getStore().getInt("isAgreeFirst", 0));
        SDKInitializer.checkInitialized();
        assertFalse(second.isFinishing());
        follow(second, LoginNavActivity.class);
        assertTrue(second.isFinishing());

        // Agreed before and a user saved: no popup, straight to the home screen.
        User user = new User();
        user.id = "1";
        user.name = "小花";
        // With the flag already 1 from the second launch, saving a user is all that separates this
        // launch from the second one.
        UserManager.saveUser(user);
        SplashActivity third = launch();
        assertNull(popup(third));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The popup is found on a fresh launch, which relies on the agreement not having been given in
     * this test's own state.
     */
    @Test
    public void agreementLinksOpenTheirPagesFromAssets() throws Exception {
        SplashActivity splash = launch();
        TextView text = popup(splash).findViewById(R.id.tv_agreement);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Exactly two links are expected, the terms link first and the privacy link second, which
        // is the order the taps below rely on.
        assertEquals(2, links.length);

        tap(text, links[0]);
        UserAgreementActivity agreement = follow(splash, UserAgreementActivity.class);
        assertPage(agreement, R.string.terms_conditions, "html/userAgreement.html");

        tap(text, links[1]);
        PrivacySettingsActivity privacy = follow(splash, PrivacySettingsActivity.class);
        assertPage(privacy, R.string.privacy_policy, "html/privacySettings.html");
    }

    private static void assertPage(Activity page, int title, String asset) throws Exception {
        ViewGroup content = page.findViewById(android.R.id.content);
        // Both pages are read through the privacy settings layout's binding, taken from the first
        // child of the content frame.
        ActivityPrivacySettingsBinding b = DataBindingUtil.getBinding(content.getChildAt(0));
        assertEquals(page.getString(title), b.titleText.getText().toString());
        assertEquals("file:///android_asset/" + asset, shadowOf(b.webView).getLastLoadedUrl());
        // Opening the asset also proves the file is packaged; the check only asks that it reads as
        // HTML.
        try (InputStream in = page.getAssets().open(asset)) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
        }
    }
}
