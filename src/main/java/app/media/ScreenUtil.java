/*
 * Converts between dp and pixels, and reads screen and navigation-bar sizes from the application's
 * resources or from an activity's display.
 */
package app.media;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.base.App;

public class ScreenUtil {
    /**
     * Read once when the class loads, so App.getInstance() must already be set by then.
     */
    public static Application app = App.getInstance();
    public static int getScreenWidth() {
        Resources resources = app.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }
    public static int getScreenHeight() {
        Resources resources = app.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }
    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds the result: density 2.75 and 10 dp give 27.5 +
        // 0.5, which becomes 28 px.
        return (int) (app.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
    public static int pxToDp(float px) {
        float density = app.getResources().getDisplayMetrics().density;
        return  (int) (px / density + 0.5f);
    }
    public static int getNavigationBarHeight() {
        Resources resources = app.getResources();
        // A missing dimen gives id 0, and getDimensionPixelSize then throws.
        int resourceId=resources.getIdentifier("navigation_bar_height","dimen","android");
        return resources.getDimensionPixelSize(resourceId);
    }
    public static int getRealScreenHeight(Activity context){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display, which can be taller than the value
        // getScreenHeight returns.
        context.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
