package app.media;

import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

public class MediaInfoUtils {

    /**
     * Query that asks the object store for a copy scaled and cropped to width x height pixels;
     * it is appended to a bare image URL.
     */
    public static String buildThumbnailParams(int width, int height) {
        // For example, 200 and 150 give "?x-oss-process=image/resize,m_fill,w_200,h_150". The
        // leading "?" means the URL must have no query yet.
        return "?x-oss-process=image/resize,m_fill,w_" + width + ",h_" + height;
    }

    /**
     * Reads the pixel size of the image file at path. The map holds "width" and "height" only
     * when the file could be decoded.
     */
    public static Map<String, String> getMediaInfo(String path) {
        Map<String, String> info = new HashMap<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixels are allocated. On a missing or unreadable file,
        // outWidth and outHeight are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            info.put("width", String.valueOf(options.outWidth));
            info.put("height", String.valueOf(options.outHeight));
        }
        return info;
    }
}
