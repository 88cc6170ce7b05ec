package app.lib.core.image.util;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * Content URIs of the shared media store.
 */
public class MediaUris {
    /**
     * The files table of the external volume, which holds images and videos together.
     */
    public static final Uri CONTENT_URI = MediaStore.Files.getContentUri("external");
}
