/*
 * Describes one point to cluster; only its position is read for grouping.
 */
package app.cluster;

import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
    String getTitle();
}
