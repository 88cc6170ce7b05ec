/*
 * Draws a trim frame over a video timeline and lets the user drag either end. The two ends are
 * kept as fractions 0..1. toNormalized and toValue convert them to and from milliseconds, and
 * toScreenX and the float toNormalized convert them to and from screen x. The timeline runs from
 * padding to width minus padding. A touch that starts near a thumb claims the gesture and moves
 * that thumb, while minGap keeps the ends apart. The listener hears of it on down, on up or
 * cancel, and on move when notifyWhileDragging is set; the end labels show startTime and endTime,
 * which the caller sets apart from the thumbs.
 */
package com.branelin.huaxu.imagePicker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import app.media.ScreenUtil;

import com.app.base.utils.VideoThumbnailUtils;

import java.util.Locale;

/**
 * The trim range over the video timeline: a frame between two thumbs that the user drags. Values
 * are milliseconds within absoluteMin..absoluteMax; the timeline spans the view less
 * VideoThumbnailUtils.LEFT_PADDING on each side, like the thumbnails under it.
 */
public class RangeSeekBarView extends View {

    public enum Thumb {
        MIN, MAX
    }

    private final long absoluteMinValue;
    private final long absoluteMaxValue;
    /**
     * Thumb positions as fractions 0..1 of the timeline.
     */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    /**
     * The shortest range as a fraction of the timeline, set by setMinShootTime; 0 lets the thumbs
     * meet.
     */
    private double minGap = 0d;
    private long startTime;
    private long endTime;
    private boolean notifyWhileDragging;
    /**
     * The thumb held by the current gesture, null between gestures; move and up events do nothing
     * while it is null.
     */
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener listener;

