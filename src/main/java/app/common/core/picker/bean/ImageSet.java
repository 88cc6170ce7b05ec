package app.common.core.picker.bean;

import java.util.ArrayList;

/**
 * 相册：one media store bucket, or the "all" album with id "-1".
 */
public class ImageSet {
    /**
     * Bucket id; "-1" is the album of all media.
     */
    public String id;
    public String name;
    /**
     * Uri of the newest item, shown as the cover.
     */
    public String coverPath;
    /**
     * count is kept apart from imageItems, since the list stays null until it is queried.
     */
    public int count;
    /**
     * Items loaded for this album; null until they have been queried.
     */
    public ArrayList<ImageItem> imageItems;
}
