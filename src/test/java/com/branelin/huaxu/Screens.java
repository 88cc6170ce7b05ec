package com.branelin.huaxu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Builds screens as the system would, closes them after a test, and finds their bindings and list
 * rows.
 */
public final class Screens {

    /**
     * Static and shared by all tests, so closeAll must run after each test, or screens from
     * earlier tests stay alive.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Screens() {
    }

    /** Builds a screen as the system would; closeAll ends it, and its event observers. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume and makes the screen visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static void closeAll() {
        // Pause, stop and destroy run in lifecycle order, so observers tied to the lifecycle end.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        opened.clear();
    }

    /** The binding of the layout the activity set as its content. */
    public static <B extends ViewDataBinding> B binding(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content is the root of the layout set with setContentView; the result is
        // null if that layout has no binding.
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    /** The list's row at the position, scrolled into view and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Lets the scroll's layout pass run before the holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // If the position is not laid out after the scroll, the holder is null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the row's TextView with the id. */
    public static String text(View row, int id) {
        // Throws ClassCastException if the view with the id is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
