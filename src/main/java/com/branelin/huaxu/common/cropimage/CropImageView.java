package com.branelin.huaxu.common.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.gesture.RotationDetector;
import app.media.ScreenUtil;

/**
 * Shows an image under a crop frame of a fixed ratio (a circle or a rectangle) in the middle of
 * the view. Once enabled, the image can be moved, pinched up to the max scale and turned with two
 * fingers; on release it turns to the nearest quarter and always covers the frame.
 * generateCropBitmap gives the part inside the frame at the image's own resolution.
 */
public class CropImageView extends AppCompatImageView {
    /**
     * Maps drawable pixels to view pixels; it holds every move, zoom and turn.
     */
    private final Matrix imageMatrix = new Matrix();
    private final RectF cropRect = new RectF();
    private final RectF mapped = new RectF();
    /**
     * Scratch array shared by getCurrentScale and settleImage.
     */
    private final float[] values = new float[9];
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shadePath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private final RotationDetector rotationDetector;
    private final int frameMargin = ScreenUtil.dpToPx(16);

    private float maxScale = 4.0F;
    private boolean rotateEnable;
    private boolean enabled;
    private boolean circle;
    private int ratioWidth = 1;
    private int ratioHeight = 1;
    /**
     * The scale at which the image just covers the frame.
     */
    private float baseScale = 1.0F;
    private float lastFocusX;
    private float lastFocusY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Matrix mode is needed for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ScreenUtil.dpToPx(1));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getCurrentScale();
                // Caps the scale at baseScale * maxScale: with baseScale 0.5 and maxScale 4, at 2.
                // Shrinking has no floor here; settleImage restores covering on release.
                if (scale * factor > baseScale * maxScale) {
                    factor = baseScale * maxScale / scale;
                }
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
        rotationDetector = new RotationDetector((degrees, anchorX, anchorY) -> {
            imageMatrix.postRotate(degrees, anchorX, anchorY);
            setImageMatrix(imageMatrix);
        });
    }

    /**
     * Most the image can be enlarged, as a multiple of the scale that just covers the frame.
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setRotateEnable(boolean rotateEnable) {
        this.rotateEnable = rotateEnable;
    }

    /**
     * Lets the user move, zoom and turn the image.
     */
    public void enable() {
        this.enabled = true;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    /**
     * The frame's width to height ratio.
     */
    public void setCropRatio(int width, int height) {
        this.ratioWidth = width;
        this.ratioHeight = height;
        // A new ratio moves the frame, so the image is placed again.
        resetImage();
    }

    /**
     * The part of the image inside the frame, at the image's resolution; null without an image.
     */
    public Bitmap generateCropBitmap() {
        Drawable drawable = getDrawable();
        // cropRect is empty until the view has a size.
        if (drawable == null || cropRect.isEmpty()) {
            return null;
        }
        float scale = getCurrentScale();
        // Scale is view pixels per image pixel: a 600 px frame at scale 1.5 gives 400 px of image.
        int width = Math.max(1, Math.round(cropRect.width() / scale));
        int height = Math.max(1, Math.round(cropRect.height() / scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix(imageMatrix);
        // Puts the frame's top left at the origin, then undoes the zoom; any turn stays in the
        // output.
        matrix.postTranslate(-cropRect.left, -cropRect.top);
        matrix.postScale(1 / scale, 1 / scale);
        canvas.concat(matrix);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until enable() is called, touches get the plain ImageView handling.
        if (!enabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (rotateEnable) {
            rotationDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // The focus is the middle of the fingers that stay down; moving it moves the image
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        // count is never 0: a lifted pointer is skipped only while another stays down.
        float focusX = sumX / count;
        float focusY = sumY / count;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                imageMatrix.postTranslate(focusX - lastFocusX, focusY - lastFocusY);
                setImageMatrix(imageMatrix);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settleImage();
                break;
            default:
                break;
        }
        // Updated on every event, including a finger going down or up, so the image does not jump
        // when the finger count changes.
        lastFocusX = focusX;
        lastFocusY = focusY;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        // Everything outside the frame is dimmed
        shadePath.reset();
        // EVEN_ODD cuts the frame out of the view rectangle, so only the outside is dimmed.
        shadePath.setFillType(Path.FillType.EVEN_ODD);
        shadePath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (circle) {
            shadePath.addOval(cropRect, Path.Direction.CW);
            canvas.drawPath(shadePath, shadePaint);
            canvas.drawOval(cropRect, borderPaint);
        } else {
            shadePath.addRect(cropRect, Path.Direction.CW);
            canvas.drawPath(shadePath, shadePaint);
            canvas.drawRect(cropRect, borderPaint);
        }
    }

    /**
     * Places the frame in the middle of the view and the image centred over it, just covering it.
     */
    private void resetImage() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Drawable drawable = getDrawable();
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float frameWidth = viewWidth - 2 * frameMargin;
        // Widest frame inside the margins, then shrunk to fit the height. A 1080 x 1920 view with
        // 48 px margins and a 1:1 ratio gives 984 x 984.
        float frameHeight = frameWidth * ratioHeight / ratioWidth;
        if (frameHeight > viewHeight - 2 * frameMargin) {
            frameHeight = viewHeight - 2 * frameMargin;
            frameWidth = frameHeight * ratioWidth / ratioHeight;
        }
        cropRect.set((viewWidth - frameWidth) / 2, (viewHeight - frameHeight) / 2,
                (viewWidth + frameWidth) / 2, (viewHeight + frameHeight) / 2);
        imageMatrix.reset();
        // Without a usable drawable the matrix stays identity and baseScale keeps its old value.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int imageWidth = drawable.getIntrinsicWidth();
            int imageHeight = drawable.getIntrinsicHeight();
            // The larger ratio makes the image cover the frame: 2000 x 1000 into 984 x 984 gives
            // max(0.492, 0.984) = 0.984.
            baseScale = Math.max(frameWidth / imageWidth, frameHeight / imageHeight);
            imageMatrix.postScale(baseScale, baseScale);
            imageMatrix.postTranslate(cropRect.centerX() - imageWidth * baseScale / 2,
                    cropRect.centerY() - imageHeight * baseScale / 2);
        }
        setImageMatrix(imageMatrix);
        invalidate();
    }

    /**
     * After a gesture: turns the image to the nearest quarter, keeps its scale between covering the
     * frame and the max scale, and moves it so it covers the frame.
     */
    private void settleImage() {
        // Runs only from onTouchEvent, which has already checked for a drawable.
        Drawable drawable = getDrawable();
        imageMatrix.getValues(values);
        // The scale is uniform, so atan2(skewY, scaleX) is the turn. At 100° it rounds to 90 and
        // turns back by 10°.
        float angle = (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
        imageMatrix.postRotate(Math.round(angle / 90) * 90 - angle, cropRect.centerX(), cropRect.centerY());

        mapped.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(mapped);
        // Above 1 means the image no longer covers the frame on some side. After a quarter turn
        // the mapped box is the image itself.
        float cover = Math.max(cropRect.width() / mapped.width(), cropRect.height() / mapped.height());
        float limit = baseScale * maxScale / getCurrentScale();
        // Grows to cover, and shrinks back to the cap when above it, but never below cover;
        // covering wins over maxScale.
        float factor = Math.max(1.0F, cover);
        if (factor > limit) {
            factor = Math.max(limit, cover);
        }
        imageMatrix.postScale(factor, factor, cropRect.centerX(), cropRect.centerY());

        mapped.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(mapped);
        // After scaling the image is at least as big as the frame, so at most one edge per axis
        // lies inside it; that edge is moved to the frame's edge.
        float dx = mapped.left > cropRect.left ? cropRect.left - mapped.left
                : (mapped.right < cropRect.right ? cropRect.right - mapped.right : 0);
        float dy = mapped.top > cropRect.top ? cropRect.top - mapped.top
                : (mapped.bottom < cropRect.bottom ? cropRect.bottom - mapped.bottom : 0);
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    private float getCurrentScale() {
        imageMatrix.getValues(values);
        // hypot gives the scale whatever the turn: at 90° scaleX is 0 and skewY holds the scale.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }
}
