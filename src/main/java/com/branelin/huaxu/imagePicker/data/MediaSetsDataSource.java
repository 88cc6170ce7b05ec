/*
 * Lists the albums that hold the chosen media types. loadMediaSets works out whether the types
 * include images and videos, then builds a CursorLoader through MediaSetsLoader on the caller's
 * thread. It runs that loader on a new thread and maps each row to an ImageSet with id, name,
 * cover and count. The list goes to the listener through a main-looper Handler, one call per load,
 * and is empty when the cursor is null.
 */
package com.branelin.huaxu.imagePicker.data;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import app.common.core.picker.bean.ImageSet;
import app.lib.core.image.model.MimeType;

import java.util.ArrayList;
import java.util.Set;

/**
 * Runs MediaSetsLoader off the main thread and delivers its rows as albums on the main thread,
 * the "all" album first.
 */
public class MediaSetsDataSource {
    private final Context context;
    private Set<MimeType> mimeTypes = MimeType.all();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MediaSetsDataSource(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MediaSetsDataSource create(Context context) {
        return new MediaSetsDataSource(context);
    }

    public MediaSetsDataSource setMimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public void loadMediaSets(OnMediaSetsLoadedListener listener) {
        // Each flag turns on when any type in the set is of that kind; an empty set leaves both
        // false.
        boolean loadImage = false;
        boolean loadVideo = false;
        for (MimeType mimeType : mimeTypes) {
            loadImage |= MimeType.isImage(mimeType.toString());
            loadVideo |= MimeType.isVideo(mimeType.toString());
        }
        // Made on the calling thread: a loader needs a looper when it is created
        CursorLoader loader = MediaSetsLoader.create(context, mimeTypes, loadVideo, loadImage);
        new Thread(() -> {
            ArrayList<ImageSet> sets = new ArrayList<>();
            Cursor cursor = loader.loadInBackground();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ImageSet set = new ImageSet();
                    set.id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                    set.name = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
                    // "uri" and "count" are read by these names from the loader's cursor; they are
                    // not media store column constants.
                    set.coverPath = cursor.getString(cursor.getColumnIndex("uri"));
                    set.count = cursor.getInt(cursor.getColumnIndex("count"));
                    sets.add(set);
                }
                cursor.close();
            }
            // Posted even when the cursor is null or empty, so the listener gets an empty list
            // rather than no call.
            mainHandler.post(() -> listener.onMediaSetsLoaded(sets));
        }).start();
    }

    public interface OnMediaSetsLoadedListener {
        void onMediaSetsLoaded(ArrayList<ImageSet> sets);
    }
}
