package app.photo.lantern.transition.share;

import android.view.View;

/**
 * Gives the viewer the on-screen view of the media at an index, which the exit transition flies
 * back to; null when that view is not on screen.
 */
public interface ViewProvider {
    /**
     * Callers must handle null, returned when the view is off screen.
     */
    View getView(int index);
}
