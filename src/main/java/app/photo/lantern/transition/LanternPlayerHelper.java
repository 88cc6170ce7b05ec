package app.photo.lantern.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.photo.lantern.ui.view.drag.listener.DragListener;

/**
 * Pinch and double-tap zoom, pan and drag for a video player in the viewer. The player view
 * (targetView) is scaled as a whole and panned by its scroll; each drag step is offered to the
 * host first when the host is a DragListener. Scales are absolute, with getInitialScale the
 * unzoomed one.
 */
public class LanternPlayerHelper {
    private static final float MAX_SCALE = 3.0F;
    private static final float MID_SCALE = 2.0F;
    private static final long ZOOM_DURATION = 200;

    public final FrameLayout targetView;
    /**
     * Fixed at 1, so pinch zoom ranges from 1x to 3x and a double tap zooms to 2x.
     */
    private final float initialScale = 1.0F;
    private View host;
    private DragListener dragListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private ValueAnimator zoomAnimator;

    public LanternPlayerHelper(FrameLayout targetView) {
        this.targetView = targetView;
    }

    /**
     * Takes the touches of host and of the player inside it. The shared player view may come from
     * another page, so its zoom and pan are cleared first.
     */
    public void attachTo(View host) {
        this.host = host;
        this.dragListener = host instanceof DragListener ? (DragListener) host : null;
        gestureDetector = new GestureDetector(host.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The detector reports the scrolls and double taps that follow only when down
                // returns true.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above the initial scale resets it. At or below the initial scale,
                // including a player shrunk by a drag, it zooms to 2x.
                animateScale(getScale() > initialScale ? initialScale : initialScale * MID_SCALE);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Two fingers are pinching, so their movement is neither a drag nor a pan.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX is the last position minus the current one, so negating it gives
                // finger movement: a 10 px move right gives dx = 10.
                float dx = -distanceX;
                float dy = -distanceY;
                // When the host takes the step, the player does not pan.
                if (dragListener != null && dragListener.onDrag(dx, dy)) {
                    return true;
                }
                if (getScale() > initialScale) {
                    pan(dx, dy);
                    return true;
                }
                return false;
            }
        });
        scaleDetector = new ScaleGestureDetector(host.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale() * detector.getScaleFactor();
                // For example, at 2.5 a factor of 1.4 gives 3.5, which is held at 3.0. A pinch
                // never goes below the initial scale.
                applyScale(Math.max(initialScale, Math.min(scale, initialScale * MAX_SCALE)));
                return true;
            }
        });
        host.setOnTouchListener(this::onHostTouch);
        if (targetView != null) {
            targetView.setScaleX(initialScale);
            targetView.setScaleY(initialScale);
            targetView.scrollTo(0, 0);
            targetView.setOnTouchListener(this::onTargetTouch);
        }
    }

    public float getScale() {
        // Without a player the scale stays at the initial one, and zoom gestures change nothing.
        return targetView == null ? initialScale : targetView.getScaleX();
    }

    public float getInitialScale() {
        return initialScale;
    }

    /**
     * @param ratio the new scale as a multiple of the initial scale
     */
    public void setScale(float ratio) {
        // For example, setScale(2) doubles the initial size.
        applyScale(ratio * initialScale);
    }

    private void applyScale(float scale) {
        if (targetView == null) {
            return;
        }
        targetView.setScaleX(scale);
        targetView.setScaleY(scale);
    }

    /**
     * The player's touches come in its own scaled coordinates; they are mapped to the host's, so
     * distances do not change as the player zooms.
     */
    private boolean onTargetTouch(View view, MotionEvent event) {
        // A copy is transformed, so the player's own event is left untouched.
        MotionEvent hostEvent = MotionEvent.obtain(event);
        hostEvent.transform(targetView.getMatrix());
        // getMatrix holds scale and translation but not the layout position, so left and top are
        // added afterwards.
        hostEvent.offsetLocation(targetView.getLeft(), targetView.getTop());
        boolean handled = onHostTouch(host, hostEvent);
        hostEvent.recycle();
        return handled;
    }

    private boolean onHostTouch(View view, MotionEvent event) {
        if (targetView == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (zoomAnimator != null) {
                // A new touch stops a running zoom, and the finger takes over from the current
                // scale.
                zoomAnimator.cancel();
            }
            // A zoomed player keeps the gesture, so its pan does not turn the pager
            ViewParent parent = host.getParent();
            if (parent != null && getScale() > initialScale) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // The scale detector runs first, so isInProgress is current when onScroll checks it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A player shrunk by a drag grows back when released, unless an exit transition has
        // already moved it away
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < initialScale
                && targetView.getTranslationX() == 0 && targetView.getTranslationY() == 0) {
            animateScale(initialScale);
        }
        // The event is always consumed, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Moves the zoomed content by the finger, no further than its edges.
     */
    private void pan(float dx, float dy) {
        float scale = getScale();
        // Scroll is in unscaled pixels, and the default pivot is the centre. At scale s the
        // content can shift (s-1)/(2s) of the size each way; width 1000 at 2x gives maxX 250.
        float maxX = targetView.getWidth() * (scale - 1) / (2 * scale);
        float maxY = targetView.getHeight() * (scale - 1) / (2 * scale);
        // Movement is divided by scale so the content tracks the finger. Scroll runs opposite to
        // the finger, hence the minus sign.
        float x = Math.max(-maxX, Math.min(maxX, targetView.getScrollX() - dx / scale));
        float y = Math.max(-maxY, Math.min(maxY, targetView.getScrollY() - dy / scale));
        targetView.scrollTo((int) x, (int) y);
    }

    private void animateScale(float scale) {
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        // Starts from the current scale, so an interrupted zoom carries on smoothly.
        zoomAnimator = ValueAnimator.ofFloat(getScale(), scale);
        zoomAnimator.setDuration(ZOOM_DURATION);
        zoomAnimator.addUpdateListener(animation -> applyScale((float) animation.getAnimatedValue()));
        if (scale <= initialScale) {
            // Back at the initial scale nothing is left to pan
            zoomAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    targetView.scrollTo(0, 0);
                }
            });
        }
        zoomAnimator.start();
    }
}
