/*
 * Runs a CameraX camera screen that shows a preview, takes photos and videos into one storage
 * folder, and sends each result with any stored GPS fix to an edit activity. onCreateView inflates
 * the binding. onViewCreated then creates the provider future, the focus view and the button
 * listeners. startCamera binds all use cases once the provider is ready and rebuilds only the
 * capture use cases on later calls. Lens, flash and aspect ratio live in fields that every bind
 * reads again. The recording flag locks the buttons, and -1 coordinates mean no fix has been
 * stored.
 */
package com.branelin.huaxu.imagePicker;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.VideoCapture;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.common.util.concurrent.ListenableFuture;
import app.media.BitmapFileUtils;
import app.media.LocationHelper;
import app.media.LogUtils;
import app.media.MediaInfoUtils;
import app.media.ScreenUtil;
import app.media.StorageUtils;

import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.databinding.FragmentCameraBinding;
import com.branelin.huaxu.imagePicker.ui.PickerEditActivity;
import com.branelin.huaxu.imagePicker.ui.VideoEditActivity;
import com.branelin.huaxu.view.FocusView;
import com.branelin.huaxu.view.RecordView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 自定义相机
 */
public class CameraFragment extends Fragment implements View.OnTouchListener {

    private FragmentCameraBinding binding;       //界面组件
    /**
     * Replaced on every bind, so the record, flash and orientation callbacks always act on the
     * newest instance because they read this field when they run.
     */
    private ImageCapture imageCapture;           //拍照用例
    private VideoCapture videoCapture;           //拍视频用例
    /**
     * Cycled AUTO, ON, OFF, AUTO by onFlashClick, and set again on each newly built ImageCapture.
     */
    private int flashMode = ImageCapture.FLASH_MODE_AUTO;                      //闪光灯模式
    /**
     * Toggled by switchCamera and read by buildCameraSelector on each bind.
     */
    private int lensFacing = CameraSelector.LENS_FACING_BACK;              //相机位置
    /**
     * Holds one of the three local constants below; it drives preview height, video size and the
     * square crop after a photo is saved.
     */
    private int aspectRatioType = ASPECT_RATIO_4_3;                       //画幅类型
    /**
     * Holds a CameraX AspectRatio value for ImageCapture; square mode shares the 4:3 value and
     * becomes square only when the saved file is cropped.
     */
    private int captureAspectRatio = ASPECT_SQUARE_OR_4_3;                  //拍照画幅尺寸

    private static final int ASPECT_RATIO_1_1 = 0;                        //方形比例
    private static final int ASPECT_RATIO_4_3 = 1;                        //四比三
    private static final int ASPECT_RATIO_16_9 = 2;

    private static final int ASPECT_SQUARE_OR_4_3 = AspectRatio.RATIO_4_3;    //拍照画幅值
    private static final int ASPECT_16_9 = AspectRatio.RATIO_16_9;

    public LocationHelper locationHelper = new LocationHelper();   //地理位置
    /**
     * Stays at -1 until storeLocation runs. Media gets coordinates only when longitude is not -1,
     * and isLostGPS is decided by latitude.
     */
    private double longitude = -1, latitude = -1;                   //地理经纬度
    /**
     * A single thread that runs focus-result listeners off the main thread.
     */
    private ExecutorService cameraExecutor;         //一个异步线程执行器，用来执行相机相关的任务
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;   //一个异步任务，用来获取相机

    private FocusView focusView;                      //对焦View
    /**
     * Created in initCamera on the thread that runs onViewCreated, so runnables posted from
     * cameraExecutor run there.
     */
    private Handler handler;                        //传递消息（非数据）
    private CameraControl cameraControl;         //相机控制器
    /**
     * The zoom observer refreshes the three ratios; previousDistance is the pointer span of the
     * last two-finger move and is reset to 0 on ACTION_UP.
     */
    private float previousDistance, maxZoomRatio, minZoomRatio, zoomRatio;    //双指之间距离，最大焦段，最小焦段，当前焦段
    /**
     * Set only from onLongPressStart until onFinish; while it is set, updateControlsEnabled
     * disables close, ratio, flash and flip.
     */
    private boolean recording;                      //是否正在录像
    /**
     * Makes startCamera add the provider listener once and rebind on every later call.
     */
    private boolean cameraListenerAdded = false;
    private OrientationEventListener orientationListener;   //方向监听，每次绑定换一个

