// Stand-in for CameraX's androidx.camera.core.ImageCapture (no usable CameraX is served).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Takes pictures. The stand-in camera has no sensor: a picture is a plain JPEG in the target
 * aspect ratio (portrait unless the target rotation is 90 or 270), 640 pixels on its long side,
 * grey-blue from the back camera and brown from the front one, lighter when the flash is on.
 */
public class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    private static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_INVALID_CAMERA = 4;

    private final int targetAspectRatio;
    private final int captureMode;
    private int flashMode = FLASH_MODE_OFF;

    private ImageCapture(int targetAspectRatio, int captureMode) {
        this.targetAspectRatio = targetAspectRatio;
        this.captureMode = captureMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    /** Writes the picture to the options' file, then tells the callback on the executor. */
    public void takePicture(OutputFileOptions outputFileOptions, Executor executor, OnImageSavedCallback callback) {
        Camera camera = getCamera();
        if (camera == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_INVALID_CAMERA,
                    "Not bound to a valid Camera", null)));
            return;
        }
        int longSide = 640;
        int shortSide = targetAspectRatio == AspectRatio.RATIO_16_9 ? 360 : 480;
        int width = isLandscape() ? longSide : shortSide;
        int height = isLandscape() ? shortSide : longSide;
        // FLASH_MODE_AUTO gives the same unlit picture as FLASH_MODE_OFF in this stub, while
        // CameraX in auto mode fires the flash when the scene is dark.
        boolean flash = flashMode == FLASH_MODE_ON;
        int color;
        if (camera.getLensFacing() == CameraSelector.LENS_FACING_BACK) {
            color = flash ? 0xFF9FB4C0 : 0xFF607D8B;
        } else {
            color = flash ? 0xFFBCA59A : 0xFF8D6E63;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        int quality = captureMode == CAPTURE_MODE_MAXIMIZE_QUALITY ? 95 : 80;
        File file = outputFileOptions.file;
        // The file is written and the callback is queued on the calling thread before takePicture
        // returns, unlike CameraX, whose takePicture returns at once and captures and saves the
        // picture in the background.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_FILE_IO,
                    "Failed to write to " + file, e)));
            return;
        } finally {
            bitmap.recycle();
        }
        OutputFileResults results = new OutputFileResults(Uri.fromFile(file));
        executor.execute(() -> callback.onImageSaved(results));
    }

    public static class Builder {
        private int targetAspectRatio = AspectRatio.RATIO_4_3;
        private int captureMode = CAPTURE_MODE_MINIMIZE_LATENCY;

        public Builder setTargetAspectRatio(int aspectRatio) {
            targetAspectRatio = aspectRatio;
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(targetAspectRatio, captureMode);
        }
    }

    /** Where a picture goes. */
    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    /** Where the picture was saved. */
    public static class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }
}
