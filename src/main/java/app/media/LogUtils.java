package app.media;

import android.util.Log;

public class LogUtils {

    /**
     * Every message shares this one tag, so filter logcat on it.
     */
    private static final String TAG = "LogUtils";

    /**
     * String.valueOf keeps a null message (such as a missing exception message) from throwing.
     */
    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