    //点击录像监听器
    private RecordView.RecordListener recordListener = new RecordView.RecordListener() {

        // Takes a photo. It clears the recording flag, re-enables the buttons and saves a JPEG
        // named by the current milliseconds. Its callbacks run on the main executor, so they can
        // start the next activity.
        @Override
        public void onStart() {
            recording = false;
            updateControlsEnabled();
            String resultPath = StorageUtils.getStoragePath("/RenJianHuaXu/take/");
            String resultFileName = System.currentTimeMillis() + ".jpeg";
            File file = new File(resultPath, resultFileName);
            ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).build();
            imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(requireActivity()), new ImageCapture.OnImageSavedCallback() {

                @Override
                public void onError(@NonNull ImageCaptureException e) {
                    // A failed capture is only logged, and no edit screen opens.
                    LogUtils.d(e.getMessage());
                }

                @SuppressLint("RestrictedApi")
                @Override
                public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                    LogUtils.d("123456789111" + "  aspectRatioType: " + aspectRatioType);
                    // Square mode captured at a 4:3 target, so the saved JPEG is decoded, cropped
                    // to 1:1 and written back to the same path for later steps to read. An
                    // IOException returns before the editor starts.
                    if (aspectRatioType == ASPECT_RATIO_1_1) {
                        LogUtils.d("123456789111: " + file.getAbsolutePath());
                        FileInputStream fis;
                        try {
                            fis = new FileInputStream(file.getAbsolutePath());
                            Bitmap bitmap = BitmapFactory.decodeStream(fis);
                            //裁剪成1：1
                            Bitmap cropped = BitmapFileUtils.cropToRatio(bitmap, 1, 1, 0);
                            BitmapFileUtils.saveBitmap(resultPath + resultFileName, cropped);
                            // The stream and both bitmaps are released once the cropped file is
                            // written, because nothing reads them afterwards.
                            fis.close();
                            bitmap.recycle();
                            cropped.recycle();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    // Builds a one-item list; path and compressPath both point at the captured
                    // file.
                    String path = file.getAbsolutePath();
                    Intent intent = new Intent(requireActivity(), PickerEditActivity.class);
                    ArrayList<Media> list = new ArrayList<>();
                    Media media = new Media();
                    Map<String, String> params = MediaInfoUtils.getMediaInfo(path);
                    media.path = path;
                    media.compressPath = path;
                    // A value of -1 means no fix, and then the Media location fields keep their
                    // defaults.
                    if (longitude != -1) {
                        media.longitude = longitude;
                        media.latitude = latitude;
                    }
                    media.isLostGPS = latitude == -1;
                    String width = params.get("width");
                    String height = params.get("height");
                    // Width and height are set only when the metadata map has both keys; otherwise
                    // the Media defaults stay.
                    if (width != null && height != null) {
                        media.width = Integer.parseInt(width);
                        media.height = Integer.parseInt(height);
                    }
                    // Seconds since the epoch, found by integer division of milliseconds: 12345678
                    // ms gives 12345.
                    media.dateTime = (new Date().getTime() / 1000);
                    list.add(media);
                    // The photo editor reads a list under "medias" even for a single photo.
                    intent.putExtra("medias", list);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onProgress(int unitTime) {
            // Treats unitTime as tenths of a second: 123 gives "12.3s / 30s" and 7 gives "0.7s /
            // 30s".
            String text = (unitTime / 10) + "." + (unitTime % 10) + "s / 30s";
            binding.timeTip.setText(text);
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void onLongPressStart() {
            // Set before recording starts so the buttons stay locked for the whole clip.
            recording = true;
            binding.timeTip.setVisibility(View.VISIBLE);
            updateControlsEnabled();
            String resultPath = StorageUtils.getStoragePath("/RenJianHuaXu/take/");
            String resultFileName = System.currentTimeMillis() + ".mp4";
            File file = new File(resultPath, resultFileName);
            VideoCapture.OutputFileOptions outputOptions = new VideoCapture.OutputFileOptions.Builder(file).build();
            // The callbacks fire on the main executor only after stopRecording finishes the mp4
            // file.
            videoCapture.startRecording(outputOptions, ContextCompat.getMainExecutor(requireActivity()), new VideoCapture.OnVideoSavedCallback() {

                @Override
                public void onVideoSaved(@NonNull VideoCapture.OutputFileResults outputFileResults) {
                    // The video Media carries path, location and time but no size, and it is
                    // passed alone under "media" rather than in a list.
                    LogUtils.d("123456" + file.getAbsolutePath());
                    Media media = new Media();
                    media.path = file.getAbsolutePath();
                    if (longitude != -1) {
                        media.longitude = longitude;
                        media.latitude = latitude;
                    }
                    media.isLostGPS = latitude == -1;
                    media.dateTime = (new Date().getTime() / 1000);
                    Intent intent = new Intent(requireActivity(), VideoEditActivity.class);
                    intent.putExtra("media", media);
                    startActivity(intent);
                }

                @Override
                public void onError(int videoCaptureError, @NonNull String message, @Nullable Throwable cause) {
                    // Errors are only logged, and the cause message is added when a cause exists.
                    LogUtils.d(message);
                    if (cause != null) {
                        LogUtils.d(cause.getMessage());
                    }
                }
            });
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void onFinish() {
            // stopRecording ends the file, which later reaches onVideoSaved or onError. The flag,
            // the buttons and the tip text are reset at once.
            videoCapture.stopRecording();
            recording = false;
            updateControlsEnabled();
            binding.timeTip.setText(R.string.time_tip);
        }

    };

    //轮流切换相机
    private void switchCamera(View v) {
        // bindCamera unbinds everything and binds again with the new lens, keeping the current
        // ratio and flash fields.
        lensFacing = (lensFacing == CameraSelector.LENS_FACING_BACK) ?
                CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
        bindCamera();
    }

    private void addFocusView() {
        // The focus view is added to the activity's content view over the whole window, not to the
        // fragment layout. applyAspectRatio here sets the first preview height.
        focusView = new FocusView(requireActivity());
        applyAspectRatio(aspectRatioType);
        requireActivity().addContentView(focusView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    //修改画幅
    private void applyAspectRatio(int ratio) {
        // Preview height follows screen width. At 1080 px, square gives 1080, 4:3 gives 1440 and
        // 16:9 gives 1920, and integer division floors 1000 at 4:3 to 1333. The top margin is 45
        // dp except for 16:9, which uses 0.
        int width = ScreenUtil.getScreenWidth();
        int top = ScreenUtil.dpToPx(45);        //px
        int height = width;             //正方形
        if (ratio == ASPECT_RATIO_4_3)
            height = 4 * width / 3;
        if (ratio == ASPECT_RATIO_16_9) {
            height = 16 * width / 9;
            top = 0;
        }
        ConstraintLayout.LayoutParams rootLayoutParams = (ConstraintLayout.LayoutParams) binding.rootPreview.getLayoutParams();
        rootLayoutParams.topMargin = top;
        binding.rootPreview.setLayoutParams(rootLayoutParams);
        FrameLayout.LayoutParams previewFrame = (FrameLayout.LayoutParams) binding.previewView.getLayoutParams();
        previewFrame.height = height;
        binding.previewView.setLayoutParams(previewFrame);
    }

    /**
     * Wires the four buttons and the record listener. It shows the location prompt only when
     * location services are off.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initListeners() {
        binding.btnClose.setOnClickListener(this::onBackClick);
        binding.btnRatio.setOnClickListener(this::onRatioClick);
        binding.btnFlash.setOnClickListener(this::onFlashClick);
        binding.btnFlip.setOnClickListener(this::switchCamera);
        binding.recordView.setOnRecordListener(recordListener);
        if (!locationHelper.isLocationEnabled()) {
            new AlertDialog.Builder(requireActivity())
                    .setMessage("开启位置服务")
                    .setNegativeButton(getString(R.string.cancel), this::onLocationDialogCancel)
                    .setPositiveButton(getString(R.string.confirm), this::openLocationSettings)
                    .create().show();
        }
    }

    /**
     * Meters AF, AE and AWB at the same point in preview coordinates and cancels the action after
     * 5 seconds. The focus view shows before the request is sent. cameraControl must come from an
     * earlier bind.
     */
    private void startFocus(float x, float y) {
        MeteringPoint meteringPoint = binding.previewView.getMeteringPointFactory().createPoint(x, y);
        FocusMeteringAction action = new FocusMeteringAction.Builder(meteringPoint, FocusMeteringAction.FLAG_AF)
                .addPoint(meteringPoint, FocusMeteringAction.FLAG_AE)
                .addPoint(meteringPoint, FocusMeteringAction.FLAG_AWB)
                .setAutoCancelDuration(5, TimeUnit.SECONDS)
                .build();
        focusView.showAt((int) x, (int) y);
        ListenableFuture<FocusMeteringResult> result = cameraControl.startFocusAndMetering(action);
        // The listener runs on cameraExecutor, not the main thread.
        result.addListener(() -> onFocusResult(result), cameraExecutor);
    }

    /**
     * get() returns at once because the listener runs only after the future completes. Only a
     * successful focus hides the focus view, posted through the handler; a failure leaves it
     * shown.
     */
    private void onFocusResult(ListenableFuture<FocusMeteringResult> result) {
        try {
            FocusMeteringResult focusResult = result.get();
            if (focusResult.isFocusSuccessful()) {
                LogUtils.d("Focus success");
                handler.post(this::hideFocusView);
            } else {
                LogUtils.d("Focus fail");
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void hideFocusView() {
        focusView.reset();
    }

    /**
     * Cancelling the prompt shows the no-GPS marker, and nothing requests a location.
     */
    private void onLocationDialogCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        binding.btnGpsHidden.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the system location settings page in a new task.
     */
    private void openLocationSettings(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Moves zoom one step per move event by comparing the two-pointer span with the last one. A
     * wider span asks for +1.0, a narrower one for -1.0, and an equal span does nothing. For
     * example, zoomRatio 1.0 with max 8.0 and spreading fingers requests 2.0. zoomRatio changes
     * only when the zoom observer fires.
     */
    private void handlePinchZoom(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (distance > previousDistance) {
            if (zoomRatio < maxZoomRatio)
                cameraControl.setZoomRatio(zoomRatio + 1);
        } else if (distance < previousDistance) {
            if (zoomRatio > minZoomRatio)
                cameraControl.setZoomRatio(zoomRatio - 1);
        }
        // Stored on every call so the next move compares with this span.
        previousDistance = distance;
    }

    /**
     * Must run before startCamera, because both bind methods read cameraProviderFuture, which
     * resolves asynchronously.
     */
    private void initCamera() {
        handler = new Handler();
        cameraExecutor = Executors.newSingleThreadExecutor();
        cameraProviderFuture = ProcessCameraProvider.getInstance(requireActivity());
    }

    /**
     * Does a full bind: it gets the provider and unbinds all use cases, then binds a new Preview,
     * ImageCapture and VideoCapture to the activity lifecycle. When called from switchCamera,
     * get() waits if the provider is not ready yet.
     */
    @SuppressLint("RestrictedApi")
    private void bindCamera() {
        try {
            final ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            cameraProvider.unbindAll();
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(binding.previewView.createSurfaceProvider());
            imageCapture = new ImageCapture.Builder()
                    .setTargetAspectRatio(captureAspectRatio)
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY).build();
            // A new use case starts with the default flash mode, so the one the icon shows is set again
            imageCapture.setFlashMode(flashMode);
            // The video target resolution is the preview view's current pixel size.
            videoCapture = new VideoCapture.Builder()
                    .setTargetResolution(new Size(binding.previewView.getWidth(), binding.previewView.getHeight())).build();
            if (orientationListener != null)
                orientationListener.disable();
            // Maps device degrees into rotation buckets: 90 gives ROTATION_270, 180 gives 180, 270
            // gives 90, and 0–44, 315–359 or the unknown value -1 give 0. Both use cases are
            // updated from the fields, so the newest ones get it.
            orientationListener = new OrientationEventListener(requireActivity()) {
                public int rotation;

                @SuppressLint("RestrictedApi")
                @Override
                public void onOrientationChanged(int orientation) {
                    if ((orientation >= 45) && (orientation < 135)) {
                        rotation = Surface.ROTATION_270;
                    } else if ((orientation >= 135) && (orientation < 225)) {
                        rotation = Surface.ROTATION_180;
                    } else if ((orientation >= 225) && (orientation < 315)) {
                        rotation = Surface.ROTATION_90;
                    } else {
                        rotation = Surface.ROTATION_0;
                    }
                    imageCapture.setTargetRotation(rotation);
                    videoCapture.setTargetRotation(rotation);
                }
            };
            // Each bind replaces the orientation listener: the previous one is disabled above.
            orientationListener.enable();
            // Bound to the activity lifecycle. cameraControl is replaced so focus and zoom reach
            // the camera just bound.
            Camera camera = cameraProvider.bindToLifecycle(requireActivity(), buildCameraSelector(), preview, imageCapture, videoCapture);
            cameraControl = camera.getCameraControl();
            // The observer fills the zoom fields that handlePinchZoom reads.
            camera.getCameraInfo().getZoomState().observe(requireActivity(), this::applyZoomState);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the reported zoom bounds and current ratio so pinch steps stay within min and max.
     */
    private void applyZoomState(ZoomState zoomState) {
        maxZoomRatio = zoomState.getMaxZoomRatio();
        minZoomRatio = zoomState.getMinZoomRatio();
        zoomRatio = zoomState.getZoomRatio();
        LogUtils.d(" max zoom " + maxZoomRatio + " min zoom " + minZoomRatio + " zoom now " + zoomRatio);
    }

    /**
     * Rebuilds only the capture use cases, for a ratio change or a later startCamera call; Preview
     * stays as bindCamera bound it. isBound guards each unbind.
     */
    @SuppressLint("RestrictedApi")
    private void rebindCamera() {
        try {
            ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            if (cameraProvider.isBound(imageCapture))
                cameraProvider.unbind(imageCapture);
            if (cameraProvider.isBound(videoCapture))
                cameraProvider.unbind(videoCapture);
            // Video size comes from screen width and ratio: at 1080 px it is 1080x1080 for square,
            // 1080x1440 for 4:3 and 1080x1920 for 16:9. The 4:3 starting value covers any other
            // type.
            int screenWidth = ScreenUtil.getScreenWidth();
            Size captureSize = new Size(screenWidth, screenWidth * 4 / 3);
            if (aspectRatioType == ASPECT_RATIO_1_1)
                captureSize = new Size(screenWidth, screenWidth);
            if (aspectRatioType == ASPECT_RATIO_4_3)
                captureSize = new Size(screenWidth, screenWidth * 4 / 3);
            if (aspectRatioType == ASPECT_RATIO_16_9)
                captureSize = new Size(screenWidth, screenWidth * 16 / 9);
            imageCapture = new ImageCapture.Builder()
                    .setTargetAspectRatio(captureAspectRatio)
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY).build();
            // A new use case starts with the default flash mode, so the one the icon shows is set again
            imageCapture.setFlashMode(flashMode);
            videoCapture = new VideoCapture.Builder()
                    .setTargetResolution(captureSize).build();
            if (orientationListener != null)
                orientationListener.disable();
            orientationListener = new OrientationEventListener(requireActivity()) {
                public int rotation;

                @SuppressLint("RestrictedApi")
                @Override
                public void onOrientationChanged(int orientation) {
                    if ((orientation >= 45) && (orientation < 135)) {
                        rotation = Surface.ROTATION_270;
                    } else if ((orientation >= 135) && (orientation < 225)) {
                        rotation = Surface.ROTATION_180;
                    } else if ((orientation >= 225) && (orientation < 315)) {
                        rotation = Surface.ROTATION_90;
                    } else {
                        rotation = Surface.ROTATION_0;
                    }
                    imageCapture.setTargetRotation(rotation);
                    videoCapture.setTargetRotation(rotation);
                }
            };
            orientationListener.enable();
            // Preview is left out here because it stays bound from bindCamera.
            Camera camera = cameraProvider.bindToLifecycle(requireActivity(), buildCameraSelector(), imageCapture, videoCapture);
            cameraControl = camera.getCameraControl();
            camera.getCameraInfo().getZoomState().observe(requireActivity(), this::applyZoomStateOnRebind);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same job as applyZoomState for the observer added by rebindCamera.
     */
    private void applyZoomStateOnRebind(ZoomState zoomState) {
        maxZoomRatio = zoomState.getMaxZoomRatio();
        minZoomRatio = zoomState.getMinZoomRatio();
        zoomRatio = zoomState.getZoomRatio();
        LogUtils.d(" max zoom " + maxZoomRatio + " min zoom " + minZoomRatio + " zoom now " + zoomRatio);
    }

    /**
     * Built on each bind so it uses the current lensFacing.
     */
    private CameraSelector buildCameraSelector() {
        return new CameraSelector.Builder().requireLensFacing(lensFacing).build();
    }

    /**
     * Called back by LocationHelper; the next capture reads these values.
     */
    private void storeLocation(Location location) {
        longitude = location.getLongitude();
        latitude = location.getLatitude();
    }

    private void onBackClick(View v) {
        requireActivity().finish();
    }

    /**
     * Cycles the flash mode and its icon in step, AUTO to ON to OFF to AUTO; any other value
     * changes neither.
     */
    private void onFlashClick(View v) {
        switch (flashMode) {
            case ImageCapture.FLASH_MODE_AUTO:
                flashMode = ImageCapture.FLASH_MODE_ON;
                binding.btnFlash.setIcon(requireActivity().getDrawable(R.drawable.ic_flash_on));
                break;
            case ImageCapture.FLASH_MODE_ON:
                flashMode = ImageCapture.FLASH_MODE_OFF;
                binding.btnFlash.setIcon(requireActivity().getDrawable(R.drawable.ic_flash_off));
                break;
            case ImageCapture.FLASH_MODE_OFF:
                flashMode = ImageCapture.FLASH_MODE_AUTO;
                binding.btnFlash.setIcon(requireActivity().getDrawable(R.drawable.ic_flash_auto));
                break;
            default:
                break;
        }
        // The mode goes to the ImageCapture bound now; later binds apply it to their own.
        imageCapture.setFlashMode(flashMode);
    }

    /**
     * Enables or disables close, ratio, flash and flip as a group from the recording flag.
     */
    private void updateControlsEnabled() {
        if (recording) {
            binding.btnClose.setEnabled(false);
            binding.btnRatio.setEnabled(false);
            binding.btnFlash.setEnabled(false);
            binding.btnFlip.setEnabled(false);
        } else {
            binding.btnClose.setEnabled(true);
            binding.btnRatio.setEnabled(true);
            binding.btnFlash.setEnabled(true);
            binding.btnFlip.setEnabled(true);
        }
    }

    /**
     * Cycles 4:3, then 1:1, then 16:9, then back to 4:3, with the label showing "3:4", "1:1" or
     * "9:16". The constraint ratio is "h,9:16" for 16:9 and "h,3:4" otherwise. applyAspectRatio
     * then sets margin and height, and rebindCamera rebuilds the capture use cases with the new
     * captureAspectRatio.
     */
    private void onRatioClick(View v) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.rootOuter);
        ConstraintLayout.LayoutParams rootLayoutParams = (ConstraintLayout.LayoutParams) binding.rootPreview.getLayoutParams();
        String ratio = "h,3:4";
        switch (aspectRatioType) {
            case ASPECT_RATIO_1_1:
                aspectRatioType = ASPECT_RATIO_16_9;
                binding.tvRatio.setText("9:16");
                ratio = "h,9:16";
                captureAspectRatio = ASPECT_16_9;
                break;
            case ASPECT_RATIO_4_3:
                aspectRatioType = ASPECT_RATIO_1_1;
                binding.tvRatio.setText("1:1");
                ratio = "h,3:4";
                captureAspectRatio = ASPECT_SQUARE_OR_4_3;
                break;
            case ASPECT_RATIO_16_9:
                aspectRatioType = ASPECT_RATIO_4_3;
                binding.tvRatio.setText("3:4");
                ratio = "h,3:4";
                captureAspectRatio = ASPECT_SQUARE_OR_4_3;
                break;
            default:
                break;
        }
        constraintSet.setDimensionRatio(R.id.root_preview, ratio);
        constraintSet.applyTo(binding.rootOuter);
        binding.rootPreview.setLayoutParams(rootLayoutParams);
        applyAspectRatio(aspectRatioType);
        rebindCamera();
    }

    /**
     * The first call binds once the provider future completes, on the main executor; later calls
     * rebuild the capture use cases at once.
     */
    public void startCamera() {
        if (!cameraListenerAdded) {
            cameraProviderFuture.addListener(this::bindCamera, ContextCompat.getMainExecutor(requireActivity()));
            cameraListenerAdded = true;
        } else {
            rebindCamera();
        }
    }

    public void showNoGpsMarker() {
        binding.btnGpsHidden.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the marker but requests a fix only when location services are on; the result arrives
     * later through storeLocation.
     */
    public void hideNoGpsMarkerAndLocate() {
        binding.btnGpsHidden.setVisibility(View.GONE);
        if (locationHelper.isLocationEnabled())
            locationHelper.requestLocation(this::storeLocation);
    }

    public void stopCamera() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_camera, container, false);
        return binding.getRoot();
    }

    /**
     * Returning true consumes the event so the rest of the gesture is delivered. One pointer
     * focuses on down, two pointers zoom on move, and up clears the stored span.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() == 1)
                    startFocus(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                //zoom
                if (event.getPointerCount() == 2)
                    handlePinchZoom(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                break;
            case MotionEvent.ACTION_UP:
                previousDistance = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Disables the orientation listener so sensor callbacks stop setting rotation after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orientationListener != null)
            orientationListener.disable();
    }

    /**
     * Order matters: the provider future and handler must exist before any bind, and addFocusView
     * needs the binding from onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //相机初始化代码
        initCamera();
        addFocusView();
        initListeners();                //给按钮加监听
    }
}
