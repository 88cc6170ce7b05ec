/*
 * Lets the user pick images from local storage for a chat and returns them under the "result"
 * extra with RESULT_OK. The picker is configured for a limit of 4 and no video. Loading starts
 * only after a storage permission check, run through the PermissionsDispatcher class generated for
 * this activity; loadMedia then fills the folder list and shows all items. Choosing a folder loads
 * its items, reusing items already held on the ImageSet. The folder list opens over the grid and
 * hides the close and confirm buttons while it is open. selectedItems is handed to
 * PickerItemAdapter, which reports selection changes through updateConfirmButton, and that list is
 * what confirm returns.
 */
package com.branelin.huaxu.ui.chat;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.core.picker.ImageQueryScheduler;
import app.common.core.picker.bean.ImageItem;
import app.common.core.picker.bean.ImageSet;
import app.lib.core.image.model.MimeType;
import app.common.core.picker.state.SetSelectionHolder;
import com.app.core.ui.status.StatusBarHelper;

import com.lxj.xpopup.XPopup;
import com.branelin.huaxu.R;
import com.branelin.huaxu.databinding.ActivityChatPickerBinding;
import com.branelin.huaxu.imagePicker.adapter.PickerFolderAdapter;
import com.branelin.huaxu.imagePicker.adapter.PickerItemAdapter;
import com.branelin.huaxu.imagePicker.data.MediaItemsDataSource;
import com.branelin.huaxu.imagePicker.data.MediaSetsDataSource;
import com.branelin.huaxu.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation makes PermissionsDispatcher generate ChatPickerActivityPermissionsDispatcher,
 * which initViews and onRequestPermissionsResult call.
 */
@RuntimePermissions
public class ChatPickerActivity extends BaseActivity<ActivityChatPickerBinding> {

    private ImageQueryScheduler pickerConfig;
    private PickerItemAdapter itemAdapter;
    private PickerFolderAdapter folderAdapter;
    private List<File> selectedFiles, pendingFiles;
    /**
     * The same list instance is given to the item adapter and returned as the result.
     */
    private final ArrayList<ImageItem> selectedItems = new ArrayList<>();
    /**
     * Starts empty and is replaced when onFoldersLoaded receives usable folders.
     */
    private List<ImageSet> imageSets = new ArrayList<>();

    private void initStatusBar() {
        StatusBarHelper.setup(this);
    }

    /**
     * Needs pickerConfig for the column count, so initViews calls it only after building the
     * config.
     */
    private void initLists() {
        binding.rvPhotoSet.setLayoutManager(new LinearLayoutManager(this));
        this.folderAdapter = new PickerFolderAdapter(this);
        binding.rvPhotoSet.setAdapter(folderAdapter);
        folderAdapter.setFolders(imageSets);

        this.itemAdapter = new PickerItemAdapter(this, pickerConfig, selectedItems,
                this::updateConfirmButton,
                (item, adapterPosition, notifyPosition) -> { }
        );
        GridLayoutManager layoutManager = new GridLayoutManager(this, pickerConfig.getColumnCount());
        binding.rvPhoto.setLayoutManager(layoutManager);
        binding.rvPhoto.setAdapter(itemAdapter);
    }

