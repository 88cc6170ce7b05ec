package app.shared.core.util;

import com.app.base.utils.VideoThumbnailUtils;

/**
 * Sizes of the video trimmer's thumbnail strip.
 */
public class TrimmerUtil {
    /**
     * Width of ten thumbnails, the same as the trim timeline.
     */
    public static final int thumbnailsWidth = VideoThumbnailUtils.TIMELINE_WIDTH;
}
