/*
 * Loads the media rows of one album, or of every album, from the media store on a new thread and
 * hands them to a listener through a main-looper Handler. query builds a selection of image or
 * video rows with a positive size and a MIME type from mimeTypes, and adds a bucket filter unless
 * the album id is "-1". It sorts by modification time, newest first, and turns each row into an
 * ImageItem through readItem. Without preload the whole list goes out in one call; with preload
 * the first 40 items go out flagged true, then batches of up to 200 flagged false. The setters
 * must be called before loadMediaItems.
 */
package com.branelin.huaxu.imagePicker.data;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import app.common.core.picker.bean.ImageItem;
import app.common.core.picker.bean.ImageSet;
import app.lib.core.image.model.MimeType;
import app.lib.core.image.util.MediaUris;
import app.media.MediaUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * Queries the media of one album (or of all albums for id "-1") off the main thread, newest first,
 * each photo with its place, and delivers them on the main thread. With preload the first page
 * comes alone and the rest follows in pages that are appended.
 */
public class MediaItemsDataSource {
    /**
     * With preload, the first delivery is cut at this many items so the grid can show something
     * early; each later delivery is cut at PAGE_SIZE.
     */
    private static final int PRELOAD_SIZE = 40;
    private static final int PAGE_SIZE = 200;

    /**
     * Column order does not matter here: readItem looks each column up by name.
     */
    private static final String[] projection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Images.ImageColumns.LATITUDE,
            MediaStore.Images.ImageColumns.LONGITUDE
    };

    private final Context context;
    private final ImageSet set;
    private Set<MimeType> mimeTypes = MimeType.all();
    private boolean preload;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread query
     * runs on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MediaItemsDataSource(Context context, ImageSet set) {
        // The application context outlives any screen, so the background query keeps no activity
        // alive.
        this.context = context.getApplicationContext();
        this.set = set;
    }

    public static MediaItemsDataSource create(Context context, ImageSet set) {
        return new MediaItemsDataSource(context, set);
    }

    public MediaItemsDataSource setMimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public MediaItemsDataSource setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }

    public void loadMediaItems(OnMediaItemsLoadedListener listener) {
        // Each call starts its own thread; two calls run two queries, and each delivers to its own
        // listener.
        new Thread(() -> query(listener)).start();
    }

    private void query(OnMediaItemsLoadedListener listener) {
        ArrayList<String> mimeTypeNames = MimeType.getMimeTypeNames(mimeTypes);
        ArrayList<String> args = new ArrayList<>(mimeTypeNames);
        StringBuilder selection = new StringBuilder();
        // The selection keeps image or video rows with a size above zero and a MIME type in the
        // list. Each name gets one "?" placeholder, so the names go in as arguments, not SQL text.
        selection.append("(").append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=").append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                .append(" OR ").append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=").append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
                .append(") AND ").append(MediaStore.MediaColumns.SIZE).append(">0 AND ").append(MediaStore.MediaColumns.MIME_TYPE).append(" IN (");
        // For three names this appends "?,?,?".
        for (int i = 0; i < mimeTypeNames.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(")");
        // A null set, a null id or the id "-1" means all albums, so no bucket clause is added. The
        // bucket id is added after the MIME names, so its "?" lines up with the last argument.
        if (set != null && set.id != null && !"-1".equals(set.id)) {
            selection.append(" AND ").append(MediaStore.Files.FileColumns.BUCKET_ID).append("=?");
            args.add(set.id);
        }

        ArrayList<ImageItem> page = new ArrayList<>();
        // Stays true until a batch has been delivered, and is passed to the listener as
        // isReInsert.
        boolean first = true;
        Cursor cursor = context.getContentResolver().query(MediaUris.CONTENT_URI, projection, selection.toString(),
                args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                page.add(readItem(context, cursor));
                // Without preload nothing is delivered inside the loop. With preload and 450 rows,
                // 40 go out at row 40 (true), 200 at row 240 and 200 at row 440 (false), and the
                // last 10 after the loop (false).
                if (preload && page.size() >= (first ? PRELOAD_SIZE : PAGE_SIZE)) {
                    deliver(listener, page, first);
                    // A new list is needed because the delivered one is handed to the main thread
                    // and read there later.
                    page = new ArrayList<>();
                    first = false;
                }
            }
            cursor.close();
        }
        // If first is still true, nothing was delivered yet, so the listener gets one call even
        // for a null or empty cursor: an empty list flagged true. An empty trailing page after a
        // full batch is not sent.
        if (first || page.size() > 0) {
            deliver(listener, page, first);
        }
    }

    /**
     * isReInsert is true only for the first delivery of a query.
     */
    private void deliver(OnMediaItemsLoadedListener listener, ArrayList<ImageItem> items, boolean isReInsert) {
        mainHandler.post(() -> listener.onMediaItemsLoaded(items, isReInsert));
    }

    private static ImageItem readItem(Context context, Cursor cursor) {
        ImageItem item = new ImageItem();
        item.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
        item.path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        item.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
        item.width = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH));
        item.height = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT));
        item.size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        // DATE_TAKEN is in milliseconds; when it is 0 the time falls back to DATE_MODIFIED scaled
        // up, so 1,000 s becomes 1,000,000 ms.
        long taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
        // date_modified is in seconds
        item.time = taken > 0 ? taken : cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)) * 1000;
        item.latitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE));
        item.longitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE));
        // Since API 29 the media store leaves these columns empty; a photo's place is in its EXIF
        if (!item.isVideo() && item.latitude == 0 && item.longitude == 0) {
            double[] gps = MediaUtil.readGpsFromUri(context, item.getUri());
            if (gps != null) {
                item.latitude = gps[0];
                item.longitude = gps[1];
            }
        }
        if (item.isVideo()) {
            item.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
            // Counts whole seconds, shown as minutes and seconds: 125,400 ms gives "02:05".
            // Minutes are not wrapped into hours, so 3,725 s gives "62:05".
            long seconds = item.duration / 1000;
            item.durationFormat = String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
        }
        return item;
    }

    /**
     * Called on the main thread; isReInsert is true for the first, or only, list of a load.
     */
    public interface OnMediaItemsLoadedListener {
        void onMediaItemsLoaded(ArrayList<ImageItem> items, boolean isReInsert);
    }
}
