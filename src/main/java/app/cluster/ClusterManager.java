/*
 * Groups point items into clusters on a BaiduMap and keeps the cluster markers in step with zoom
 * changes. Clustering runs on a background calculate thread: each finished map move recomputes the
 * distance threshold and queues a full recalculation, while single added items are clustered
 * incrementally. Results travel as messages to a second marker thread, which passes each cluster
 * to the ClusterRenderer and fades out replaced markers. After clearClusters both threads are quit
 * and nothing here restarts them.
 */
package app.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;

import com.baidu.mapapi.animation.AlphaAnimation;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    private final BaiduMap baiduMap;
    /**
     * Clusters from the latest calculation; read and rebuilt only on the calculate thread, by
     * calculateClusters and addItem.
     */
    private final List<Cluster> clusters;
    /**
     * Every item added so far; addClusterItem appends here on the calculate thread, and each full
     * recalculation re-clusters the whole list.
     */
    public final List<ClusterItem> clusterItems;
    private final int clusterSize;
    private Handler calculateHandler;
    private Handler addMarkerHandler;
    private final HandlerThread addMarkerThread = new HandlerThread("addMarker");
    private final HandlerThread calculateThread = new HandlerThread("calculateCluster");
    private ClusterRenderer renderer;
    private ClusterClickListener clusterClickListener;
    /**
     * Set by recalculate and clearClusters to stop a calculation already in progress; volatile so
     * the calculate thread sees a write made on the caller's thread.
     */
    private volatile boolean cancelled = false;

    /**
     * Markers now on the map; the renderer receives this list, and fade-out listeners take
     * replaced markers out of it.
     */
    public final List<Marker> markers = new ArrayList<Marker>();

    private Context context;
    private Map<Integer, Map<String, Integer>> markerIconCache = new HashMap<Integer, Map<String, Integer>>();



    /**
     * Map distance in metres per zoom level, indexed by 19 minus the clamped zoom, so index 0 is
     * zoom 19 and index 16 is zoom 3.
     */
    private final int[] zoomDistance = new int[]{20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000,
            50000, 100000, 200000, 500000, 1000000, 2000000};
    /**
     * Pixel counts paired index by index with zoomDistance; dividing one by the other gives metres
     * per pixel.
     */
    private final int[] clusterGrid = new int[]{48, 61, 61, 61, 78, 78, 78, 99, 99, 99, 59, 59, 59, 59, 76, 76, 75};

    private float zoomUnit;  // the actual distance represent by one pixel
    private float currentZoom = 4;
    private double clusterDistance;
    private final AlphaAnimation fadeInAnimation = new AlphaAnimation(0f, 1f);


    /**
     * Holds at most 80 descriptors; entryRemoved runs on eviction, replacement and evictAll,
     * handing each old bitmap to recycleBitmap.
     */
    private final LruCache<Integer, BitmapDescriptor> bitmapCache = new LruCache<Integer, BitmapDescriptor>(80){
        @Override
        public void entryRemoved(boolean evicted, Integer key, BitmapDescriptor oldValue, BitmapDescriptor newValue) {
            recycleBitmap(oldValue.getBitmap());
        }
    };



    public ClusterManager(BaiduMap bMap, int clusterSize, Context context) {
        this(bMap, null, clusterSize, context);
    }

    public ClusterManager(BaiduMap bMap, List<ClusterItem> clusterItems, int clusterSize, Context context) {
        if (clusterItems != null) {
            this.clusterItems = clusterItems;
        } else {
            this.clusterItems = new ArrayList<ClusterItem>();
        }
        this.context = context;
        clusters = new ArrayList<Cluster>();
        baiduMap = bMap;
        // Clamping the zoom to 3..19 keeps 19 - currentZoom an index from 0 to 16 into both
        // 17-entry tables.
        if (bMap.getMapStatus().zoom < 3) {
            currentZoom = 3;
        } else if (bMap.getMapStatus().zoom > 19) {
            currentZoom = 19;
        } else {
            currentZoom = bMap.getMapStatus().zoom;
        }
        this.clusterSize = clusterSize;
        // Both operands are int, so the quotient is truncated: at zoom 15 the index is 4 and 500 /
        // 78 gives 6 metres per pixel, so clusterSize 50 yields a 300 m threshold. A zoom of 15.5
        // truncates to index 3, giving 200 / 61 = 3.
        zoomUnit = zoomDistance[(int) (19 - currentZoom)] / clusterGrid[(int) (19 - currentZoom)];
        clusterDistance = zoomUnit * clusterSize;
        // Registers this object for status changes and marker clicks, so finished zooms and marker
        // taps arrive here.
        bMap.setOnMapStatusChangeListener(this);
        bMap.setOnMarkerClickListener(this);
        // Threads start last; addClusterItem and recalculate need the handlers created there.
        startThreads();
    }

    /**
     * start the threads and create the calculateHandler and addMarkerHandler
     */
    private void startThreads() {
        addMarkerThread.start();
        calculateThread.start();
        // getLooper waits until each started thread has prepared its looper, which is why both
        // threads are started first.
        addMarkerHandler = new AddMarkerHandler(addMarkerThread.getLooper());
        calculateHandler = new CalculateHandler(calculateThread.getLooper());
    }

    /**
     * recycle bitmap resource when SDK version under 11
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null){
            return;
        }
        // Only API level 10 and below recycles explicitly; on newer levels the bitmap is left
        // alone.
        if (Build.VERSION.SDK_INT <= 10){
            if (!bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
    }

    /**
     * Only queues the item; the calculate thread both stores and clusters it, so items are handled
     * in call order.
     */
    public void addClusterItem(ClusterItem clusterItem) {
        Message message = Message.obtain();
        message.what = CalculateHandler.MSG_ADD_ITEM;
        message.obj = clusterItem;
        calculateHandler.sendMessage(message);
    }

    /**
     * recalculate method adds the cancelled flag to cancel out of date messages totally
     */
    public void recalculate() {
        // Flags any running calculateClusters loop to exit, drops queued recalculations, then
        // queues one fresh run, so a burst of calls yields a single calculation.
        cancelled = true;
        calculateHandler.removeMessages(CalculateHandler.MSG_CALCULATE);
        calculateHandler.sendEmptyMessage(CalculateHandler.MSG_CALCULATE);
    }

    /**
     * stop the threads, remove the markers and clear BitmapCache
     */
    public void clearClusters(){
        cancelled = true;
        // Emptying both queues before quitting keeps pending clustering and drawing from running;
        // markers are then removed on the calling thread.
        calculateHandler.removeCallbacksAndMessages(null);
        addMarkerHandler.removeCallbacksAndMessages(null);
        calculateThread.quit();
        addMarkerThread.quit();
        for (Marker marker : markers){
            marker.remove();
        }
        markers.clear();
        // evictAll fires entryRemoved for every cached descriptor.
        bitmapCache.evictAll();
    }

    @Override
    public void onMapStatusChange(MapStatus status) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Same clamp and threshold math as the constructor; recalculate then re-clusters every
        // item at the new scale.
        if (baiduMap.getMapStatus().zoom < 3) {
            currentZoom = 3;
        } else if (baiduMap.getMapStatus().zoom > 19) {
            currentZoom = 19;
        } else {
            currentZoom = baiduMap.getMapStatus().zoom;
        }
        zoomUnit = zoomDistance[(int) (19 - currentZoom)] / clusterGrid[(int) (19 - currentZoom)];
        clusterDistance = zoomUnit * clusterSize;
        recalculate();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers whose extra info holds a Cluster under the key cluster are reported to the
        // listener.
        Cluster cluster = (Cluster) marker.getExtraInfo().get("cluster");
        if (cluster != null){
            clusterClickListener.onClusterClick(marker, cluster.getItems());
            return false;
        }
        return false;
    }

    public void setRenderer(ClusterRenderer render){
        renderer = render;
    }

    public void setOnClusterClickListener(ClusterClickListener clusterClickListener){
        this.clusterClickListener = clusterClickListener;
    }

    /**
     * Runs on calculateThread; because the clusters list is touched only here, a full calculation
     * and an incremental add never overlap.
     */
    public class CalculateHandler extends Handler {
        public static final int MSG_CALCULATE = 0;
        public static final int MSG_ADD_ITEM = 1;

        public CalculateHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_CALCULATE:
                    calculateClusters();
                    break;

                case MSG_ADD_ITEM:
                    ClusterItem clusterItem = (ClusterItem) msg.obj;
                    // Stored before clustering, so a later full recalculation includes the item
                    // even when addItem skips it for lying off-screen.
                    clusterItems.add(clusterItem);
                    addItem(clusterItem);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Runs on addMarkerThread; MSG_ADD and MSG_SHOW both render one cluster, MSG_REPLACE swaps the
     * whole marker set.
     */
    public class AddMarkerHandler extends Handler{
        public static final int MSG_REPLACE = 0;
        public static final int MSG_ADD = 1;
        public static final int MSG_SHOW = 2;
        public AddMarkerHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_REPLACE:
                    List<Cluster> clusters = (List<Cluster>) msg.obj;
                    replaceMarkersAnimated(clusters);
                    break;

                case MSG_ADD:
                    Cluster cluster = (Cluster)msg.obj;
                    renderCluster(cluster);
                    break;

                case MSG_SHOW:
                    cluster = (Cluster)msg.obj;
                    showCluster(cluster);
                    break;

                default:
                    break;
            }
        }
    }



    /**
     * In AddMarkerThread, fade out and remove the outdated Markers, then render the new clusters
     * @param clusters the new clusters markers
     */
    private void replaceMarkersAnimated(List<Cluster> clusters){
        // A copy, so the fade-out removes only markers that existed before the new clusters are
        // rendered into markers.
        ArrayList<Marker> removeMarkers = new ArrayList<Marker>();
        removeMarkers.addAll(markers);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        RemoveMarkersListener removeMarkersListener = new RemoveMarkersListener(removeMarkers);

        for (Marker marker : removeMarkers){
            marker.setAnimation(alphaAnimation);
            // One animation and listener are shared, so every old marker is removed, from the map
            // and from markers, when it ends.
            alphaAnimation.setAnimationListener(removeMarkersListener);
            marker.startAnimation();
        }
        // New clusters render at once, so they fade in while the old markers fade out.
        for (Cluster cluster : clusters){
            renderCluster(cluster);
        }
    }

    public class RemoveMarkersListener implements Animation.AnimationListener{
        private List<Marker> markers;
        public RemoveMarkersListener(List<Marker> removeMarkers){
            markers = removeMarkers;
        }

        @Override
        public void onAnimationStart() {

        }

        /**
         * Clearing the list after the first end makes any later end callback on this shared
         * listener do nothing.
         */
        @Override
        public void onAnimationEnd() {
            for (Marker marker: markers){
                marker.remove();
            }
            // Removes only the faded markers from the outer list, keeping those added by the new
            // render.
            ClusterManager.this.markers.removeAll(markers);
            markers.clear();
        }

        @Override
        public void onAnimationCancel() {

        }

        @Override
        public void onAnimationRepeat() {

        }
    }

    private void renderCluster(Cluster cluster){
        renderer.render(cluster, markers, fadeInAnimation);
    }

    public void showCluster(Cluster cluster){
        renderer.render(cluster, markers, fadeInAnimation);
    }


    /**
     * calculate clusters whenever map status changes finished
     * the cancelled flag is used to cancel out of date messages totally
     */
    private void calculateClusters(){
        // Reset first; a recalculate arriving mid-loop sets the flag again, stopping this run
        // early while its own queued message runs next.
        cancelled = false;
        clusters.clear();
        LatLng pos;
        Cluster newCluster;
        // Greedy first-fit: each item joins the first cluster within clusterDistance of that
        // cluster's center, otherwise starts a new cluster centered on itself. With a 300 m
        // threshold, A, then B 200 m from A, then C 400 m from A give clusters {A, B} and {C}.
        for (ClusterItem clusterItem : clusterItems){
            if (cancelled){
                return;
            }
            pos = clusterItem.getPosition();
            Cluster nearCluster = findNearestCluster(pos, clusters);
            if (nearCluster != null){
                nearCluster.addItem(clusterItem);
                continue;
            } else {
                newCluster = new Cluster(pos);
                clusters.add(newCluster);
                newCluster.addItem(clusterItem);
            }
        }
        // Hands over a copy because clusters is cleared by the next calculation while the marker
        // thread may still be rendering this result.
        List<Cluster> calculatedClusters = new ArrayList<Cluster>();
        calculatedClusters.addAll(clusters);
        Message message = Message.obtain();
        message.what = AddMarkerHandler.MSG_REPLACE;
        message.obj = calculatedClusters;
        // A run cancelled after the loop sends nothing, so stale clusters never replace newer
        // markers.
        if (cancelled){
            return;
        }
        addMarkerHandler.sendMessage(message);
    }



    /**
     * add every clusterItem into clusters whenever receive one
     * @param clusterItem the clusterItem to add
     */
    private void addItem(ClusterItem clusterItem){
        // Items outside the visible bounds are not drawn now; they stay in clusterItems for the
        // next recalculation.
        LatLngBounds bounds = baiduMap.getMapStatus().bound;
        LatLng pos = clusterItem.getPosition();
        if (!bounds.contains(pos)){
            return;
        }
        Cluster nearCluster = findNearestCluster(pos, clusters);
        if (nearCluster != null){
            nearCluster.addItem(clusterItem);
            Message message = Message.obtain();
            message.what = AddMarkerHandler.MSG_SHOW;
            message.obj = nearCluster;
            // Repeated additions to one cluster collapse into one redraw 5 ms after the last.
            addMarkerHandler.removeMessages(AddMarkerHandler.MSG_SHOW, nearCluster);
            addMarkerHandler.sendMessageDelayed(message, 5);
        } else {
            // A new cluster is drawn straight away with MSG_ADD, without delay.
            Cluster newCluster = new Cluster(pos);
            clusters.add(newCluster);
            newCluster.addItem(clusterItem);
            Message message = Message.obtain();
            message.what = AddMarkerHandler.MSG_ADD;
            message.obj = newCluster;
            addMarkerHandler.sendMessage(message);
        }
    }

    /**
     * Returns the first cluster in list order within range, not necessarily the closest. At map
     * zoom 19 or above nothing matches, so every item gets its own cluster.
     */
    private Cluster findNearestCluster(LatLng latLng, List<Cluster> clusterList){
        for (Cluster cluster : clusterList){
            double distance = DistanceUtil.getDistance(latLng, cluster.getCenter());
            if (distance < clusterDistance && baiduMap.getMapStatus().zoom < 19){
                return cluster;
            }
        }
        return null;
    }
}
