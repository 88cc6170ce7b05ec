package app.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileUtils {

    /**
     * Cuts the largest centred part with the ratio widthRatio:heightRatio out of the bitmap,
     * turned by degrees. Returns a new bitmap; the source is left as it is.
     */
    public static Bitmap cropToRatio(Bitmap bitmap, int widthRatio, int heightRatio, int degrees) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        // Full width is tried first. For example, 1000×800 at 1:1 asks for 1000 high, which is too
        // tall, so the crop falls back to 800×800.
        int cropHeight = width * heightRatio / widthRatio;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * widthRatio / heightRatio;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The offsets centre the crop. For the 800×800 cut of 1000×800 they are 100 and 0.
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight, matrix, true);
    }

    /**
     * Writes the bitmap to path as JPEG.
     */
    public static String saveBitmap(String path, Bitmap bitmap) {
        return saveBitmap(path, bitmap, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Writes the bitmap to path in the given format, creating the folder when needed. Returns
     * path, or null when the file could not be written.
     */
    public static String saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format) {
        File file = new File(path);
        File dir = file.getParentFile();
        // Missing folders are made first. If the file still cannot be opened, the stream throws an
        // IOException and null is returned.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100, which PNG ignores. A false result from compress also yields null.
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
            out.flush();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
