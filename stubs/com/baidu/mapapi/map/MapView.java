// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (the SDK is not served).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Shows a BaiduMap: a plain background in the colours of the custom style, a latitude/longitude
 * grid, the markers, a scale bar and zoom buttons. One finger pans the map, two fingers zoom it,
 * a tap on a marker reports a marker click, and a long press on a draggable marker drags it.
 * The custom style file is JSON whose "style" names the colours: "tea", "light" or "dark".
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinearLayout zoomControls;
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private boolean customStyleEnabled;
    private String customStyle;
    private boolean scaleControlShown = true;
    private boolean resumed = true;
    private boolean destroyed;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private boolean scaling;
    private Marker pressedMarker;
    private Marker draggedMarker;
    private final Runnable longPress = () -> {
        if (pressedMarker != null && pressedMarker.draggable && !dragging && !scaling) draggedMarker = pressedMarker;
    };

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SDKInitializer.checkInitialized();
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                map.startChange(BaiduMap.OnMapStatusChangeListener.REASON_GESTURE);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                map.zoomBy((float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
                return true;
            }
        });
        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton("+", 1f));
        zoomControls.addView(zoomButton("−", -1f));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM);
        params.setMargins(0, 0, dp(12), dp(24));
        addView(zoomControls, params);
    }

    private TextView zoomButton(String label, float delta) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setTextColor(0xFF333333);
        button.setBackgroundColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(new LinearLayout.LayoutParams(dp(40), dp(40)));
        button.setOnClickListener(v -> {
            map.startChange(BaiduMap.OnMapStatusChangeListener.REASON_GESTURE);
            map.zoomBy(delta);
            map.finishChange();
        });
        return button;
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void setMapCustomStyleEnable(boolean enable) {
        customStyleEnabled = enable;
        invalidate();
    }

    /** Reads the style file; an unreadable or unknown file leaves the default colours. */
    public void setMapCustomStylePath(String path) {
        customStyle = null;
        try {
            String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            customStyle = new JSONObject(json).optString("style", null);
        } catch (IOException | JSONException e) {
            android.util.Log.w("MapView", "custom style not read: " + path, e);
        }
        invalidate();
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
        invalidate();
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        destroyed = true;
        removeCallbacks(longPress);
        map.destroy();
        invalidate();
    }

    /** Saves the centre and zoom of the map. */
    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("map_target_latitude", map.target().latitude);
        outState.putDouble("map_target_longitude", map.target().longitude);
        outState.putFloat("map_zoom", map.zoom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) map.onLaidOut();
    }

    /** Background and grid colours of the current style. */
    private int[] styleColors() {
        String style = customStyleEnabled ? customStyle : null;
        if ("tea".equals(style)) return new int[]{0xFFE9DFC8, 0xFFC8B58E};
        if ("light".equals(style)) return new int[]{0xFFF8F8F8, 0xFFDADADA};
        if ("dark".equals(style)) return new int[]{0xFF2B2D30, 0xFF4C5057};
        return new int[]{0xFFECEFF1, 0xFFC5CCD1};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A paused or destroyed map does not render.
        if (!resumed || destroyed || getWidth() == 0 || getHeight() == 0) return;
        // Only a flat style colour, a latitude/longitude grid, the markers and the scale bar are
        // drawn here, where the Baidu SDK renders real map content with roads, areas and labels.
        int[] colors = styleColors();
        canvas.drawColor(colors[0]);
        Projection projection = map.getProjection();
        MapStatus status = map.getMapStatus();
        paint.setAlpha(255);
        paint.setColor(colors[1]);
        paint.setStrokeWidth(1);
        double step = roundDown((status.bound.northeast.longitude - status.bound.southwest.longitude) / 6);
        for (double lng = Math.floor(status.bound.southwest.longitude / step) * step; lng <= status.bound.northeast.longitude; lng += step) {
            float x = projection.toScreenLocation(new LatLng(status.target.latitude, lng)).x;
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (double lat = Math.floor(status.bound.southwest.latitude / step) * step; lat <= status.bound.northeast.latitude; lat += step) {
            float y = projection.toScreenLocation(new LatLng(lat, status.target.longitude)).y;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        for (Marker marker : map.markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            android.graphics.Bitmap bitmap = marker.icon.getBitmap();
            paint.setAlpha(Math.round(marker.getAlpha() * 255));
            canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), paint);
        }
        paint.setAlpha(255);
        if (scaleControlShown) drawScaleBar(canvas, projection, colors);
        if (map.mapRenderCallback != null) map.mapRenderCallback.onMapRenderFinished();
    }

    /** A bar at the bottom left with the largest round distance that fits in 100 dp. */
    private void drawScaleBar(Canvas canvas, Projection projection, int[] colors) {
        int y = getHeight() / 2;
        double metersPer100dp = DistanceUtil.getDistance(projection.fromScreenLocation(new Point(0, y)),
                projection.fromScreenLocation(new Point(dp(100), y)));
        double meters = roundDown(metersPer100dp);
        float length = (float) (dp(100) * meters / metersPer100dp);
        float left = dp(12);
        float bottom = getHeight() - dp(24);
        paint.setColor(colors[0] == 0xFF2B2D30 ? Color.WHITE : 0xFF333333);
        paint.setStrokeWidth(dp(2));
        canvas.drawLine(left, bottom, left + length, bottom, paint);
        paint.setTextSize(dp(12));
        String label = meters >= 1000 ? Math.round(meters / 1000) + "公里" : Math.round(meters) + "米";
        canvas.drawText(label, left, bottom - dp(4), paint);
        paint.setStrokeWidth(1);
    }

    /** The largest 1, 2 or 5 times a power of ten that is not above the value. */
    private static double roundDown(double value) {
        double power = Math.pow(10, Math.floor(Math.log10(value)));
        double f = value / power;
        return (f >= 5 ? 5 : f >= 2 ? 2 : 1) * power;
    }

    /**
     * Only a one-finger pan, a two-finger pinch zoom, marker taps and long-press marker drags are
     * handled here; the Baidu SDK also lets gestures rotate and tilt the map.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) return false;
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                pressedMarker = map.markerAt(x, y);
                if (pressedMarker != null) postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedMarker != null) {
                    draggedMarker.setPosition(map.getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
                } else if (!scaling && event.getPointerCount() == 1) {
                    if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                        dragging = true;
                        removeCallbacks(longPress);
                        map.startChange(BaiduMap.OnMapStatusChangeListener.REASON_GESTURE);
                    }
                    if (dragging) map.panBy(lastX - x, lastY - y);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                boolean tap = !dragging && !scaling && draggedMarker == null;
                if (dragging || scaling) map.finishChange();
                if (tap && pressedMarker != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    map.clickMarker(pressedMarker);
                }
                dragging = false;
                scaling = false;
                pressedMarker = null;
                draggedMarker = null;
                return true;
            default:
                return true;
        }
    }
}
