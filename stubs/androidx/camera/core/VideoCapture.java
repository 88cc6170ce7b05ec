// Stand-in for CameraX's androidx.camera.core.VideoCapture (no usable CameraX is served).
package androidx.camera.core;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

/**
 * Records video between startRecording and stopRecording. The stand-in camera has no sensor or
 * encoder: the file it writes is a small MP4 box sequence (an "ftyp" box and a "free" box that
 * records lens, target resolution, rotation and duration) without media tracks. Unbinding the use case
 * stops a recording.
 */
public class VideoCapture extends UseCase {
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_INVALID_CAMERA = 5;

    private final Size targetResolution;
    private FileOutputStream recording;
    private File recordingFile;
    private Executor recordingExecutor;
    private OnVideoSavedCallback recordingCallback;
    private long recordingStart;
    private int recordingLens;

    private VideoCapture(Size targetResolution) {
        this.targetResolution = targetResolution;
    }

    public void startRecording(OutputFileOptions outputFileOptions, Executor executor, OnVideoSavedCallback callback) {
        Camera camera = getCamera();
        if (camera == null) {
            executor.execute(() -> callback.onError(ERROR_INVALID_CAMERA, "Not bound to a Camera", null));
            return;
        }
        // A second start during a recording is dropped without ever calling its callback, unlike
        // CameraX, which reports ERROR_RECORDING_IN_PROGRESS to that callback.
        if (recording != null) return;
        try {
            recording = new FileOutputStream(outputFileOptions.file);
        } catch (IOException e) {
            executor.execute(() -> callback.onError(ERROR_FILE_IO, "Cannot open " + outputFileOptions.file, e));
            return;
        }
        recordingFile = outputFileOptions.file;
        recordingExecutor = executor;
        recordingCallback = callback;
        recordingStart = SystemClock.elapsedRealtime();
        recordingLens = camera.getLensFacing();
    }

    /** Finishes the file and tells the callback given to startRecording. */
    public void stopRecording() {
        if (recording == null) return;
        FileOutputStream out = recording;
        File file = recordingFile;
        Executor executor = recordingExecutor;
        OnVideoSavedCallback callback = recordingCallback;
        recording = null;
        long duration = SystemClock.elapsedRealtime() - recordingStart;
        String info = "lens=" + (recordingLens == CameraSelector.LENS_FACING_BACK ? "back" : "front")
                + " size=" + targetResolution.getWidth() + "x" + targetResolution.getHeight()
                + " rotation=" + targetRotation * 90 + " duration=" + duration + "ms";
        byte[] infoBytes = info.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer boxes = ByteBuffer.allocate(24 + 8 + infoBytes.length);
        boxes.putInt(24).put("ftyp".getBytes(StandardCharsets.US_ASCII)).put("isom".getBytes(StandardCharsets.US_ASCII))
                .putInt(0x200).put("isom".getBytes(StandardCharsets.US_ASCII)).put("mp42".getBytes(StandardCharsets.US_ASCII));
        boxes.putInt(8 + infoBytes.length).put("free".getBytes(StandardCharsets.US_ASCII)).put(infoBytes);
        // The file is finished and the callback is queued before stopRecording returns, unlike
        // CameraX, which stops the encoders and saves the video in the background.
        try {
            out.write(boxes.array());
            out.close();
        } catch (IOException e) {
            executor.execute(() -> callback.onError(ERROR_FILE_IO, "Cannot write " + file, e));
            return;
        }
        OutputFileResults results = new OutputFileResults(Uri.fromFile(file));
        executor.execute(() -> callback.onVideoSaved(results));
    }

    @Override
    public void onUnbind() {
        stopRecording();
        super.onUnbind();
    }

    public static class Builder {
        private Size targetResolution = new Size(1080, 1440);

        public Builder setTargetResolution(Size resolution) {
            targetResolution = resolution;
            return this;
        }

        public VideoCapture build() {
            return new VideoCapture(targetResolution);
        }
    }

    /** Where a video goes. */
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

    /** Where the video was saved. */
    public static class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public interface OnVideoSavedCallback {
        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
    }
}
