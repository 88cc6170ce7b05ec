/*
 * Record button view whose taps and long presses drive a RecordListener. A long press starts a
 * main-looper Handler loop that raises progress by one every 100 ms and reports each step. At 300,
 * or on a tap during recording, resetState stops the loop, clears the state, redraws and calls
 * onFinish. onDraw shows an idle ring with a filled inner circle, or while recording a slightly
 * larger ring with a red rounded square.
 */
package com.branelin.huaxu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.media.ScreenUtil;

import com.branelin.huaxu.R;

public class RecordView extends View implements View.OnLongClickListener, View.OnClickListener {

    private RecordListener listener; // 录制回调监听
    private int progress = 0; // 录制进度
    private final Paint fillPaint; // 填充画笔
    private final Paint ringPaint; // 外圆画笔
    private final int color; // 绘制色
    private final int radius; // 半径

    private int strokeWidth; // 外圆边框粗度
    private final Handler handler; // 计时器
    /**
     * The handler's 300 steps of 100 ms come to the same 30 seconds.
     */
    private final int duration = 30; // 最长录制耗时
    private boolean recording; // 录制状态

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    // 初始化View
    public RecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // 获取参数中定义的属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RecordView, defStyleAttr, defStyleRes);
        // Radius and stroke width default to 0 px when the layout does not set them, and onDraw
        // derives every size from these two.
        radius = array.getDimensionPixelOffset(R.styleable.RecordView_recordRadius, 0);
        strokeWidth = array.getDimensionPixelOffset(R.styleable.RecordView_recordStrokeWidth, 0);
        // 进度条宽度
        int progWidth = array.getDimensionPixelOffset(R.styleable.RecordView_recordProgressWidth, ScreenUtil.dpToPx(3));
        // Without attributes, progress is drawn in red at 3 dp and the fill is white.
        int progColor = array.getColor(R.styleable.RecordView_recordProgressColor, Color.RED);
        color = array.getColor(R.styleable.RecordView_recordFillColor, Color.WHITE);

        array.recycle();
        // 小圆画笔
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        // 外圆画笔
        ringPaint = new Paint();
        // The outer ring is white with alpha 0xa0 of 0xff, so it is semi-transparent.
        ringPaint.setColor(Color.argb(0xa0, 0xff, 0xff, 0xff));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(strokeWidth);
        // 进度条画笔
        Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progPaint.setColor(progColor);
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeWidth(progWidth);
        // Running on the main looper keeps the listener calls and the redraws on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The first message comes at once and sets progress to 1. Each later one adds 1
                // and schedules the next after 100 ms, so 300 is reached after about 29.9 s. The
                // message after that calls resetState at about 30 s.
                if (progress < 300) {
                    progress++;
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                    sendEmptyMessageDelayed(0, 100);
                } else {
                    resetState();
                }
            }
        };

        // When onLongClick returns true, the same press delivers no click, so a long press never
        // also fires onStart.
        setOnClickListener(this);
        setOnLongClickListener(this);
    }


    /**
     * Removing all messages drops the pending tick and stops the loop. This runs both at the time
     * limit and on a tap during recording, and each time calls onFinish.
     */
    private void resetState() {
        // 取消回调
        handler.removeCallbacksAndMessages(null);
        // 重绘
        recording = false;
        progress = 0;
        invalidate();
        // 回调
        if (listener != null) {
            listener.onFinish();
        }
    }

    // 设置录制回调
    public void setOnRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // 重置状态
        if (recording) {
            // A tap during recording ends it early; a tap when idle only calls onStart and starts
            // no timer.
            resetState();
            return;
        }
        // 单击回调
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press during a recording is consumed and starts no second timer
        if (recording) return true;
        // This flag picks the drawing mode in onDraw and makes a tap end the recording.
        recording = true; // 正在录制中
        handler.sendEmptyMessage(0); // 开启计时任务
        postInvalidate(); // 重绘画面
        // 长按回调
        if (listener != null) {
            listener.onLongPressStart();
        }
        return true;
    }

    // 录制按钮回调
    public interface RecordListener {

        // 单击回调事件
        void onStart();

        // 长按回调事件
        void onLongPressStart();

        // 录制进度
        void onProgress(int progress);

        // 录制结束
        void onFinish();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With radius 100 and stroke 10, the idle ring is drawn at 95 and the inner circle at 85.
        // While recording, the ring grows to 100 and an 80-pixel square with 8-pixel corners
        // replaces the circle.
        int width = getWidth();
        int height = getHeight();

        if (recording) {
            // 录制中
            int cx = width / 2;
            int cy = height / 2;
            // 绘制圆形
            canvas.drawCircle(cx, cy, radius + 5 - (strokeWidth / 2), ringPaint);

            // 绘制方形
            RectF rectF = new RectF(cx - 40, cy - 40, cx + 40, cy + 40);
            // fillPaint is shared by both modes, so it is turned red here and set back to the
            // configured colour in the idle branch.
            fillPaint.setColor(Color.rgb(0xff, 0x00, 0x00));
            canvas.drawRoundRect(rectF, 8.0f, 8.0f, fillPaint);
        } else {
            // 未录制
            int cx = width / 2;
            int cy = height / 2;

            // 绘制圆形
            canvas.drawCircle(cx, cy, radius - (strokeWidth / 2), ringPaint);

            fillPaint.setColor(color);
            // 绘制内圆
            canvas.drawCircle(cx, cy, radius - (strokeWidth / 2) - strokeWidth, fillPaint);
        }
    }
}