    private void bindListeners() {
        binding.closeButton.setOnClickListener(this::onBackClick);
        binding.titleButton.setOnClickListener(this::onToggleFolderClick);
        folderAdapter.setFolderSelectListener(this::onFolderItemClick);
        binding.rightButton.setOnClickListener(this::onConfirmClick);
        binding.openPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's system settings page so the user can grant storage access that
                // was denied.
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
            }
        });
    }

    private void onToggleFolderClick(View view) {
        toggleFolderList();
    }

    /**
     * The folder list's visibility is the only state: opening it flips the arrow up and hides
     * close and confirm, and closing restores them.
     */
    private void toggleFolderList() {
        boolean hiddenList = binding.rvPhotoSet.getVisibility() == View.GONE;
        if (hiddenList) {
            binding.titleButton.setIcon(getResources().getDrawable(R.drawable.ic_arrow_up));
            binding.closeButton.setVisibility(View.GONE);
            binding.rightButton.setVisibility(View.GONE);
            binding.rvPhotoSet.setVisibility(View.VISIBLE);
        } else {
            binding.titleButton.setIcon(getResources().getDrawable(R.drawable.ic_arrow_down));
            binding.closeButton.setVisibility(View.VISIBLE);
            binding.rightButton.setVisibility(View.VISIBLE);
            binding.rvPhotoSet.setVisibility(View.GONE);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onFolderItemClick(ImageSet set, int position) {
        selectFolder(position);
    }

    /**
     * Records the chosen set in the shared SetSelectionHolder, closes the folder list, highlights
     * the row and shows that set's items.
     */
    private void selectFolder(final int position) {
        ImageSet currentSet = imageSets.get(position);
        SetSelectionHolder.instance.setCurrentSet(currentSet);
        toggleFolderList();
        folderAdapter.setSelectedPosition(position);
        loadItems(currentSet);
    }

    private void onConfirmClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("result", selectedItems);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Loads the items for a fresh ImageSet with id "-1", filtered by the configured mime types.
     */
    private void loadAllItems() {
        ImageSet imageSet = new ImageSet();
        imageSet.id = "-1";
        MediaItemsDataSource.create(this, imageSet)
                .setMimeTypes(pickerConfig.getMimeTypes())
                .setPreload(true)
                .loadMediaItems((imageItems, isRefresh) -> {
                    onAllItemsLoaded(imageItems, isRefresh);
                });
    }

    private void loadItems(ImageSet currentSet) {
        // Items are queried only when the set has none yet; otherwise the cached items replace the
        // grid directly.
        boolean notInflated = currentSet.imageItems == null || currentSet.imageItems.size() == 0;
        if (notInflated) {
            MediaItemsDataSource.create(this, currentSet)
                    .setMimeTypes(pickerConfig.getMimeTypes())
                    .setPreload(true)
                    .loadMediaItems((imageItems, isRefresh) -> {
                        onSetItemsLoaded(imageItems, isRefresh);
                    });
        } else {
            displayItems(currentSet.imageItems, true);
        }
    }

    /**
     * The confirm button is enabled with white text when anything is selected, and disabled with
     * aaa-coloured text otherwise.
     */
    private void updateConfirmButton(Boolean hasSelectedFiles) {
        binding.rightButton.setEnabled(hasSelectedFiles);
        binding.rightButton.setTextColor(hasSelectedFiles
                ? getResources().getColor(R.color.white)
                : getResources().getColor(R.color.aaa));
    }

    private void onFoldersLoaded(ArrayList<ImageSet> imageSets) {
        // A null or empty result, or a single set with count 0, leaves the current folder list as
        // it is.
        if (imageSets == null || imageSets.size() == 0) return;
        if (imageSets.size() == 1 && imageSets.get(0).count == 0) return;
        this.imageSets = imageSets;
        folderAdapter.setFolders(imageSets);
    }

    private void onAllItemsLoaded(ArrayList<ImageItem> items, boolean isRefresh) {
        displayItems(items, isRefresh);
    }

    /**
     * A refresh replaces the grid contents, and otherwise the items are appended to what is shown.
     */
    public void displayItems(ArrayList<ImageItem> items, boolean isRefresh) {
        if (isRefresh) {
            itemAdapter.setItems(items);
        } else {
            itemAdapter.appendItems(items);
        }
    }

    private void onSetItemsLoaded(ArrayList<ImageItem> imageItems, boolean isRefresh) {
        displayItems(imageItems, isRefresh);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionNeverAskAgain() {
        // Shows the panel whose button leads to the app settings page.
        binding.rootPermissionTip.setVisibility(View.VISIBLE);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied() {
        binding.rootPermissionTip.setVisibility(View.VISIBLE);
    }

    /**
     * The rationale dialog proceeds with the request on confirm and cancels it on cancel.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionRationale(final PermissionRequest request) {
        showRationale(request, getString(R.string.tip_access_local_storage));
    }

    /**
     * The dispatcher runs this only once both storage permissions are granted.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void loadMedia() {
        MediaSetsDataSource.create(this)
                .setMimeTypes(pickerConfig.getMimeTypes())
                .loadMediaSets(imageSetList -> onFoldersLoaded(imageSetList));
        loadAllItems();
    }

    private void showRationale(final PermissionRequest request, String title) {
        // 以弹窗形式申请权限
        new XPopup.Builder(this)
                .asConfirm("", title, getResources().getString(R.string.cancel), getResources().getString(R.string.confirm),
                        () -> request.proceed(),
                        () -> request.cancel(),
                        false).show();
    }

    /**
     * Confirm opens the app settings page; cancel has no action.
     */
    private void showCameraPermissionTip() {
        new XPopup.Builder(this)
                .asConfirm("", getString(R.string.tip_not_has_camera_permission),
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.confirm),
                        () -> openAppSettings(),
                        null,
                        false)
                .show();
    }

    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    @Override
    public void initData() {
        layoutId = R.layout.activity_chat_picker;
    }

    @Override
    public void initViews() {
        super.initViews();
        pickerConfig = new ImageQueryScheduler();
        pickerConfig.setSelectLimit(4);
        pickerConfig.setMimeType(MimeType.all());
        // Chat sends images only.
        pickerConfig.setLoadVideo(false);

        // The confirm button starts disabled to match an empty selection; updateConfirmButton
        // changes it afterwards.
        binding.rightButton.setEnabled(false);
        binding.rightButton.setTextColor(getResources().getColor(R.color.aaa));
        initLists();
        bindListeners();
        initStatusBar();
        // Runs last because the load callbacks use folderAdapter and itemAdapter, which initLists
        // creates.
        ChatPickerActivityPermissionsDispatcher.loadMediaWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which then calls loadMedia or the denied or
        // never-ask handler.
        ChatPickerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