    private final int padding = VideoThumbnailUtils.LEFT_PADDING;
    private final int thumbWidth = ScreenUtil.dpToPx(10);
    private final int borderWidth = ScreenUtil.dpToPx(2);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBarView(Context context, long absoluteMinValue, long absoluteMaxValue) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ScreenUtil.dpToPx(10));
    }

    public long getSelectedMinValue() {
        return toValue(normalizedMinValue);
    }

    public long getSelectedMaxValue() {
        return toValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(long value) {
        // Clamped to 0..1 and never past the max thumb; minGap is applied only while dragging, not
        // here.
        normalizedMinValue = Math.min(toNormalized(value), normalizedMaxValue);
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        normalizedMaxValue = Math.max(toNormalized(value), normalizedMinValue);
        invalidate();
    }

    /**
     * The video times shown at the two ends of the range.
     */
    public void setStartEndTime(long start, long end) {
        this.startTime = start;
        this.endTime = end;
        invalidate();
    }

    /**
     * The shortest range the thumbs can be brought to, in milliseconds.
     */
    public void setMinShootTime(long minShootTime) {
        long range = absoluteMaxValue - absoluteMinValue;
        // For example, 3,000 ms over a 15,000 ms range gives 0.2; a minimum longer than the range
        // is capped at 1, and a zero range gives 0. Thumbs already placed are not moved until the
        // next drag.
        minGap = range > 0 ? Math.min(1d, (double) minShootTime / range) : 0d;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the screen width is taken; the height asks for 64dp within what the
        // parent allows.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? ScreenUtil.getScreenWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(ScreenUtil.dpToPx(64), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = toScreenX(normalizedMinValue);
        float right = toScreenX(normalizedMaxValue);
        int height = getHeight();

        // The parts of the timeline outside the range are dimmed
        canvas.drawRect(padding, 0, left, height, shadePaint);
        canvas.drawRect(right, 0, getWidth() - padding, height, shadePaint);

        // Frame: top and bottom borders and a thumb at each end
        canvas.drawRect(left, 0, right, borderWidth, framePaint);
        canvas.drawRect(left, height - borderWidth, right, height, framePaint);
        // The thumbs sit outside the range, the min thumb left of left and the max thumb right of
        // right, so the selected span stays fully visible.
        canvas.drawRect(left - thumbWidth, 0, left, height, framePaint);
        canvas.drawRect(right, 0, right + thumbWidth, height, framePaint);

        // ascent() is negative, so this puts the top of the text just under the top border.
        float textY = borderWidth - textPaint.ascent();
        canvas.drawText(formatTime(startTime), left + borderWidth, textY, textPaint);
        String end = formatTime(endTime);
        // The end label is right-aligned inside the frame by subtracting its measured width.
        canvas.drawText(end, right - borderWidth - textPaint.measureText(end), textY, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = findThumb(event.getX());
                if (pressedThumb == null) {
                    // Touches away from the thumbs go to the thumbnail list underneath
                    return false;
                }
                // Keeps ancestors from intercepting the move and up events that follow.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                notifyListener(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    trackTouch(event.getX());
                    if (notifyWhileDragging) {
                        notifyListener(MotionEvent.ACTION_MOVE);
                    }
                }
                // Returning true for every event after a claimed down keeps the rest of the
                // gesture in this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both settle the thumb at the last x and report ACTION_UP, so a
                // cancelled drag is reported like a finished one.
                if (pressedThumb != null) {
                    trackTouch(event.getX());
                    notifyListener(MotionEvent.ACTION_UP);
                    // Cleared only after notifying, so the listener still sees which thumb moved.
                    pressedThumb = null;
                }
                return true;
            default:
                return true;
        }
    }

    private void notifyListener(int action) {
        if (listener != null) {
            // On a move, the values passed are those after trackTouch; isMin repeats pressedThumb
            // == MIN.
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), action,
                    pressedThumb == Thumb.MIN, pressedThumb);
        }
    }

    /**
     * Moves the pressed thumb to x, keeping the range at least minGap long.
     */
    private void trackTouch(float x) {
        double value = toNormalized(x);
        if (pressedThumb == Thumb.MIN) {
            // The min thumb is kept between 0 and max minus minGap. With max 0.8, a gap of 0.2 and
            // a touch at 0.7, it stops at 0.6.
            normalizedMinValue = Math.max(0d, Math.min(value, normalizedMaxValue - minGap));
        } else {
            // The max thumb is kept between min plus minGap and 1.
            normalizedMaxValue = Math.min(1d, Math.max(value, normalizedMinValue + minGap));
        }
        invalidate();
    }

    /**
     * The thumb within reach of x, the nearer one when both are.
     */
    private Thumb findThumb(float x) {
        // Each target is the thumb's centre: half a thumb left of the min edge, and half a thumb
        // right of the max edge.
        float left = toScreenX(normalizedMinValue) - thumbWidth / 2f;
        float right = toScreenX(normalizedMaxValue) + thumbWidth / 2f;
        // The reach is two thumb widths on either side, so with 10dp thumbs a touch up to 20dp
        // from a centre counts.
        float reach = thumbWidth * 2;
        boolean nearMin = Math.abs(x - left) <= reach;
        boolean nearMax = Math.abs(x - right) <= reach;
        if (nearMin && nearMax) {
            // When the thumbs are close both may be in reach; a tie goes to MIN.
            return Math.abs(x - left) <= Math.abs(x - right) ? Thumb.MIN : Thumb.MAX;
        }
        return nearMin ? Thumb.MIN : (nearMax ? Thumb.MAX : null);
    }

    private float toScreenX(double normalized) {
        // With padding 20, width 420 and 0.5, this gives 20 + 0.5 * 380 = 210.
        return (float) (padding + normalized * (getWidth() - 2 * padding));
    }

    private double toNormalized(float screenX) {
        int width = getWidth() - 2 * padding;
        // Before layout the width is 0, and every x maps to 0.
        if (width <= 0) {
            return 0d;
        }
        // An x of 210 with padding 20 and width 420 gives 190/380 = 0.5; an x left of the timeline
        // clamps to 0.
        return Math.max(0d, Math.min(1d, (screenX - padding) / width));
    }

    private double toNormalized(long value) {
        long range = absoluteMaxValue - absoluteMinValue;
        // An empty or reversed range maps every value to 0.
        if (range <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (double) (value - absoluteMinValue) / range));
    }

    private long toValue(double normalized) {
        // The cast truncates toward zero: 0.5 over 0..15,001 gives 7,500.
        return (long) (absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue));
    }

    private static String formatTime(long millis) {
        // Counts whole seconds only, so 61,999 ms shows as 01:01.
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBarView rangeSeekBarView, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }
}
