package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;

import io.reactivex.Flowable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * 进行图片压缩
 */

public class ImageCompressor {

    /**
     * Defaults give a 612x816 bound, encoded as JPEG at quality 80; each setter below replaces one
     * of these, and none checks its value.
     */
    private int maxWidth = 612;
    private int maxHeight = 816;

    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 80;
    private String destination;//压缩目录

    /**
     * 构造方法，设置压缩目录
     * @param context 上下文
     */
    public ImageCompressor(Context context){
        // Output goes to an "images" folder under the app cache directory, so the system may clear
        // compressed files.
        destination = context.getCacheDir().getPath() + File.separator + "images";
    }


    /**
     * compress
     * Do not call in main thread.
     *
     * @param imageFile the image file
     * @return the bitmap
     * @throws IOException
     */
    public Bitmap compressToBitmap(File imageFile) throws IOException {
        // Runs the decode on the calling thread; the result may still be larger than the max size,
        // because only power-of-two sampling and EXIF rotation are applied.
        return ImageUtils.decodeSampledBitmap(imageFile, maxWidth, maxHeight);
    }
    public Flowable<Bitmap> compressToBitmapAsync(final File imageFile) {
        // defer postpones the compression until subscription, so nothing is read at call time, and
        // an IOException becomes an error signal instead of being thrown.
        return  Flowable.defer(new Callable<Flowable<Bitmap>>() {
            @Override public Flowable<Bitmap> call() {
                try {
                    return Flowable.just(compressToBitmap(imageFile));
                } catch (IOException e) {
                    return Flowable.error(e);
                }
            }
        });
    }
    /**
     * Compress to file.
     * @param imageFile the image file
     * @return the file
     */
    public File compressToFile(File imageFile) throws IOException {
        // Reuses the source file name, so two sources with the same name overwrite each other in
        // the destination folder.
        return compressToFile(imageFile, imageFile.getName());
    }

    /**
     * Compress to file.
     * @param imageFile    the image file
     * @param compressedFileName the compressed file name
     * @return the file
     * @throws IOException
     */
    public File compressToFile(File imageFile, String compressedFileName) throws IOException {
        return ImageUtils.saveBitmap(imageFile, maxWidth, maxHeight, compressFormat, quality,
                destination + File.separator + compressedFileName);
    }
    public Flowable<File> compressToFileAsync(final File imageFile) {
        return compressToFileAsync(imageFile, imageFile.getName());
    }
    /**
     * Compress to file.
     * @param imageFile    the image file
     * @param compressedFileName the compressed file name
     * @return the file
     */
    public Flowable<File> compressToFileAsync(final File imageFile, final String compressedFileName) {
        return Flowable.defer(new Callable<Flowable<File>>() {
            @Override
            public Flowable<File> call() {
                try {
                    return Flowable.just(compressToFile(imageFile, compressedFileName));
                } catch (IOException e) {
                    return Flowable.error(e);
                }
            }
        });
    }

    /**
     * Sets max width.
     * @param maxWidth the max width
     * @return this compressor
     */
    public ImageCompressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    /**
     * Sets max height.
     * @param maxHeight the max height
     * @return this compressor
     */
    public ImageCompressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * Sets compress format.
     * @param compressFormat the compress format
     * @return this compressor
     */
    public ImageCompressor setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    /**
     * Sets quality.
     * @param quality the quality
     * @return this compressor
     */
    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /**
     * Sets destination.
     *
     * @param destination the destination
     * @return this compressor
     */
    public ImageCompressor setDestination(String destination) {
        this.destination = destination;
        return this;
    }
}
