package app.photo.lantern.transition.share;

import android.view.View;

/**
 * The view shared between the list and the viewer in a transition.
 */
public class TransitionElement {
    /**
     * Holds only the view, fixed at construction.
     */
    public final View view;

    public TransitionElement(View view) {
        this.view = view;
    }
}
