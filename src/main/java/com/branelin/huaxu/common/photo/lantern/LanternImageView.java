/*
 * Lets a zoomable photo be dragged downward to dismiss it. Drag callbacks arrive in onDrag, which
 * scrolls the view's content by the finger delta and, while the content sits below its rest
 * position, shrinks the image and lowers the alpha of the transition helper's background view.
 * When a touch ends, dispatchTouchEvent calls onTouchEnd, which either asks the helper to exit the
 * image or starts animateReset. The Scroller that animateReset starts is then advanced frame by
 * frame in computeScroll. The alpha, animating and dragging fields carry state between these
 * callbacks, and setLanternHelper must be called before any drag or release because both paths
 * dereference the helper.
 */
package com.branelin.huaxu.common.photo.lantern;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import app.photo.lantern.ui.view.drag.listener.DragListener;
import app.photo.lantern.transition.LanternTransitionHelper;

import com.branelin.huaxu.common.photo.photoview.custom.PhotoView;

public class LanternImageView extends PhotoView implements DragListener {
    private static final int ANIMATION_DURATION = 100;
    private final Scroller scroller;
    private final ViewConfiguration viewConfig;
    /**
     * Background alpha, kept between 200 and 255 while dragging and set back to 255 on reset;
     * onTouchEnd reads it to tell whether the drag faded the background at all.
     */
    private int alpha = 255;
    /**
     * True from the start of a reset until the helper's background fade ends, so onDrag refuses to
     * begin a new drag meanwhile.
     */
    private boolean animating;
    /**
     * Set on the first accepted drag step and cleared on release; once set, the slop, animation,
     * drawable and direction checks no longer stop later steps.
     */
    private boolean dragging;
    private LanternTransitionHelper helper;
    private ImageChangeListener imageChangeListener;

    public LanternImageView(Context context) {
        this(context, null);
    }

    public LanternImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanternImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnViewDragListener(this);
        scroller = new Scroller(context);
        viewConfig = ViewConfiguration.get(context);
    }

    /**
     * Size comes from the drawable's bounds, so a drawable whose bounds are still empty counts as
     * not ready and no drag can start.
     */
    private boolean isDrawableReady() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }

        int width = getDrawable().getBounds().width();
        int height = getDrawable().getBounds().height();

        return width > 0 && height > 0;
    }

    /**
     * Runs on every release or cancel, including taps that never dragged; at normal zoom alpha is
     * then still 255, so only a reset happens.
     */
    private void onTouchEnd() {
        this.dragging = false;

        // When zoomed in, onDrag never drags, so only leftover scroll is undone and the image is
        // never exited.
        if (getScale() > 1.0F) {
            if (Math.abs(getScrollX()) > 0 || Math.abs(getScrollY()) > 0) {
                animateReset();
            }
            return;
        }

        // Exit needs both a faded background and a scale below 0.8; for example, alpha 240 with
        // scale 0.85 still springs back.
        if (alpha == 255 || getScale() >= 0.8) {
            animateReset();
            return;
        }

        helper.exitImage(this);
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
        // Scrolls from the current offset by its negation, ending at (0, 0) after
        // ANIMATION_DURATION milliseconds; invalidate starts the computeScroll loop that applies
        // it.
        scroller.startScroll(
                getScrollX(), getScrollY(),
                -getScrollX(), -getScrollY(),
                ANIMATION_DURATION
        );
        invalidate();
    }

    @Override
    public boolean onDrag(float dx, float dy) {
        // A movement shorter than the system touch slop, a running reset or a drawable without
        // size cancels only the first step of a drag.
        boolean shouldCancelDrag = animating || Math.sqrt(dx * dx + dy * dy) < viewConfig.getScaledTouchSlop()
                || !isDrawableReady();
        if (!dragging && shouldCancelDrag || getScale() > 1.0F) {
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
                // Keeps the parent from intercepting the rest of this gesture.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        dragging = true;

        float currentScale = getScale();
        float newScale;

        // Content scrolls opposite to the delta, so a finger moving down (positive dy) makes
        // scrollY negative and the image follows the finger.
        scrollBy((int) -dx, (int) -dy);
        float scrollY = getScrollY();

        if (scrollY >= 0) {
            alpha = 255;
            newScale = 1.0f;
        } else {
            // Dragged downward: shrink the image and fade the background
            newScale = currentScale - (0.001f * dy);

            alpha -= (dy * 0.03);
        }

        // Scale drops by 0.001 per pixel of dy (1.0 with dy 20 gives 0.98), while alpha loses dy ×
        // 0.03 truncated to int (dy 50 takes 255 to 253); moving back up gives negative dy and
        // raises both.
        newScale = newScale > 1.0 ? 1.0f : (newScale < 0 ? 0 : newScale);

        // The floor of 200 keeps the background mostly opaque however far the image is dragged.
        alpha = alpha < 200 ? 200 : (alpha > 255 ? 255 : alpha);
        helper.backgroundView.getBackground().setAlpha(alpha);

        // Below 0.6 the scale is no longer applied, so the image keeps its last size while the
        // drag goes on.
        if (scrollY < 0 && newScale / 1.0 >= 0.6) {
            setScale(newScale);

        }

        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Each frame moves to the scroller's current position and schedules another frame until
        // the scroll finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int actionType = event.getAction();

        // onTouchEnd runs before the base view handles the event.
        if (actionType == MotionEvent.ACTION_UP ||
                actionType == MotionEvent.ACTION_CANCEL) {
            onTouchEnd();
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Moves the whole view through translation, separate from the content scroll used while
     * dragging.
     */
    public void setOffset(float offsetX, float offsetY) {
        setTranslationX(offsetX);
        setTranslationY(offsetY);
    }

    /**
     * Each of the four image setters reports the drawable to the listener after the base setter
     * runs, so the listener sees the new image.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if (imageChangeListener != null) {
            imageChangeListener.onImageChanged(getDrawable());
        }
    }

    public void setImageChangeListener(ImageChangeListener imageChangeListener) {
        this.imageChangeListener = imageChangeListener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (imageChangeListener != null) {
            imageChangeListener.onImageChanged(getDrawable());
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (imageChangeListener != null) {
            imageChangeListener.onImageChanged(getDrawable());
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (imageChangeListener != null) {
            imageChangeListener.onImageChanged(getDrawable());
        }
    }

    public void setLanternHelper(LanternTransitionHelper helper) {
        this.helper = helper;
    }

    /**
     * Applies one factor to both axes of the view's own scale.
     */
    public void setViewScale(float viewScale) {
        setScaleX(viewScale);
        setScaleY(viewScale);
    }

    public interface ImageChangeListener {
        void onImageChanged(Drawable drawable);
    }
}
