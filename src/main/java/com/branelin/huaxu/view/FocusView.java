/*
 * Draws a white ring of radius 80 around a focus point on top of the view's normal content. showAt
 * sets the point and a 4-pixel stroke paint, then redraws; reset clears the point and the paint,
 * then redraws.
 */
package com.branelin.huaxu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class FocusView extends View {
    private int focusX = 0; // 聚焦位置坐标x
    private int focusY = 0; // 聚焦位置坐标y
    private Paint paint = new Paint();    // 画笔

    // 聚焦区域重置
    public void reset() {
        // draw treats an x of 0 as no focus, so zeroing here hides the ring.
        focusX = 0;
        focusY = 0;
        paint.reset();
        invalidate(); // 重绘画面
    }
    // 显示聚焦范围
    public void showAt(int x, int y){
        focusX = x;
        focusY = y;
        // A new Paint is built on each call, so a paint cleared by reset is never reused for
        // drawing.
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4);

        invalidate();   // 重绘
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Only x is checked, so a point with x at 0 or below is never drawn, whatever its y.
        if (focusX > 0) {
            canvas.drawCircle(focusX, focusY, 80, paint);
        }
    }

    public FocusView(Context context) {
        super(context);
    }

    public FocusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FocusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
