/*
 * Holds the picker settings: grid columns, selection limit, which media kinds and mime types to
 * query, a video length cap, a GPS check and single-pick mode. By default it allows images and
 * videos of every listed type, four columns and nine picks. getMimeTypes builds the query set from
 * the configured types and the two load flags at the time it is called, so the setters can run in
 * any order before the query.
 */
package app.common.core.picker;

import app.lib.core.image.model.MimeType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 选择配置：which media the picker queries and how its grid and selection behave.
 */
public class ImageQueryScheduler {
    private int columnCount = 4;
    private int selectLimit = 9;
    private boolean loadImage = true;
    private boolean loadVideo = true;
    /**
     * Starts as an EnumSet of every type; setMimeType replaces this reference with the given set.
     */
    private Set<MimeType> mimeTypes = MimeType.all();
    /**
     * 视频最大时长（毫秒），0 为不限
     */
    private long maxDuration = 0;
    private boolean checkGps = false;
    private boolean singlePickMode = false;

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setLoadImage(boolean loadImage) {
        this.loadImage = loadImage;
    }

    public void setLoadVideo(boolean loadVideo) {
        this.loadVideo = loadVideo;
    }

    public void setMimeType(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    /**
     * The configured types, without images or videos when those are not loaded.
     */
    public Set<MimeType> getMimeTypes() {
        // Filters a copy so the configured set is never changed. With loadImage false and the
        // default set, the six image types drop out and the nine video types remain.
        Set<MimeType> types = new HashSet<>(mimeTypes);
        Iterator<MimeType> iterator = types.iterator();
        while (iterator.hasNext()) {
            // toString gives the mime string, for example "video/mp4", which isImage and isVideo
            // test by its prefix.
            String name = iterator.next().toString();
            if ((!loadImage && MimeType.isImage(name)) || (!loadVideo && MimeType.isVideo(name))) {
                iterator.remove();
            }
        }
        return types;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public boolean isCheckGps() {
        return checkGps;
    }

    public boolean isSinglePickMode() {
        return singlePickMode;
    }
}
