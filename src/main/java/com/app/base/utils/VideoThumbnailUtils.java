package com.app.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import app.media.ScreenUtil;
import app.media.TriConsumer;

import java.io.IOException;

/**
 * Sizes of the trim timeline and the frames shown on it. The timeline is the screen width less a
 * padding on each side, and ten thumbnails fill it.
 */
public class VideoThumbnailUtils {
    public static final int LEFT_PADDING = ScreenUtil.dpToPx(35);
    /**
     * Fixed when the class loads. A 1080 px screen at density 3 gives 1080 - 210 = 870 px, so
     * THUMB_WIDTH is 87.
     */
    public static final int TIMELINE_WIDTH = ScreenUtil.getScreenWidth() - 2 * LEFT_PADDING;
    /**
     * Width of one thumbnail: scrolled pixels divided by it give scrolled thumbnails.
     */
    public static final int THUMB_WIDTH = TIMELINE_WIDTH / 10;

    /**
     * Decodes count frames evenly spread over startMs..endMs on a background job (id ""), and hands
     * each to callback with its index and the count, on that background thread.
     */
    public static void extract(Context context, String path, int count, long startMs, long endMs,
                               TriConsumer<Bitmap, Integer, Integer> callback) {
        // Every call uses the same id, so clearing it cancels all extractions.
        MediaCache.execute("", () -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // Integer division: 0 to 10000 ms over 10 frames gives 1000 ms steps, so frames
                // fall at 0 to 9000 ms and endMs itself is never taken. A count of 0 throws
                // ArithmeticException.
                long interval = (endMs - startMs) / count;
                for (int i = 0; i < count; i++) {
                    // Cleared jobs are interrupted and stop between frames
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    // getFrameAtTime takes microseconds.
                    long timeUs = (startMs + interval * i) * 1000;
                    // The nearest key frame is fast to get, but may not be at the exact time.
                    Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    Bitmap thumb = null;
                    if (frame != null) {
                        // The height keeps the frame's aspect ratio: 1920x1080 at width 87 gives
                        // 87 * 1080 / 1920 = 48.
                        thumb = Bitmap.createScaledBitmap(frame, THUMB_WIDTH, THUMB_WIDTH * frame.getHeight() / frame.getWidth(), false);
                    }
                    // A frame that could not be decoded is passed as null, so the callback still
                    // sees every index.
                    callback.accept(thumb, i, count);
                }
            } finally {
                try {
                    // Runs after an early break or an exception too.
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
