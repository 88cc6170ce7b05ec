package app.common.core.picker.bean;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import app.lib.core.image.model.MimeType;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.io.Serializable;

/**
 * One image or video of the media store. Items travel between screens as a Serializable extra and
 * as JSON, so two copies of the same media are equal.
 */
public class ImageItem implements Serializable {
    /**
     * Media store id
     */
    public long id;
    public String mimeType;
    /**
     * 文件路径
     */
    public String path;
    /**
     * 拍摄时间（毫秒）
     */
    public long time;
    public int width;
    public int height;
    public long size;
    /**
     * 视频时长（毫秒）
     */
    public long duration;
    /**
     * 视频时长，如 "01:05"
     */
    public String durationFormat;
    public double latitude;
    public double longitude;
    /**
     * Set once the exif GPS of the file has been read.
     */
    public boolean readExif;
    public boolean isLostGPS;

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    /**
     * The media store content uri of this item.
     */
    @JSONField(serialize = false)
    public Uri getUri() {
        // Kept out of JSON because it is derived from id and mimeType. An item with no mime type
        // counts as an image.
        Uri contentUri = isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(contentUri, id);
    }

    /**
     * The file at path as a uri.
     */
    @JSONField(serialize = false)
    public Uri getPath() {
        // Needs path to be set, since new File(null) throws.
        return Uri.fromFile(new File(path));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        ImageItem other = (ImageItem) o;
        // Equal when id and path both match. Copies read back from an extra or from JSON therefore
        // count as the same item.
        return id == other.id && (path == null ? other.path == null : path.equals(other.path));
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. For example, id 5 with a null path gives 155.
        return 31 * Long.hashCode(id) + (path == null ? 0 : path.hashCode());
    }
}
