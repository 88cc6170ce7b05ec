// Stand-in for CameraX's androidx.camera.core.ImageCaptureException (no usable CameraX is served).
package androidx.camera.core;

/** Why taking a picture failed: one of the ImageCapture.ERROR_* codes. */
public class ImageCaptureException extends Exception {
    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }

    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
