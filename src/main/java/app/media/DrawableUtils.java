package app.media;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    /**
     * A rectangle filled with color whose corners are rounded by radius pixels.
     */
    public static GradientDrawable createRoundRect(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // The int radius widens to a float, and all four corners get the same pixel radius.
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
