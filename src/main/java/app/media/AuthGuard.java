package app.media;

import android.content.Intent;

import app.base.App;
import app.common.UserManager;

import com.branelin.huaxu.ui.login.LoginNavActivity;

/**
 * Sends the user to the login screen when nobody is logged in.
 */
public class AuthGuard {

    public static void check() {
        if (!UserManager.getInstance().isLogin()) {
            toLogin();
        }
    }

    /**
     * Started from the application context, so it needs a new task.
     */
    public static void toLogin() {
        // Uses App.getInstance, so this works only after the application has been created.
        Intent intent = new Intent(App.getInstance(), LoginNavActivity.class);
        // Without this flag, starting an activity from the application context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }
}
