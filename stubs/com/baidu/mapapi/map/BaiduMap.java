// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (the SDK is not served).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map shown by a MapView: its centre and zoom, its markers and its listeners. The visible
 * bounds and the projection follow from the centre, the zoom and the view's size. Markers may be
 * added and removed from any thread.
 */
public class BaiduMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new CopyOnWriteArrayList<>();
    private volatile LatLng target = new LatLng(39.915, 116.404);
    private volatile float zoom = 12f;
    private boolean changing;
    private boolean loaded;
    private OnMapLoadedCallback mapLoadedCallback;
    OnMapRenderCallback mapRenderCallback;
    private OnMapStatusChangeListener mapStatusChangeListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        Projection projection = getProjection();
        LatLng northeast = projection.fromScreenLocation(new Point(mapView.getWidth(), 0));
        LatLng southwest = projection.fromScreenLocation(new Point(0, mapView.getHeight()));
        return new MapStatus(target, zoom, new LatLngBounds(northeast, southwest));
    }

    public Projection getProjection() {
        return new Projection(target, zoom, mapView.getWidth(), mapView.getHeight(),
                mapView.getResources().getDisplayMetrics().density);
    }

    /** Moves the map to the update's centre and zoom, telling the status listener. */
    public void setMapStatus(MapStatusUpdate update) {
        startChange(OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
        moveTo(update.target, update.zoom);
        finishChange();
    }

    /** Called once, on the main thread, after the map view has first been laid out. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) mapView.post(callback::onMapLoaded);
    }

    /** Called after each time the map has been drawn. */
    public void setOnMapRenderCallbadk(OnMapRenderCallback callback) {
        mapRenderCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * This stub takes only MarkerOptions and returns a Marker, unlike the Baidu map SDK, which
     * takes any OverlayOptions and returns an Overlay.
     */
    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    void removeMarker(Marker marker) {
        markers.remove(marker);
        redraw();
    }

    void redraw() {
        mapView.postInvalidate();
    }

    void onLaidOut() {
        if (loaded) return;
        loaded = true;
        if (mapLoadedCallback != null) mapView.post(() -> mapLoadedCallback.onMapLoaded());
    }

    void moveTo(LatLng newTarget, float newZoom) {
        target = newTarget;
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        if (changing && mapStatusChangeListener != null) mapStatusChangeListener.onMapStatusChange(getMapStatus());
        redraw();
    }

    /** Shifts the centre by the given pixels. */
    void panBy(float dx, float dy) {
        Point center = new Point(Math.round(mapView.getWidth() / 2f + dx), Math.round(mapView.getHeight() / 2f + dy));
        moveTo(getProjection().fromScreenLocation(center), zoom);
    }

    void zoomBy(float delta) {
        moveTo(target, zoom + delta);
    }

    void startChange(int reason) {
        if (changing) return;
        changing = true;
        if (mapStatusChangeListener != null) {
            MapStatus status = getMapStatus();
            mapStatusChangeListener.onMapStatusChangeStart(status);
            mapStatusChangeListener.onMapStatusChangeStart(status, reason);
        }
    }

    void finishChange() {
        if (!changing) return;
        changing = false;
        if (mapStatusChangeListener != null) mapStatusChangeListener.onMapStatusChangeFinish(getMapStatus());
    }

    /** The topmost marker whose image covers the given view point, or null. */
    Marker markerAt(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            int w = marker.icon.getBitmap().getWidth();
            int h = marker.icon.getBitmap().getHeight();
            if (x >= p.x - w / 2f && x <= p.x + w / 2f && y >= p.y - h && y <= p.y) return marker;
        }
        return null;
    }

    void clickMarker(Marker marker) {
        if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
    }

    void destroy() {
        markers.clear();
        mapLoadedCallback = null;
        mapRenderCallback = null;
        mapStatusChangeListener = null;
        markerClickListener = null;
    }

    float zoom() {
        return zoom;
    }

    LatLng target() {
        return target;
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapRenderCallback {
        void onMapRenderFinished();
    }

    public interface OnMarkerClickListener {
        /** Returns whether the click was handled. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        /** The change comes from the user's gesture. */
        int REASON_GESTURE = 1;
        /** The change comes from the app (setMapStatus). */
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
