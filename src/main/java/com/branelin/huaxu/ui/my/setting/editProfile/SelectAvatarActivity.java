/*
 * Shows local images in a four-column grid so the user can pick a new avatar. `initViews`
 * configures the query scheduler for images only, builds the adapter and then requests storage
 * permission through the generated dispatcher; once permission is granted, media items load into
 * the grid. Tapping an image opens `AvatarCropActivity` with its path, and this screen closes when
 * "SelectAvatarActivity_finish" is posted. Denial or never-ask-again reveals a layout with a
 * button to the app's system settings.
 */
package com.branelin.huaxu.ui.my.setting.editProfile;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lxj.xpopup.XPopup;
import app.common.core.picker.ImageQueryScheduler;
import app.common.core.picker.bean.ImageItem;
import app.common.core.picker.bean.ImageSet;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.databinding.ActivitySelectAvatarBinding;
import com.branelin.huaxu.imagePicker.adapter.PickerItemAdapter;
import com.branelin.huaxu.imagePicker.data.MediaItemsDataSource;
import com.branelin.huaxu.ui.BaseActivity;

import java.util.ArrayList;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import permissions.dispatcher.NeedsPermission;

/**
 * Permission callbacks go through SelectAvatarActivityPermissionsDispatcher. The methods annotated below handle
 * grant, denial, never-ask-again and rationale for storage access.
 */
@RuntimePermissions
public class SelectAvatarActivity extends BaseActivity<ActivitySelectAvatarBinding> implements PickerItemAdapter.OnItemActionListener {

    /**
     * Holds the column count and load flags; the grid and the data source's mime types both read
     * from it.
     */
    private ImageQueryScheduler queryScheduler;
    private PickerItemAdapter pickerAdapter;
    /**
     * Passed to the adapter; this activity never reads it.
     */
    private final ArrayList<ImageItem> selectedItems = new ArrayList<>();

    @Override
    public void initData() {
        layoutId = R.layout.activity_select_avatar;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Lets LiveData bound in the layout update with this activity's lifecycle.
        binding.setLifecycleOwner(this);

        queryScheduler = new ImageQueryScheduler();
        // The grid layout manager reads this same count, so the adapter and the grid agree on four
        // columns.
        queryScheduler.setColumnCount(4);
        queryScheduler.setLoadImage(true);
        queryScheduler.setLoadVideo(false);

        // The adapter must exist before the permission request, because an already granted
        // permission leads straight to loading images into it.
        initAdapter();
        requestStoragePermission();
        bindListeners();
    }

    private void initAdapter() {

        // The selection callback is empty; taps are handled in `onItemAction`.
        pickerAdapter = new PickerItemAdapter(this, queryScheduler, selectedItems, selected -> {
        });
        pickerAdapter.setHasStableIds(true);
        pickerAdapter.setActionListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, queryScheduler.getColumnCount());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(pickerAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding to the dispatcher is what invokes the annotated grant and denial methods.
        SelectAvatarActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void observeLogout() {
    }

    private void onMediaLoaded(ArrayList<ImageItem> medias, boolean isFirst) {
        updateImages(medias, isFirst);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * `true` replaces the grid's items, as on the first load; `false` appends a later batch.
     */
    public void updateImages(ArrayList<ImageItem> items, boolean update) {
        if (update) {
            pickerAdapter.setItems(items);
        } else {
            pickerAdapter.appendItems(items);
        }
    }

    private void requestStoragePermission() {
        SelectAvatarActivityPermissionsDispatcher.onStorageGrantedWithPermissionCheck(this);
    }

    @OnNeverAskAgain({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void onPermissionNeverAskAgain() {
        // Never-ask-again and plain denial both show the same layout, whose button leads to system
        // settings.
        binding.permissionLayout.setVisibility(View.VISIBLE);
    }

    @OnPermissionDenied({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void onPermissionDenied() {
        binding.permissionLayout.setVisibility(View.VISIBLE);

    }

    @OnShowRationale({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void onPermissionRationale(PermissionRequest request) {
        // Confirm calls `request.proceed()` to ask again; cancel calls `request.cancel()`, which
        // leads to `onPermissionDenied`.
        showPermissionRationale(request, "需要访问本地存储权限");
    }

    private void openImagePicker() {
        ImageSet set = new ImageSet();
        set.id = "-1";

        MediaItemsDataSource dataSource = MediaItemsDataSource.create(this, set);
        // Uses the scheduler's mime types, so the data source and the grid filter media the same
        // way.
        dataSource
                .setMimeTypes(queryScheduler.getMimeTypes())
                .setPreload(true)
                .loadMediaItems((medias, isFirst) -> onMediaLoaded(medias, isFirst));
    }

    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public void onStorageGranted() {
        openImagePicker();
    }

    private void showPermissionRationale(final PermissionRequest request, String message) {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.asConfirm(
                "", message,
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                () -> request.proceed(),
                () -> request.cancel(),
                false
        ).show();
    }

    private void bindListeners() {

        binding.backButton.setOnClickListener(view -> onBackClicked(view));

        binding.openSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's details page so the user can grant storage access by hand after
                // choosing never-ask-again.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });

        // Any message on this event closes the screen; its content is ignored.
        LiveEventBus.get("SelectAvatarActivity_finish", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                finish();
            }
        });
    }

    @Override
    public void onItemAction(ImageItem item, int position, int disableItemCode) {

        Intent intent = new Intent(SelectAvatarActivity.this, AvatarCropActivity.class);
        intent.putExtra("url", item.path);
        startActivity(intent);
    }
}
