/*
 * Pairs a media record with the map position it is clustered at, both set by the constructor.
 */
package app.cluster;

import com.baidu.mapapi.model.LatLng;
import com.branelin.huaxu.bean.Media;

public class MediaClusterItem implements ClusterItem{
    private String snippet;

    private LatLng position;

    private Media media;

    public MediaClusterItem(LatLng latLng, Media media){
        this.position = latLng;
        this.media = media;
    }
    public Media getMedia(){
        return media;
    }


    public String getSnippet() {
        return snippet;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        // No title is given, so callers reading getTitle receive null; the media record is reached
        // through getMedia instead.
        return null;
    }
}
