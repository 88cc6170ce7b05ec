/*
 * Extends VideoView so that, whenever a source is set by path or by URI, it records the video's
 * width and height read from the file's metadata. Measurement is left to VideoView.
 */
package com.branelin.huaxu.imagePicker.ui;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.io.IOException;

public class ZVideoView extends VideoView {

    private int defaultWidth = 480;
    private int defaultHeight = 480;
    /**
     * Start at 1 and keep their last parsed values when metadata is missing or not numeric.
     */
    private int videoWidth = 1;
    private int videoHeight = 1;

    public ZVideoView(Context context) {
        super(context);
    }

    public ZVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setVideoPath(String path) {
        // Width and height are read as stored in the file, with no rotation swap, unlike
        // loadVideoSize in VideoEditActivity.
        super.setVideoPath(path);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        String heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed parse leaves both fields at their earlier values.
        try {
            videoHeight = Integer.parseInt(heightStr);
            videoWidth = Integer.parseInt(widthStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // Metadata is read through the context's resolver, so file and content URIs both work.
        mmr.setDataSource(getContext(), uri);
        String heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            videoHeight = Integer.parseInt(heightStr);
            videoWidth = Integer.parseInt(widthStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
