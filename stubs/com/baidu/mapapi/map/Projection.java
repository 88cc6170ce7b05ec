// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Projection (the SDK is not served).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Converts between positions and view pixels with a Web-Mercator projection: the whole world is
 * 256 dp wide at zoom 0 and doubles with each zoom level; the map centre is the view centre.
 */
public class Projection {
    private static final double MAX_LATITUDE = 85.05112878;

    private final LatLng center;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(LatLng center, float zoom, int width, int height, float density) {
        this.center = center;
        this.worldSize = 256.0 * density * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
    }

    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = (mercatorX(latLng.longitude) - mercatorX(center.longitude)) * worldSize + width / 2.0;
        double y = (mercatorY(latLng.latitude) - mercatorY(center.latitude)) * worldSize + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double mx = mercatorX(center.longitude) + (point.x - width / 2.0) / worldSize;
        double my = mercatorY(center.latitude) + (point.y - height / 2.0) / worldSize;
        double longitude = mx * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(latitude, longitude);
    }
}
