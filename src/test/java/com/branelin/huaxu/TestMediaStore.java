package com.branelin.huaxu;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The device's media store for tests: Robolectric has none, so install() registers a provider under
 * MediaStore's authority whose files table (the columns the app's pickers read) is an SQLite table;
 * queries run the app's selection and order as written, and a row's content uri opens its file.
 * addImage() and addVideo() record a file on the device as a row of the table.
 */
public final class TestMediaStore {

    private TestMediaStore() {
    }

    public static void install() {
        // Queries the app makes on any MediaStore uri go to Provider through the content resolver.
        Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
    }

    /** Records an image file already on the device in the album (bucket) of that name. */
    public static void addImage(File file, String album, int width, int height, long modifiedSeconds) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // Only a ".png" name is recorded as PNG; any other name, ".jpg" or not, is recorded as
        // JPEG.
        row.put(MediaStore.MediaColumns.MIME_TYPE, file.getName().endsWith(".png") ? "image/png" : "image/jpeg");
        row.put(MediaStore.MediaColumns.WIDTH, width);
        row.put(MediaStore.MediaColumns.HEIGHT, height);
        // File.length() gives 0 for a missing file, so the file should exist before it is
        // recorded.
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        // Seconds, not milliseconds, as the media store keeps them.
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, modifiedSeconds);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // The bucket id is the album name's String hash, so rows with the same album name share a
        // bucket.
        row.put(MediaStore.Files.FileColumns.BUCKET_ID, album.hashCode());
        row.put(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, album);
        // The uri's volume does not matter, since every row goes into the one files table.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
    }

    /** Records an MP4 file already on the device in the album (bucket) of that name. */
    public static void addVideo(File file, String album, int width, int height, long durationMs, long modifiedSeconds) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        row.put(MediaStore.MediaColumns.WIDTH, width);
        row.put(MediaStore.MediaColumns.HEIGHT, height);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, modifiedSeconds);
        // Milliseconds, unlike date_modified.
        row.put(MediaStore.MediaColumns.DURATION, durationMs);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        row.put(MediaStore.Files.FileColumns.BUCKET_ID, album.hashCode());
        row.put(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, album);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
    }

    public static class Provider extends ContentProvider {

        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // An in-memory database, so rows last only as long as this provider instance.
            db = SQLiteDatabase.create(null);
            // The columns carry MediaStore's names, so the app's projection, selection and order
            // run as written; asking for a column not listed here fails the query.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
                    + " width INTEGER, height INTEGER, _size INTEGER, date_modified INTEGER, datetaken INTEGER,"
                    + " duration INTEGER, latitude REAL, longitude REAL, media_type INTEGER, bucket_id INTEGER,"
                    + " bucket_display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The uri is not looked at: images, video and files uris all query this one table, so
            // only the app's selection on media_type separates them.
            return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Answers the given uri plus the new row id; a failed insert gives the id -1.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        /** Opens the file of a row by its content uri (".../media/<id>"), as the media store does. */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The row id is the uri's last segment, as insert appends it.
            try (Cursor row = db.query("files", new String[]{"_data"}, "_id=?",
                    new String[]{uri.getLastPathSegment()}, null, null, null)) {
                // A row id with no row gives FileNotFoundException.
                if (!row.moveToFirst()) throw new FileNotFoundException(uri.toString());
                // Always opened read-only, whatever mode is asked.
                return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is given for any uri.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Rows are never removed or changed; both answer 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
