/*
 * Lists the image and video types the picker can query, each carrying its media store mime string.
 * all returns every constant, and getMimeTypeNames turns a set into those strings. isImage and
 * isVideo classify any mime string by its prefix alone.
 */
package app.lib.core.image.model;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

/**
 * The image and video types the picker can query, by their media store mime type.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    HEIC("image/heic"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    THREEGPP2("video/3gpp2"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    TS("video/mp2ts"),
    AVI("video/avi");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> all() {
        return EnumSet.allOf(MimeType.class);
    }

    /**
     * Names follow the set's iteration order; an EnumSet iterates in declaration order, so {PNG,
     * JPEG} gives [image/jpeg, image/png].
     */
    public static ArrayList<String> getMimeTypeNames(Set<MimeType> mimeTypes) {
        ArrayList<String> names = new ArrayList<>();
        for (MimeType mimeType : mimeTypes) {
            names.add(mimeType.mimeTypeName);
        }
        return names;
    }

    /**
     * A null string gives false. Any string starting with "image" counts, whether or not it is
     * listed here.
     */
    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Returns the mime string rather than the constant name.
     */
    @Override
    public String toString() {
        return mimeTypeName;
    }
}
