package app.cluster;

import com.baidu.mapapi.map.Marker;

import java.util.List;

/**
 * listens for clicks on the clusters on BaiduMap
 */
public interface ClusterClickListener {
    /**
     * Receives the tapped marker and the items of the cluster it carries.
     */
    void onClusterClick(Marker marker, List<ClusterItem> clusterItems);
}
