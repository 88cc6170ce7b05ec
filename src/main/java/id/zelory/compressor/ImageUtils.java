package id.zelory.compressor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理，主要是压缩和读取
 */

public class ImageUtils {

    /**
     * Static helpers only; never instantiated.
     */
    private ImageUtils(){

    }

    /**
     * 根据需要，计算该要的压缩值
     * @param options 图片选项
     * @param reqWidth 需要的宽度
     * @param reqHeight 需要的高度
     * @return 压缩值
     */
    private static int  calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Returns 1, meaning no downsampling, when the image already fits inside both bounds.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                // Example: 4000x3000 with a 612x816 bound gives half sizes 2000x1500; at 2 the
                // height check fails (750 < 816), so the result is 2 and decoding gives 2000x1500.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    // Invoked on a background thread.
    public static File saveBitmap(File imageFile, int maxWidth, int maxHeight,
                                  Bitmap.CompressFormat compressFormat, int quality, String destinationPath) throws IOException {
        // Create the parent directory
        File file = new File(destinationPath);
        File parent = file.getParentFile();
        if (!parent.exists()) {
            // FileOutputStream cannot create missing directories, so the parent is created before
            // the stream is opened.
            parent.mkdirs();
        }

        // Commit the bitmap to a file.
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destinationPath);
            decodeSampledBitmap(imageFile, maxWidth, maxHeight).compress(compressFormat, quality, fileOutputStream);
        } finally {
            if (fileOutputStream != null) {
                // Runs even when decoding or compressing throws, so the stream is always closed.
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }
        return new File(destinationPath);
    }

    // Invoked on a background thread.
    public static Bitmap decodeSampledBitmap(File imageFile, int maxWidth, int maxHeight) throws IOException {
        // First decode with inJustDecodeBounds=true to check dimensions
        // 得到图片的宽和高，并不把图片加载到内存中
        BitmapFactory.Options options = new BitmapFactory.Options();
        //只解码出outWidth, outHeight
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        //calc this sampleSize
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        //decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap=BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not a decodable image: " + imageFile);
        }

        ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
        int orientation=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED);

        Matrix matrix=new Matrix();
        // Only the three pure rotations are handled; mirrored or transposed orientations keep an
        // identity matrix.
        if (orientation==ExifInterface.ORIENTATION_ROTATE_90){
            matrix.postRotate(90);
        }
        else if (orientation==ExifInterface.ORIENTATION_ROTATE_180){
            matrix.postRotate(180);
        }
        else if (orientation==ExifInterface.ORIENTATION_ROTATE_270){
            matrix.postRotate(270);
        }
        //create new bitmap
        return  Bitmap.createBitmap( bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
    }
}
