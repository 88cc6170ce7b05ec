package com.branelin.huaxu.ui.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Background of the login entry screen: the picture given as android:src, scaled to the width
 * of the layout, scrolls upwards without end behind the children while the layout is attached.
 * Without a picture it is a plain FrameLayout.
 */
public class SrcScrollFrameLayout extends FrameLayout {

    /**
     * Pixels the picture moves each frame.
     */
    private static final int SPEED = 1;

    /**
     * Read once from android:src. When null, nothing is drawn and no frame callback is ever
     * posted.
     */
    private final Drawable src;

    /**
     * Only grows; onDraw reduces it modulo the scaled picture height.
     */
    private int offset;

    private boolean scrolling;

    /**
     * Posts itself again on every animation frame while scrolling is true. A run already queued at
     * detach sees false and stops the chain.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                return;
            }
            offset += SPEED;
            invalidate();
            postOnAnimation(this);
        }
    };

    public SrcScrollFrameLayout(Context context) {
        this(context, null);
    }

    public SrcScrollFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SrcScrollFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        src = a.getDrawable(0);
        a.recycle();
        // FrameLayout skips onDraw by default; clearing the flag only when a picture exists makes
        // onDraw run.
        setWillNotDraw(src == null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (src != null) {
            scrolling = true;
            postOnAnimation(scrollStep);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before removeCallbacks so no run can post the next frame once the layout is
        // detached.
        scrolling = false;
        removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (src == null || getWidth() == 0 || src.getIntrinsicWidth() <= 0) {
            return;
        }
        int width = getWidth();
        // Keeps the picture's aspect ratio. For example, a 600x1200 picture in a 1080-wide layout
        // gives 1080 * 1200 / 600 = 2160.
        int height = width * src.getIntrinsicHeight() / src.getIntrinsicWidth();
        if (height <= 0) {
            return;
        }
        // Copies of the picture are stacked downwards from the scrolled position until the layout
        // is covered.
        int top = -(offset % height);
        while (top < getHeight()) {
            src.setBounds(0, top, width, top + height);
            src.draw(canvas);
            top += height;
        }
    }
}
