package app.cluster;

import com.baidu.mapapi.animation.AlphaAnimation;
import com.baidu.mapapi.map.Marker;

import java.util.List;

/**
 * render clusters and markers in BaiduMap
 */
public interface ClusterRenderer {
    /**
     * Draws one cluster and is expected to add its marker to markerList.
     */
    public void render(Cluster cluster, List<Marker> markerList, AlphaAnimation animation);
}
