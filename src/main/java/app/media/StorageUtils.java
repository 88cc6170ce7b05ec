package app.media;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the app under external storage, named by a path relative to its root such as
 * "/RenJianHuaXu/image/compress/".
 */
public class StorageUtils {

    /**
     * Returns the absolute folder path, ending with the same separator as the argument, and
     * creates the folder when it is missing.
     */
    public static String getStoragePath(String relativePath) {
        // relativePath is appended as is, so it must start with a separator.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + relativePath;
        File dir = new File(path);
        if (!dir.exists()) {
            // The path is returned whether or not mkdirs succeeds.
            dir.mkdirs();
        }
        return path;
    }

    /**
     * Deletes the folder and everything in it.
     */
    public static void deleteDir(String relativePath) {
        deleteFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + relativePath));
    }

    private static void deleteFile(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion. Children
        // go first because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
