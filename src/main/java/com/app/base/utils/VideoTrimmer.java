package com.app.base.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Cuts a time range out of an mp4 by copying its samples into a new mp4, without re-encoding. The
 * cut starts at the key frame at or before the start, so it may begin slightly early.
 */
public class VideoTrimmer {
    /**
     * Floor for the sample buffer; raised below to the largest KEY_MAX_INPUT_SIZE of any copied
     * track, so every sample fits.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TrimCallback listener;

    public void setListener(TrimCallback listener) {
        this.listener = listener;
    }

    /**
     * Opens the source and the target here, so a file that cannot be opened throws at once; the
     * copy runs on its own thread, and the listener hears of it on the main thread.
     *
     * @param startMs   start of the range in the source, milliseconds
     * @param endMs     end of the range in the source, milliseconds
     * @param keepVideo copy the video track
     * @param keepAudio copy the audio track
     */
    public void trim(String srcPath, String dstPath, long startMs, long endMs, boolean keepVideo, boolean keepAudio) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(srcPath);
        // The target's folders must exist before the muxer opens the file.
        new File(dstPath).getParentFile().mkdirs();
        MediaMuxer muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        int trackCount = extractor.getTrackCount();
        // Maps each source track to its muxer track; -1 for tracks not copied. Only selected
        // tracks give samples, so -1 is never written to.
        int[] muxerTracks = new int[trackCount];
        int bufferSize = DEFAULT_BUFFER_SIZE;
        for (int i = 0; i < trackCount; i++) {
            muxerTracks[i] = -1;
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            boolean video = mime != null && mime.startsWith("video/");
            boolean audio = mime != null && mime.startsWith("audio/");
            if ((video && keepVideo) || (audio && keepAudio)) {
                extractor.selectTrack(i);
                muxerTracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
        }

        // The rotation is kept, so a portrait video stays portrait
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(srcPath);
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        retriever.release();
        if (rotation != null) {
            // The hint has to be set before muxer.start(), which runs later on the copy thread.
            muxer.setOrientationHint(Integer.parseInt(rotation));
        }

        final int size = bufferSize;
        // Milliseconds become microseconds for the extractor: 1500 ms is 1,500,000 µs.
        new Thread(() -> copy(extractor, muxer, muxerTracks, size, startMs * 1000, endMs * 1000)).start();
    }

    private void copy(MediaExtractor extractor, MediaMuxer muxer, int[] muxerTracks, int bufferSize, long startUs, long endUs) {
        try {
            // Lands on the key frame at or before startUs, so the first samples may lie before the
            // range.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstTimeUs = -1;
            int lastProgress = -1;
            boolean cancelled = false;
            while (true) {
                // Interrupting the copy thread ends the copy; the muxer is still stopped, so the
                // samples written so far form a finished file.
                if (Thread.currentThread().isInterrupted()) {
                    cancelled = true;
                    break;
                }
                int track = extractor.getSampleTrackIndex();
                long timeUs = extractor.getSampleTime();
                // The first sample past endUs ends the copy for every track.
                if (track < 0 || timeUs > endUs) {
                    break;
                }
                // Output times start at 0 from the first sample read: with a key frame at 9.8 s,
                // output 0 is source 9.8 s.
                if (firstTimeUs < 0) {
                    firstTimeUs = timeUs;
                }
                // Samples before the first one copied would get a negative time
                if (timeUs >= firstTimeUs) {
                    info.offset = 0;
                    info.size = extractor.readSampleData(buffer, 0);
                    info.presentationTimeUs = timeUs - firstTimeUs;
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    if (info.size > 0) {
                        muxer.writeSampleData(muxerTracks[track], buffer, info);
                    }
                    // Start 10 s, end 20 s, sample at 15 s gives 50. Samples before startUs give
                    // 0, and an empty range gives 100.
                    int progress = endUs > startUs ? (int) (Math.max(0, timeUs - startUs) * 100 / (endUs - startUs)) : 100;
                    // Posts only when the percent changes, so the main thread gets few posts.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final int p = Math.min(progress, 100);
                        mainHandler.post(() -> {
                            listener.onTimeChanged(timeUs);
                            listener.onProgress(p);
                        });
                    }
                }
                extractor.advance();
            }
            // Stopping writes the file; release in finally runs on every path, errors included.
            muxer.stop();
            if (cancelled) {
                mainHandler.post(listener::onCancel);
            } else {
                mainHandler.post(() -> {
                    listener.onProgress(100);
                    listener.onSuccess();
                });
            }
        } catch (RuntimeException e) {
            mainHandler.post(() -> listener.onError(e));
        } finally {
            muxer.release();
            extractor.release();
        }
    }

    public interface TrimCallback {
        void onCancel();

        void onSuccess();

        void onError(Exception exception);

        /**
         * @param progress percent of the range copied
         */
        void onProgress(int progress);

        /**
         * @param currentTimeUs source time of the sample just copied
         */
        void onTimeChanged(long currentTimeUs);
    }
}
