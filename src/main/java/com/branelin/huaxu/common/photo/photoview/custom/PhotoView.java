/*
 * Shows an image fitted in the view, with the user's pinch, double-tap zoom and pan laid over the
 * fit. baseMatrix fits the drawable and is rebuilt, with the zoom cleared, whenever the drawable
 * or size changes; suppMatrix holds the zoom and pan. Every change goes through applyMatrix, which
 * joins the two matrices, shifts suppMatrix to keep the image in bounds and hands the result to
 * the ImageView. Each touch event goes to the scale detector and then to the gesture detector. One
 * animator at a time drives double-tap zooms and the spring back, and a new touch stops it.
 */
package com.branelin.huaxu.common.photo.photoview.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import app.photo.lantern.ui.view.drag.listener.DragListener;

/**
 * ImageView that fits its image to the view and lets the user zoom it with a pinch or a double
 * tap and pan it while zoomed. A single tap is a click. Each drag step is offered to the drag
 * listener first; the view pans only the steps the listener refuses. A scale under 1 springs back
 * to 1 when the finger lifts.
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Both scales are multiples of the fitted size, not of the drawable's pixels: MID_SCALE is the
     * double-tap target and MAX_SCALE caps pinching. ZOOM_DURATION is in milliseconds.
     */
    private static final float MID_SCALE = 2.0F;
    private static final float MAX_SCALE = 3.0F;
    private static final long ZOOM_DURATION = 200;

    /**
     * Fits the drawable into the view; the user's zoom and pan live in suppMatrix.
     */
    private Matrix baseMatrix;
    /**
     * Holds only uniform scales and translations, so its x scale is the zoom that getScale
     * reports.
     */
    private Matrix suppMatrix;
    /**
     * Rebuilt from the other two matrices on each applyMatrix; this is the matrix the ImageView
     * draws with.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private DragListener dragListener;
    private ValueAnimator zoomAnimator;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        // With the MATRIX scale type, the ImageView draws with the matrix given to setImageMatrix
        // instead of its own fit.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap wait has passed, so a double tap never also
                // clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above the fitted size returns to 1 about the view centre. Otherwise the
                // image zooms to MID_SCALE about the tapped point, which stays in place apart from
                // the shift applyMatrix adds to keep the bounds.
                if (getScale() > 1.0F) {
                    animateZoom(1.0F, getWidth() / 2F, getHeight() / 2F);
                } else {
                    animateZoom(MID_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While two fingers pinch, their movement belongs to the scale listener, so
                // nothing is panned or dragged.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to give the finger's movement.
                float dx = -distanceX;
                float dy = -distanceY;
                // The listener sees every step first, even while zoomed; returning true consumes
                // the step, and the image does not pan.
                if (dragListener != null && dragListener.onDrag(dx, dy)) {
                    return true;
                }
                // At the fitted size or below, a refused step is not taken. When zoomed,
                // applyMatrix clamps the pan so no gap opens at an edge.
                if (getScale() > 1.0F) {
                    suppMatrix.postTranslate(dx, dy);
                    applyMatrix();
                    return true;
                }
                return false;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale() * factor;
                // Pinching stays within 1..MAX_SCALE
                if (scale < 1.0F) {
                    // The factor is cut to land exactly on the limit: at scale 2.8, a factor of
                    // 1.2 would give 3.36, so it becomes 3 / 2.8, about 1.07.
                    factor = 1.0F / getScale();
                } else if (scale > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        // Fits any drawable given from the layout, since that drawable's own setImageDrawable call
        // returned early.
        updateBaseMatrix();
    }

    public void setOnViewDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    /**
     * The user's zoom, 1 being the fitted image.
     */
    public float getScale() {
        // Uses MSCALE_X alone because suppMatrix is never rotated or scaled unevenly.
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms to scale about the view centre, dropping any pan.
     */
    public void setScale(float scale) {
        // Accepts any scale, even one outside 1..MAX_SCALE. applyMatrix then centres or clamps the
        // image.
        suppMatrix.setScale(scale, scale, getWidth() / 2F, getHeight() / 2F);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Rebuilding the fit also resets suppMatrix, so a new image always starts unzoomed.
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize likewise drops the user's zoom and pan.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (zoomAnimator != null) {
                // Stops a running zoom so the new gesture starts from the scale reached so far.
                zoomAnimator.cancel();
            }
            // A zoomed image keeps the gesture, so its pan does not turn the pager
            ViewParent parent = getParent();
            if (parent != null && getScale() > 1.0F) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // The scale detector goes first, so onScroll can check whether a pinch is in progress.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A zoom started by a double tap is left to finish rather than being replaced by the
        // spring back.
        boolean zooming = zoomAnimator != null && zoomAnimator.isStarted();
        // Pinching cannot go below 1, so a scale under 1 here comes from setScale. It animates
        // back to 1 about the centre when the finger lifts.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !zooming && getScale() < 1.0F) {
            animateZoom(1.0F, getWidth() / 2F, getHeight() / 2F);
        }
        // Always consuming the event keeps every later event of the gesture coming to this view.
        return true;
    }

    private void animateZoom(float targetScale, float focusX, float focusY) {
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        // Animates the absolute scale. Each frame divides the new value by the current scale to
        // get a step, so the steps multiply out to the target: a frame at 1.5 after one at 1.2
        // posts 1.5 / 1.2 = 1.25.
        zoomAnimator = ValueAnimator.ofFloat(getScale(), targetScale);
        zoomAnimator.setDuration(ZOOM_DURATION);
        zoomAnimator.addUpdateListener(animation -> {
            float factor = (float) animation.getAnimatedValue() / getScale();
            suppMatrix.postScale(factor, factor, focusX, focusY);
            applyMatrix();
        });
        zoomAnimator.start();
    }

    /**
     * Fits the drawable centred inside the view and clears the user's zoom.
     */
    private void updateBaseMatrix() {
        // setImageDrawable also runs from the ImageView constructor, before the matrices exist
        if (baseMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The fit uses the space inside the padding.
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable, a laid-out size or a positive intrinsic size, baseMatrix stays at
        // identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER keeps the aspect ratio: a 2000x1000 image in a 1000x1000 area is scaled by
            // 0.5 to 1000x500 and moved down 250.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the image covering the view where it is larger than the view and centred where it is
     * smaller, then shows it.
     */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // The user's matrix comes after the fit, so its zoom and pan work in view pixels.
        drawMatrix.postConcat(suppMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float deltaX = boundsDelta(displayRect.left, displayRect.right, viewWidth);
            float deltaY = boundsDelta(displayRect.top, displayRect.bottom, viewHeight);
            // The correction also goes into suppMatrix, so the stored pan stays in bounds and the
            // next gesture starts from the clamped place.
            suppMatrix.postTranslate(deltaX, deltaY);
            drawMatrix.postTranslate(deltaX, deltaY);
        }
        setImageMatrix(drawMatrix);
    }

    private static float boundsDelta(float start, float end, int viewSize) {
        // Gives the shift along one axis. An image no larger than the view is centred: a span of
        // 200..800 in 1000 gives (1000 - 600) / 2 - 200 = 0. A larger image moves only to close a
        // gap at an edge, so a start of 50 gives -50.
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
