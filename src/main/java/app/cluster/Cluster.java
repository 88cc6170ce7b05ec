/*
 * Holds one group of clustered points: a center fixed at construction, the items added to it in
 * arrival order, and the map marker drawn for it, which is attached later through setMarker.
 */
package app.cluster;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Cluster implements Serializable {
    /**
     * The center never moves as items join; it stays the position of the item that created the
     * cluster.
     */
    private LatLng mLatLng;
    private List<ClusterItem> mClusterItems;
    private Marker mMarker;

    public Cluster(LatLng latLng) {
        mLatLng = latLng;
        mClusterItems = new ArrayList<ClusterItem>();
    }

    public void addItem(ClusterItem clusterItem) {
        mClusterItems.add(clusterItem);
    }

    public LatLng getCenter() {
        return mLatLng;
    }

    public int getSize() {
        return mClusterItems.size();
    }

    public List<ClusterItem> getItems() {
        return mClusterItems;
    }

    public Marker getMarker() {
        return mMarker;
    }

    public void setMarker(Marker marker){
        this.mMarker = marker;
    }


}
