/*
 * Draws a column of index letters, A to Z plus any added with addLetter, each in an equal share of
 * the view's height, and maps a touch's y to a letter's slot. The touched index lives in selected.
 * onDraw uses it to colour that letter, and onTouchEvent uses it so the listener hears only when
 * the letter changes. Lifting or cancelling clears it.
 */
package com.branelin.huaxu.countrypick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index beside the country list: letters drawn top to bottom, each in an equal slot.
 * Touching or sliding over a letter reports it to the listener; lifting the finger reports the
 * release.
 */
public class SideBar extends View {

    public interface LetterChangeListener {
        void onLetterChanged(String letter);

        void onLetterReleased();
    }

    /**
     * Starts with the 26 letters A to Z. Drawing and touch mapping both size the slots from the
     * current count.
     */
    public final List<String> letters = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterChangeListener listener;
    /**
     * The touched letter's index, or -1 while the bar is not touched.
     */
    private int selected = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void addLetter(String letter, int index) {
        // Inserts at index and shifts the later letters down. An index outside 0..size makes the
        // list throw IndexOutOfBoundsException.
        letters.add(index, letter);
        invalidate();
    }

    public void setOnLetterChangeListener(LetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each slot is an equal share of the height: 520 px over 26 letters gives 20 px.
        float slot = (float) getHeight() / letters.size();
        float x = getWidth() / 2f;
        // Moves the baseline so each letter sits in the middle of its slot.
        float offset = slot / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == selected ? Color.parseColor("#FF5A5F") : Color.parseColor("#666666"));
            // Letter i's baseline is slot * i + offset, so with 20 px slots the fourth letter sits
            // at 60 + offset.
            canvas.drawText(letters.get(i), x, slot * i + offset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps y to a slot: y = 250 in a 520 px bar of 26 letters gives 250 / 520 * 26 =
                // 12.5, which is index 12, M among the default letters.
                int index = (int) (event.getY() / getHeight() * letters.size());
                // A finger above the top or below the bottom still selects the first or last
                // letter.
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // Reports only a change of letter, so sliding within one slot calls the listener
                // once.
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChanged(letters.get(index));
                    }
                }
                // Returning true on the down event keeps the following moves and the up coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the highlight and reports the release on both up and cancel.
                selected = -1;
                invalidate();
                if (listener != null) {
                    listener.onLetterReleased();
                }
                return true;
        }
        // Other actions go to View's default handling.
        return super.onTouchEvent(event);
    }
}
