package com.branelin.huaxu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds the popups the app lays over an activity's content, and the texts in a view. */
public final class Popups {

    private Popups() {
    }

    /** The topmost popup of the type on the activity's content, or null. */
    public static <T extends View> T popup(Activity activity, Class<T> type) {
        // Runs pending posts first, so a popup added by a post is already on the content.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Later children are drawn over earlier ones, so the first match from the end is the
        // topmost.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }

    /** Every TextView in the view, in layout order. */
    public static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        // A TextView subclass such as a Button counts as a text, and its children are not
        // searched.
        if (root instanceof TextView) {
            out.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Depth first, so the order is the layout's order.
                out.addAll(texts(g.getChildAt(i)));
            }
        }
        return out;
    }
}
