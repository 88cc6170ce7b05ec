package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/** What the map stand-in shows, read the way a person looks at it: its markers, and a tap on one. */
public final class MapProbe {

    private MapProbe() {
    }

    /** The markers on the map now. */
    public static List<Marker> markers(MapView view) {
        // A copy, so later marker changes on the map do not alter the list the caller holds.
        return new ArrayList<>(view.getMap().markers);
    }

    /** The image the marker shows. */
    public static Bitmap icon(Marker marker) {
        return marker.icon.getBitmap();
    }

    /** Taps the middle of the marker's image. */
    public static void tap(MapView view, Marker marker) {
        Point p = view.getMap().getProjection().toScreenLocation(marker.getPosition());
        float x = p.x;
        // The marker's point is taken as the bottom of its image, so half the image height up is
        // its middle.
        float y = p.y - marker.icon.getBitmap().getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same time and place make a tap, not a long press.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // Obtained events go back to the pool once dispatched.
        down.recycle();
        up.recycle();
    }
}
