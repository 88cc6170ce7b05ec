/*
 * Lets the user choose a window of at most 30 seconds from a video, preview it, attach a location,
 * and trim it into a new mp4 with a JPEG poster that is then handed to PublishActivity. onCreate
 * calls initView, which reads the "media" extra and sizes the VideoView, and then bindListeners,
 * which wires the clicks and starts reverse geocoding. When the player is prepared,
 * initAfterPrepared builds the range seek bar once and extracts thumbnails into the horizontal
 * strip. The selection is held in leftProgressPos and rightProgressPos as absolute milliseconds:
 * the seek bar values plus offset, and offset comes from how far the strip has been scrolled.
 * During playback a handler runnable polls the position while a ValueAnimator moves the position
 * icon, and reaching the right edge pauses and rewinds.
 */
package com.branelin.huaxu.imagePicker.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.utils.GpsUtils;
import app.media.LogUtils;
import com.app.base.utils.MediaCache;
import app.media.ScreenUtil;
import app.media.StorageUtils;
import com.app.base.utils.ThreadUtils;
import com.app.base.utils.VideoThumbnailUtils;
import com.app.base.utils.VideoTrimmer;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Location;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.databinding.ActivityVideoEditBinding;
import com.branelin.huaxu.imagePicker.adapter.SpacesItemDecoration2;
import com.branelin.huaxu.imagePicker.adapter.VideoTrimmerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoEditActivity extends AppCompatActivity {

    /**
     * Number of thumbnails that cover one 30-second window; longer videos get proportionally more,
     * which makes the strip scrollable.
     */
    public static final int DEFAULT_THUMB_COUNT = 10;
    /**
     * Longest selectable window, and the initial right edge when the video is longer than this.
     */
    public static final long MAX_TRIM_MILLIS = 30 * 1000;
    public static final int MAX_TRIM_SECONDS = 30;
    private ActivityVideoEditBinding binding;
    private Media media;
    private int duration = 0;
    private VideoTrimmerAdapter trimmerAdapter;
    /**
     * Pixel width that the seek bar's full window maps onto, used to derive pixelsPerMs.
     */
    private final int timelineWidth = VideoThumbnailUtils.TIMELINE_WIDTH;
    /**
     * Milliseconds of video scrolled past the start of the strip; added to seek bar values to get
     * absolute times.
     */
    private long offset = 0;
    private RangeSeekBarView rangeSeekBar;
    /**
     * Absolute start and end of the selection in milliseconds; these are the values passed to the
     * trimmer.
     */
    private long leftProgressPos, rightProgressPos;
    /**
     * Where the progress animation starts; reset to leftProgressPos on scroll, seek bar change or
     * reaching the end.
     */
    private long playPos = 0;
    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * progressRunnable may touch views.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    private final Runnable progressRunnable = this::updatePlaybackProgress;
    private int thumbsCount;
    /**
     * Set on every pause and cleared again on the next prepare.
     */
    private boolean restored = false;
    private final GeoCoder geoCoder = GeoCoder.newInstance();
    /**
     * scrollMsPerThumb is how many milliseconds one thumbnail width of scrolling shifts the
     * selection; pixelsPerMs maps window time to position icon pixels.
     */
    private float scrollMsPerThumb, pixelsPerMs;
    private ValueAnimator progressAnimator;
    /**
     * scrollX is the last scroll distance acted on; scrollThreshold is left at 0 here, so the
     * early return fires only when the distance is unchanged.
     */
    private int scrollX, scrollThreshold;
    private LoadingPopupView loadingDialog;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //滑动距离
            int scrollDistance = computeScrollDistance();
            if (Math.abs(scrollX - scrollDistance) < scrollThreshold) {
                return;
            }
            // The distance is -LEFT_PADDING when the first thumbnail sits at its leftmost
            // position, so offset returns to 0; this branch does not recompute the selection
            // positions.
            if (scrollDistance == -VideoThumbnailUtils.LEFT_PADDING) {
                offset = 0;
            } else {
                long totalPixels = VideoThumbnailUtils.LEFT_PADDING + scrollDistance;
                // Converts scrolled pixels to a time shift: the pixels over the thumbnail width give
                // the scrolled thumbnails, each worth scrollMsPerThumb.
                long scrollPos = (long) (scrollMsPerThumb * totalPixels / VideoThumbnailUtils.THUMB_WIDTH);
                // For a 90 s video thumbsCount is 30 and scrollMsPerThumb is 60000 / 20 = 3000, so
                // scrolling two thumbnail widths past the start gives an offset of 6000 ms.
                offset = scrollPos;

                // The seek bar thumbs stay where they are on screen while their absolute times
                // shift; with offset 6000 a selection of 0–30000 becomes 6000–36000.
                leftProgressPos = rangeSeekBar.getSelectedMinValue() + scrollPos;
                rightProgressPos = rangeSeekBar.getSelectedMaxValue() + scrollPos;
                LogUtils.d("onScrolled >>>> mLeftProgressPos = " + leftProgressPos);

                playPos = leftProgressPos;

                // Scrolling stops playback, its polling and animation, and hides the progress
                // indicator, because the running animation was computed for the old window.
                if (binding.videoView.isPlaying()) {
                    binding.videoView.pause();
                    stopProgressAnimation();
                    updatePlayButton(false);
                }
                binding.positionIcon.setVisibility(View.GONE);
                seekVideo(leftProgressPos);

                rangeSeekBar.setStartEndTime(leftProgressPos, rightProgressPos);
                rangeSeekBar.invalidate();
            }
            // Recorded in both branches, so the next callback compares against the distance just
            // handled.
            scrollX = scrollDistance;
        }
    };
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity is started; the contract returns null when no data comes back, and
     * onLocationResult ignores that.
     */
    public ActivityResultLauncher locationLauncher = registerForActivityResult(
            new ActivityLaunchContract(LocationFetchMapActivity.class),
            this::onLocationResult
    );

    private void onLocationResult(Location location) {
        if (location != null) {
            applyLocation(location);
        }
    }

    /**
     * The seek bar reports thumb values relative to the visible window; adding offset turns them
     * into absolute video times.
     */
    private final RangeSeekBarView.OnRangeSeekBarChangeListener seekListener = new RangeSeekBarView.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBarView rangeSeekBarView, long leftThumb, long rightThumb, int action, boolean isMin, RangeSeekBarView.Thumb pressedThumb) {
            LogUtils.d("-----minValue-----" + leftThumb);
            LogUtils.d("-----maxValue-----" + rightThumb);

            leftProgressPos = offset + leftThumb;
            playPos = leftProgressPos;
            rightProgressPos = offset + rightThumb;
            LogUtils.d("-----mLeftProgressPos-----" + leftProgressPos);
            LogUtils.d("-----mRightProgressPos-----" + rightProgressPos);
            // While dragging, the preview follows whichever thumb is pressed; on release it
            // returns to the start so that playback begins there. ACTION_DOWN does not seek.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    seekVideo(pressedThumb == RangeSeekBarView.Thumb.MIN ? leftProgressPos : rightProgressPos);
                    break;
                case MotionEvent.ACTION_UP:
                    seekVideo(leftProgressPos);
                    break;
            }
            rangeSeekBar.setStartEndTime(leftProgressPos, rightProgressPos);
        }
    };

    /**
     * Called on each animator frame; it writes the animated value into the left margin of the
     * params object captured when the animation started.
     */
    private void updateIndicatorMargin(FrameLayout.LayoutParams params, ValueAnimator a) {
        params.leftMargin = (int) a.getAnimatedValue();
        binding.positionIcon.setLayoutParams(params);
        LogUtils.d(String.valueOf(playPos));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Trims the selection into a timestamped mp4; on success it saves the first frame as a JPEG
     * poster, points media at both files and opens PublishActivity with a one-item list.
     */
    private void onCropClick(View v) {
        showLoading();
        String target = StorageUtils.getStoragePath("/RenJianHuaXu/video/trim/") + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".mp4";
        LogUtils.d("onScrolled >>>> mLeftProgressPos = " + leftProgressPos + "===" + rightProgressPos);
        VideoTrimmer tool = new VideoTrimmer();
        tool.setListener(new VideoTrimmer.TrimCallback() {
            @Override
            public void onCancel() {
                loadingDialog.delayDismiss(0L);
            }

            @Override
            public void onSuccess() {
                // Posted to the UI thread because this work dismisses the dialog, starts an
                // activity and finishes this one.
                runOnUiThread(() -> {
                    loadingDialog.delayDismiss(0L);
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(target);
                    Bitmap bitmap = mmr.getFrameAtTime(0L);
                    Bitmap finalBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                    try {
                        // Drops the four-character ".mp4" suffix and appends ".jpg", so clip.mp4
                        // gets the poster clip.jpg beside it.
                        String posterPath = target.substring(0, target.length() - 4) + ".jpg";
                        File crop = new File(posterPath);
                        if (!crop.exists()) {
                            crop.getParentFile().mkdirs();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(crop);
                        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        ArrayList<Media> medias = new ArrayList<>();
                        media.filePath = target;
                        media.poster = posterPath;
                        media.path = target;
                        media.type = 1;
                        medias.add(media);
                        Intent intent = new Intent(VideoEditActivity.this, PublishActivity.class);
                        intent.putExtra("medias", medias);
                        startActivity(intent);
                        finish();
                        mmr.release();
                    } catch (IOException e) {
                        LogUtils.d(e.getMessage());
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onError(Exception exception) {
                loadingDialog.delayDismiss(0L);
            }

            @Override
            public void onProgress(int progress) {
                loadingDialog.setTitle("裁剪中100%");
            }

            @Override
            public void onTimeChanged(long currentTimeUs) {
            }
        });
        try {
            // Times are passed in milliseconds; an IOException raised while starting the trim
            // closes the dialog here, and later failures arrive through onError.
            tool.trim(media.path, target, leftProgressPos, rightProgressPos, true, true);
        } catch (IOException e) {
            e.printStackTrace();
            loadingDialog.delayDismiss(0L);
        }
    }

    private void onPlayPauseClick(View view) {
        togglePlayPause();
    }

    /**
     * The range bar and thumbnails need the duration, which the player knows only once it is
     * prepared.
     */
    private void onVideoPrepared(MediaPlayer mp) {
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        initAfterPrepared();
    }

    /**
     * Playback running to the end of the file rewinds to the selection start and shows the play
     * button again.
     */
    private void onVideoCompletion(MediaPlayer mp) {
        resetPlayback();
    }

    private void onVideoViewClick(View view) {
        togglePlayPause();
    }

    private void onMatchClick(View view) {
        ImageMatchBottomDialog dialog = new ImageMatchBottomDialog();
        dialog.show(getSupportFragmentManager(), "image_match");
        dialog.setLocationListener(location -> applyLocation(location));
    }

    private void onPickLocationClick(View view) {
        locationLauncher.launch(null);
    }

    private void saveThumbnail(Bitmap bitmap, Integer index) {
        trimmerAdapter.setThumbnail(bitmap, index);
    }

    /**
     * A null bitmap is dropped and its placeholder stays; any other bitmap is handed to
     * saveThumbnail through ThreadUtils with no delay.
     */
    private void onThumbnailReady(Bitmap bitmap, Integer index, Integer total) {
        if (bitmap != null) {
            ThreadUtils.postDelayed("", () -> saveThumbnail(bitmap, index), 0);
        }
    }

    /**
     * Polling loop for playback: it reposts itself until the player reaches the right edge, then
     * stops the animation and lets pausePlayback rewind to the selection start.
     */
    private void updatePlaybackProgress() {
        long currentPos = binding.videoView.getCurrentPosition();
        LogUtils.d("currentPosition: " + currentPos);
        if (currentPos >= rightProgressPos) {
            playPos = leftProgressPos;
            stopProgressAnimation();
            pausePlayback();
        } else {
            // Posted with no delay, so it runs again on the next pass of the main looper until
            // stopProgressAnimation removes it.
            handler.post(progressRunnable);
        }
    }

    private void resetPlayback() {
        seekVideo(leftProgressPos);
        updatePlayButton(false);
    }

    /**
     * The geocoder listener is set before updateLocation issues its request, so that request's
     * result is delivered to it.
     */
    private void bindListeners() {
        // 返回
        binding.btnBack.setOnClickListener(v -> onBackClick(v));
        // 裁剪完成
        binding.tvRight.setOnClickListener(v -> onCropClick(v));
        // 播放暂停
        binding.btnPlay.setOnClickListener(view -> onPlayPauseClick(view));
        binding.videoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
        binding.videoView.setOnCompletionListener(mp -> onVideoCompletion(mp));
        binding.videoView.setOnClickListener(view -> onVideoViewClick(view));
        binding.btnMatch.setOnClickListener(view -> onMatchClick(view));
        binding.btnLocation.setOnClickListener(view -> onPickLocationClick(view));
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null or failed result leaves the address text as it was.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                } else {
                    ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                    // The shown text is up to two POI names followed by city, district and street,
                    // joined with no separator.
                    String address = addressDetail.city + addressDetail.district + addressDetail.street;
                    List<PoiInfo> list = result.getPoiList();
                    String poi = "";
                    if (list != null) {
                        if (list.size() > 0) {
                            poi += list.get(0).getName();
                        }
                        if (list.size() > 1) {
                            poi += list.get(1).getName();
                        }
                    }
                    binding.tvAddress.setText(poi + address);
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        updateLocation();
    }

    private void stopProgressAnimation() {
        binding.positionIcon.clearAnimation();
        // The polling runnable is removed even when the animator has already ended.
        handler.removeCallbacks(progressRunnable);
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }


    /**
     * The current position is captured before toggling so that a resumed animation starts from
     * there; the button state is read back from the player afterwards.
     */
    private void togglePlayPause() {
        playPos = binding.videoView.getCurrentPosition();
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
            stopProgressAnimation();
        } else {
            binding.videoView.start();
            startPlayback();
        }
        updatePlayButton(binding.videoView.isPlaying());
    }

    /**
     * Scroll distance in pixels, assuming every item has the width of the first visible one; for
     * example, item 2 at width 100 with left edge -30 gives 230. Returns 0 when there is no layout
     * manager or view.
     */
    private int computeScrollDistance() {
        LinearLayoutManager manager = (LinearLayoutManager) binding.rvVideoFrames.getLayoutManager();
        if (manager == null) {
            return 0;
        }
        //获取Item索引
        int firstVisibleItem = manager.findFirstVisibleItemPosition();
        //获取item
        View firstVisibleItemView = manager.findViewByPosition(firstVisibleItem);
        if (firstVisibleItemView == null) {
            return 0;
        }
        //左边距
        int itemLeft = firstVisibleItemView.getLeft();
        //item宽度
        int itemWidth = firstVisibleItemView.getWidth();
        //滑动距离
        return firstVisibleItem * itemWidth - itemLeft;
    }

    /**
     * Animates the icon from playPos to rightProgressPos in window coordinates over the remaining
     * milliseconds, so it moves at playback speed. With offset 6000, playPos 10000 and right edge
     * 36000, it starts at LEFT_PADDING + 4000 × pixelsPerMs and runs for 26000 ms.
     */
    private void startProgressAnimation() {
        if (binding.positionIcon.getVisibility() == View.GONE) {
            binding.positionIcon.setVisibility(View.VISIBLE);
        }
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.positionIcon.getLayoutParams();
        int start = (int) (VideoThumbnailUtils.LEFT_PADDING + (playPos - offset) * pixelsPerMs);
        int end = (int) (VideoThumbnailUtils.LEFT_PADDING + (rightProgressPos - offset) * pixelsPerMs);
        progressAnimator = ValueAnimator.ofInt(start, end).setDuration((rightProgressPos - offset) - (playPos - offset));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(a -> updateIndicatorMargin(params, a));
        progressAnimator.start();
    }

    /**
     * Any earlier animator and polling runnable are stopped first, so only one of each is active.
     */
    private void startPlayback() {
        stopProgressAnimation();
        startProgressAnimation();
        handler.post(progressRunnable);
    }

    /**
     * The play button is shown only while paused.
     */
    private void updatePlayButton(boolean playing) {
        binding.btnPlay.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    private void seekVideo(long pos) {
        binding.videoView.seekTo((int) pos);
        LogUtils.d("seekTo = " + pos);
    }

    private void setupImmersionBar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .navigationBarColor(R.color.picker_bg)
                .init();
    }

    /**
     * The location buttons and tip appear only when isLostGPS is set. The stored coordinates are
     * converted by GpsUtils and reverse geocoded, and the listener from bindListeners fills
     * tvAddress.
     */
    private void updateLocation() {
        // The callers mark a video that carries no location with isLostGPS
        boolean missingLocation = media.isLostGPS;
        binding.btnLocation.setVisibility(missingLocation ? View.VISIBLE : View.GONE);
        binding.btnMatch.setVisibility(missingLocation ? View.VISIBLE : View.GONE);
        binding.tvAddress.setVisibility(missingLocation ? View.GONE : View.VISIBLE);
        binding.tvAddressTip.setVisibility(missingLocation ? View.VISIBLE : View.GONE);
        LogUtils.d(media.latitude + "," + media.longitude);
        double[] convert = GpsUtils.convert(media.latitude, media.longitude);
        LatLng latLng = new LatLng(convert[0], convert[1]);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * media must be read from the intent before loadVideoSize, which opens its path.
     */
    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_edit);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.rvVideoFrames.setLayoutManager(layoutManager);
        trimmerAdapter = new VideoTrimmerAdapter();
        binding.rvVideoFrames.setAdapter(trimmerAdapter);
        binding.rvVideoFrames.addOnScrollListener(scrollListener);
        media = getIntent().getParcelableExtra("media");
        loadVideoSize();
    }

    /**
     * Writes the chosen location into media, marks it matched, clears isLostGPS and shows the
     * address in place of the tip.
     */
    private void applyLocation(Location location) {
        media.longitude = location.longitude;
        media.latitude = location.latitude;
        media.formatAddress = location.address;
        media.matched = true;
        media.isLostGPS = false;
        binding.tvAddress.setText(media.formatAddress);
        binding.tvAddress.setVisibility(View.VISIBLE);
        binding.tvAddressTip.setVisibility(View.GONE);
    }

    /**
     * Reads the display size, swapping width and height for rotation 90 or 270. A 1920×1080 clip
     * rotated 90 becomes 1080 wide and 1920 high, so on a 1080-px-wide screen the view is
     * 1080×1920. Setting the path later triggers onVideoPrepared.
     */
    private void loadVideoSize() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(media.path);
        String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        String widthStr, heightStr;
        if (rotation.equals("90") || rotation.equals("270")) {
            widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        } else {
            widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        }
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        media.width = Integer.parseInt(widthStr);
        media.height = Integer.parseInt(heightStr);
        int screenWidth = ScreenUtil.getScreenWidth();
        int screenHeight = Integer.parseInt(heightStr) * screenWidth / Integer.parseInt(widthStr);
        ViewGroup.LayoutParams layoutParams = binding.videoView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        binding.videoView.setLayoutParams(layoutParams);
        binding.videoView.setVideoPath(media.path);
        binding.videoView.requestFocus();
    }

    /**
     * Runs on every prepare and seeks back to playPos; the range bar is built only the first time.
     */
    private void initAfterPrepared() {
        duration = binding.videoView.getDuration();
        if (isRestored()) {
            setRestored(false);
        }
        seekVideo(playPos);
        initRangeSeekBar();
        extractThumbnails(this, media.path, thumbsCount, duration);
    }

    /**
     * Built only once. A 20 s video gets the window 0–20000 with 10 thumbnails; a 90 s video gets
     * 0–30000 with 30 thumbnails.
     */
    private void initRangeSeekBar() {
        if (null != rangeSeekBar) {
            return;
        }
        leftProgressPos = 0;
        if (duration <= MAX_TRIM_MILLIS) {
            rightProgressPos = duration;
            thumbsCount = DEFAULT_THUMB_COUNT;
        } else {
            rightProgressPos = MAX_TRIM_MILLIS;
            // The number of 30-second windows times 10, truncated; a 45 s video gets 15
            // thumbnails.
            thumbsCount = (int) (duration * 1.0f / MAX_TRIM_MILLIS * DEFAULT_THUMB_COUNT);
        }
        trimmerAdapter.addPlaceholders(thumbsCount);
        binding.rvVideoFrames.addItemDecoration(new SpacesItemDecoration2(VideoThumbnailUtils.LEFT_PADDING, thumbsCount));

        rangeSeekBar = new RangeSeekBarView(this, leftProgressPos, rightProgressPos);
        rangeSeekBar.setSelectedMinValue(leftProgressPos);
        rangeSeekBar.setSelectedMaxValue(rightProgressPos);
        rangeSeekBar.setStartEndTime(leftProgressPos, rightProgressPos);
        // Minimum selection of 3000 ms is passed to the seek bar.
        rangeSeekBar.setMinShootTime(3000);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(seekListener);
        binding.seekBarLayout.addView(rangeSeekBar);

        if (thumbsCount - DEFAULT_THUMB_COUNT > 0) {
            // The time beyond the first window is spread over the extra thumbnails: for 45 s,
            // (45000 − 30000) / 5 = 3000 ms per thumbnail. Videos of 30 s or less get 0, so
            // scrolling adds no shift.
            scrollMsPerThumb = (duration - MAX_TRIM_MILLIS) / (float) (thumbsCount - DEFAULT_THUMB_COUNT);
        } else {
            scrollMsPerThumb = 0f;
        }
        // Timeline width over window length; for a 20 s video that is timelineWidth / 20000.
        pixelsPerMs = timelineWidth * 1.0f / (rightProgressPos - leftProgressPos);
    }

    private void extractThumbnails(final Context context, final String path, int thumbsCount, long duration) {
        VideoThumbnailUtils.extract(context, path, thumbsCount, 0, duration, (bitmap, index, total) -> onThumbnailReady(bitmap, index, total));
    }


    /**
     * Acts only while playing; it rewinds to the selection start before pausing and hides the
     * position icon.
     */
    public void pausePlayback() {
        if (binding.videoView.isPlaying()) {
            seekVideo(leftProgressPos);
            binding.videoView.pause();
            updatePlayButton(false);
            binding.positionIcon.setVisibility(View.GONE);
        }
    }

    private boolean isRestored() {
        return restored;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    /**
     * One popup is created on first use and shown again afterwards; back presses and outside
     * touches don't dismiss it, so only the trim callbacks close it.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = (LoadingPopupView) new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asLoading("裁剪中").show();
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupImmersionBar();
        initView();
        bindListeners();
    }

    /**
     * Removing all handler messages keeps progressRunnable from running after the activity is
     * destroyed; the geocoder is destroyed and pending ThreadUtils work is cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaCache.clear("", true);
        ThreadUtils.cancel("");
        geoCoder.destroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen rewinds to the selection start and pauses, with the playhead's polling
        // and animation; the restored flag is cleared on the next prepare.
        if (binding.videoView.isPlaying()) {
            seekVideo(leftProgressPos);
            binding.videoView.pause();
            stopProgressAnimation();
            updatePlayButton(false);
            binding.positionIcon.setVisibility(View.GONE);
        }
        setRestored(true);
    }

    /**
     * The launch input is ignored; the result is the "location" extra, or null when no data intent
     * comes back.
     */
    public class ActivityLaunchContract extends ActivityResultContract<Boolean, Location> {
        private final Class activityClass;

        public ActivityLaunchContract(Class activityClass) {
            this.activityClass = activityClass;
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            return new Intent(VideoEditActivity.this, activityClass);
        }

        @Override
        public Location parseResult(int resultCode, @Nullable Intent intent) {
            return intent == null ? null : intent.getParcelableExtra("location");
        }
    }
}
