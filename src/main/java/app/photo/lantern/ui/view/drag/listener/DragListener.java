package app.photo.lantern.ui.view.drag.listener;

/**
 * Offered each drag step of a zoomable view before the view pans itself.
 */
public interface DragListener {
    /**
     * @param dx finger movement since the last step, in pixels
     * @param dy finger movement since the last step, in pixels
     * @return true when the listener took the step
     */
    boolean onDrag(float dx, float dy);
}
