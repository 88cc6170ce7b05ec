package app.media;

import android.widget.Toast;

import app.base.App;

public class ToastUtils {

    /**
     * Shows a toast through the application context; duration is Toast.LENGTH_SHORT (0) or
     * Toast.LENGTH_LONG (1).
     */
    public static void show(String message, int duration) {
        // The application context lets callers without an Activity show a toast.
        Toast.makeText(App.getInstance(), message, duration).show();
    }
}
