/*
 * Gives a video player the same drag-to-dismiss gesture, except that scroll, scale and exit
 * thresholds act on the player helper's target view and are measured against the helper's initial
 * scale. onDrag scrolls the target view and shrinks it through the helper. On release,
 * dispatchTouchEvent calls onTouchEnd, which either asks the transition helper to exit the video
 * or starts animateReset, and computeScroll steps the Scroller onto the target view. playerHelper
 * is null until prepareCover creates it, and helper stays null until setLanternHelper is called;
 * the touch and drag paths dereference both.
 */
package com.branelin.huaxu.common.photo.lantern;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.photo.lantern.ui.view.drag.listener.DragListener;
import app.photo.lantern.transition.LanternPlayerHelper;
import app.photo.lantern.transition.LanternTransitionHelper;

import com.branelin.huaxu.common.ListPlayerView;

public class LanternVideoView extends ListPlayerView implements DragListener {
    private static final int ANIMATION_DURATION = 100;
    private final Scroller scroller;
    private final ViewConfiguration viewConfig;
    /**
     * Created in prepareCover and attached to this view; it owns the target view that drags move
     * and the scale compared with its initial value.
     */
    public LanternPlayerHelper playerHelper;
    public LanternTransitionHelper helper;
    /**
     * Background alpha, kept between 200 and 255 during a drag; if it is still 255 at release, the
     * drag never faded anything.
     */
    private int alpha = 255;
    /**
     * Set by animateReset and cleared when the background fade ends; new drags are refused
     * meanwhile.
     */
    private boolean animating;
    private boolean dragging;

    public LanternVideoView(@NonNull Context context) {
        this(context, null);
    }

    public LanternVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanternVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LanternVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        scroller = new Scroller(context);
        viewConfig = ViewConfiguration.get(context);
    }

    private void onTouchEnd() {
        this.dragging = false;

        // Zoomed past the initial scale, leftover scroll is undone but the video never exits.
        if (playerHelper.getScale() > playerHelper.getInitialScale()) {
            if (Math.abs(playerHelper.targetView.getScrollX()) > 0 || Math.abs(playerHelper.targetView.getScrollY()) > 0) {
                animateReset();
            }
            return;
        }

        // Exit needs a faded background and a scale below 70% of the initial one; with initial
        // scale 2.0, a scale of 1.5 still springs back because the threshold is 1.4.
        if (alpha == 255 || playerHelper.getScale() >= playerHelper.getInitialScale() * 0.7) {
            animateReset();
            return;
        }

        helper.exitVideo(this);
    }

    private void animateReset() {
        alpha = 255;

        animating = true;

        helper.startBackgroundFade(Color.BLACK, ANIMATION_DURATION, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        // Scrolls the target view's offset back to (0, 0); computeScroll applies the positions to
        // the target view, not to this view.
        scroller.startScroll(
                playerHelper.targetView.getScrollX(),
                playerHelper.targetView.getScrollY(),
                -playerHelper.targetView.getScrollX(),
                -playerHelper.targetView.getScrollY(),
                ANIMATION_DURATION
        );
        invalidate();
    }

    @Override
    public boolean onDrag(float dx, float dy) {
        // Slop and running-reset checks cancel only the first step; no drawable check applies
        // here.
        boolean shouldCancelDrag = animating || Math.sqrt(dx * dx + dy * dy) < viewConfig.getScaledTouchSlop();
        if (!dragging && shouldCancelDrag) {
            return false;
        }

        // Checked on every step, so zooming in during a drag stops it.
        if (playerHelper.getScale() > playerHelper.getInitialScale()) {
            return false;
        }

        // A drag has to start mostly vertically
        if (!dragging && Math.abs(dx) > Math.abs(dy)) {
            return false;
        }

        // If it's a drag, dispatch it to the ImageView
        if (!dragging) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        dragging = true;
        resetView();
        float newScale;
        float currentScale = playerHelper.getScale();

        // Content scrolls opposite to the delta, so a downward move makes scrollY negative.
        playerHelper.targetView.scrollBy((int) -dx, (int) -dy);
        float scrollY = playerHelper.targetView.getScrollY();

        if (scrollY >= 0) {
            newScale = playerHelper.getInitialScale();
            alpha = 255;
        } else {
            // Dragged downward: shrink the player and fade the background
            alpha -= (dy * 0.03);

            newScale = currentScale - (0.001f * dy);
        }

        // Scale falls by 0.001 per pixel of dy and is clamped to the range 0 to the initial scale;
        // alpha loses dy × 0.03 truncated to int, so dy 50 takes 255 to 253.
        newScale = newScale > playerHelper.getInitialScale() ? playerHelper.getInitialScale() : (newScale < 0 ? 0 : newScale);

        alpha = alpha < 200 ? 200 : (alpha > 255 ? 255 : alpha);
        helper.backgroundView.getBackground().setAlpha(alpha);

        if (scrollY < 0 && newScale / playerHelper.getInitialScale() >= 0.6) {
            // setScale receives the ratio to the initial scale: initial 2.0 and new 1.9 pass 0.95,
            // and ratios under 0.6 are not applied.
            playerHelper.setScale(newScale / playerHelper.getInitialScale());
        }

        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (scroller.computeScrollOffset()) {
            // Each frame moves the target view to the scroller's position until the animation
            // finishes.
            playerHelper.targetView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int actionType = event.getAction();

        // onTouchEnd runs before the base view gets the event, on every release or cancel.
        if (actionType == MotionEvent.ACTION_UP ||
                actionType == MotionEvent.ACTION_CANCEL) {
            onTouchEnd();
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void prepareCover() {
        // Wraps the base class's playerView; this must run before any drag, release, or player
        // offset or scale setter.
        playerHelper = new LanternPlayerHelper(playerView);
        playerHelper.attachTo(this);
    }

    /**
     * Translates only the target view, while setOffset moves this whole view.
     */
    public void setPlayerOffset(float offsetX, float offsetY) {
        playerHelper.targetView.setTranslationX(offsetX);
        playerHelper.targetView.setTranslationY(offsetY);
    }

    public void setOffset(float offsetX, float offsetY) {
        setTranslationX(offsetX);
        setTranslationY(offsetY);
    }

    public void setLanternHelper(LanternTransitionHelper helper) {
        this.helper = helper;
    }

    /**
     * Scales the target view directly, separately from the ratio passed to playerHelper.setScale.
     */
    public void setPlayerViewScale(float playerViewScale) {
        playerHelper.targetView.setScaleX(playerViewScale);
        playerHelper.targetView.setScaleY(playerViewScale);
    }

    public void setViewScale(float viewScale) {
        setScaleX(viewScale);
        setScaleY(viewScale);
    }
}
