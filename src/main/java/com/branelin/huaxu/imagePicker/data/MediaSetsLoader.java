/*
 * Groups the device's images and videos into album rows for a picker, with one row per storage
 * bucket and a leading row that covers everything. `create` turns the wanted MIME types into a
 * query selection, and the loader's query returns matching files newest-first. `loadInBackground`
 * then walks that cursor twice: once to count files per bucket, and once to emit a single row per
 * bucket whose cover is its newest file. The per-bucket rows are merged behind the all-media row.
 */
package com.branelin.huaxu.imagePicker.data;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.LongSparseArray;

import androidx.loader.content.CursorLoader;

import app.lib.core.image.model.MimeType;
import app.lib.core.image.util.MediaUris;

import com.branelin.huaxu.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MediaSetsLoader extends CursorLoader {

    private boolean loadImage;
    private boolean loadVideo;

    /**
     * Schema of the cursor this loader hands out; "uri" (cover content URI) and "count" (files in
     * the bucket) are filled in by loadInBackground, not read from the media store.
     */
    private static final String[] columns = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            "uri",
            "count"
    };

    /**
     * MIME_TYPE is queried only so buildUri can pick the image or video collection for each row.
     */
    private static final String[] queryColumns = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE
    };

    /**
     * Builds the WHERE clause with one "mime_type =?" term per wanted type and binds each type as
     * an argument in iteration order, so the placeholders and selectionArgs stay aligned.
     */
    public static CursorLoader create(Context context, Set<MimeType> mimeTypeSet, boolean isLoadVideo,
                                      boolean isLoadImage) {
        String selection;
        ArrayList<String> mimeTypeNames = MimeType.getMimeTypeNames(mimeTypeSet);
        String[] selectionArgs = new String[mimeTypeNames.size()];

        Iterator<String> mimeType = mimeTypeNames.iterator();
        String selectionOr = "";
        int i = 0;
        while (mimeType.hasNext()) {
            selectionArgs[i] = mimeType.next();
            // Each pass prepends a term, so two types give "mime_type =? OR mime_type =? OR "
            // before the trailing " OR " is cut.
            selectionOr = String.format("%s =? OR %s", MediaStore.Files.FileColumns.MIME_TYPE, selectionOr);
            i++;
        }

        // Strips exactly the four characters of the last " OR ", leaving "mime_type =? OR
        // mime_type =?" in the two-type example.
        if (selectionOr.endsWith(" OR ")) {
            selectionOr = selectionOr.substring(0, selectionOr.length() - 4);
        }

        // Keeps only image or video rows with a non-zero size, then applies the MIME-type
        // alternatives in parentheses so the OR terms don't bind looser than the ANDs.
        selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + ")"
                + " AND " + MediaStore.MediaColumns.SIZE + ">0" + " AND (" + selectionOr + ")";
        return new MediaSetsLoader(context, selection, selectionArgs, isLoadVideo, isLoadImage);
    }

    /**
     * Reads the row at the cursor's current position, so the cursor must already be moved to a
     * valid row. Image and video types map to their own external collections, and any other type
     * falls back to MediaUris.CONTENT_URI.
     */
    private static Uri buildUri(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
        Uri contentUri = MediaUris.CONTENT_URI;
        if (MimeType.isImage(mimeType)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MimeType.isVideo(mimeType)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        return ContentUris.withAppendedId(contentUri, id);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor data = super.loadInBackground();
        MatrixCursor allAlbum = new MatrixCursor(columns);
        // First pass: counts rows per bucket id, e.g. buckets A, A, B give A=2, B=1.
        LongSparseArray<Long> mapBucketIdCount = new LongSparseArray<>();
        if (data != null) {
            while (data.moveToNext()) {
                long bucketId = data.getLong(data.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                Long count = mapBucketIdCount.get(bucketId);
                if (count != null) {
                    mapBucketIdCount.put(bucketId, count + 1);
                } else {
                    mapBucketIdCount.put(bucketId, 1L);
                }

            }
        }
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        Uri firstUri = null;
        int allCount = 0;
        // The query is sorted newest-first, so the first row's URI becomes the all-media cover,
        // and each bucket's first-seen row is its newest file.
        if (data != null && data.moveToFirst()) {
            firstUri = buildUri(data);
            Set<Long> hasBucketId = new HashSet<>();
            do {
                long bucketId = data.getLong(data.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                // In a do-while, continue still runs the moveToNext() condition, so later rows of
                // an already emitted bucket are skipped without stopping the loop.
                if (hasBucketId.contains(bucketId)) {
                    continue;
                }

                long id = data.getLong(data.getColumnIndex(MediaStore.MediaColumns._ID));
                String bucketDisplayName = data.getString(data.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                Uri uri = buildUri(data);
                long count = mapBucketIdCount.get(bucketId);
                matrixCursor.addRow(new String[]{Long.toString(id), Long.toString(bucketId), bucketDisplayName, uri.toString(), String.valueOf(count)});
                hasBucketId.add(bucketId);
                // Sums the per-bucket counts once per bucket, which equals the total row count;
                // with A=2 and B=1 the all-media row shows 3.
                allCount = (int) (allCount + count);
            } while (data.moveToNext());
        }
        // Only the matrix rows are handed on, so the query's own cursor is closed here.
        if (data != null) {
            data.close();
        }

        // Synthetic all-media row with id and bucket id "-1". Its label is "all" when both kinds
        // are loaded, otherwise image or video, and empty if neither flag is set. Its cover is
        // null when the query returned no rows.
        allAlbum.addRow(new String[]{"-1", "-1", loadImage && loadVideo ? getContext().getString(R.string.all) : loadImage ? getContext().getString(R.string.image) : (loadVideo ? getContext().getString(R.string.video) : ""), firstUri == null ? null : firstUri.toString(), String.valueOf(allCount)});
        // The all-media row comes first, followed by the bucket rows in order of each bucket's
        // newest file.
        return new MergeCursor(new Cursor[]{allAlbum, matrixCursor});
    }

    @Override
    public void onContentChanged() {
        // 忽略内容变化，不自动重新加载
    }

    private MediaSetsLoader(Context context, String selection, String[] selectionArgs, boolean isLoadVideo, boolean isLoadImage) {
        // Queries MediaUris.CONTENT_URI sorted by DATE_MODIFIED descending; loadInBackground
        // depends on this order to choose the covers.
        super(context, MediaUris.CONTENT_URI, queryColumns, selection, selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        loadVideo = isLoadVideo;
        loadImage = isLoadImage;
    }
}
