/*
 * Hosts the same album-and-grid picker as a full-screen activity with the status bar hidden.
 * onCreate sets up the bar, builds the views and wires the listeners, then asks for storage
 * permission through PermissionsDispatcher. Only once access is granted does loadMedia start the
 * album query and the all-media query. Results flow through onSetsLoaded and, via ifLatest, into
 * appendImages, which fills the grid and caches items on the current album. Confirming turns the
 * selection into Media objects and opens PickerEditActivity without compressing anything, and a
 * finish event posted on LiveEventBus closes the screen.
 */
package com.branelin.huaxu.imagePicker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.core.picker.ImageQueryScheduler;
import app.common.core.picker.bean.ImageItem;
import app.common.core.picker.bean.ImageSet;
import app.common.core.picker.state.SetSelectionHolder;
import app.media.LogUtils;
import app.media.ToastUtils;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.databinding.ActivityImagePickerBinding;
import com.branelin.huaxu.imagePicker.adapter.PickerFolderAdapter;
import com.branelin.huaxu.imagePicker.adapter.PickerItemAdapter;
import com.branelin.huaxu.imagePicker.data.MediaItemsDataSource;
import com.branelin.huaxu.imagePicker.data.MediaSetsDataSource;
import com.branelin.huaxu.imagePicker.ui.BrowserPhotoActivity;
import com.branelin.huaxu.imagePicker.ui.PickerEditActivity;
import com.branelin.huaxu.imagePicker.ui.VideoEditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ImagePickerActivity extends AppCompatActivity {
    private PickerFolderAdapter folderAdapter;
    private PickerItemAdapter itemAdapter;
    /**
     * Both lists are rebuilt on each confirm. selectedFiles gets one File per selected item.
     */
    private List<File> selectedFiles;
    private List<File> pendingFiles;

    private ImageQueryScheduler scheduler;
    private ActivityImagePickerBinding binding;

    /**
     * Albums from the last non-empty onSetsLoaded call. While this is empty, selectSet and the
     * album updates in appendImages return early.
     */
    private List<ImageSet> imageSets = new ArrayList<>();
    /**
     * Index into imageSets of the album that appendImages caches results under and names in the
     * title. It starts at 0, so all-media results that arrive after the albums go to the first
     * entry.
     */
    private int currentSetIndex = 0;
    /**
     * Counts the media shown or queried for the grid; a query's results are shown only while no
     * later album was picked, so an album left before its media arrived does not fill another's.
     */
    private int itemLoads = 0;
    /**
     * The selection. It is final and is given to itemAdapter, and both confirm and the photo
     * browser read it.
     */
    private final ArrayList<ImageItem> selectedItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initViews creates the binding and adapters that bindListeners uses.
        // initPermissions comes last, because when access is already granted it runs loadMedia at
        // once, and loadMedia needs scheduler and itemAdapter.
        setupImmersionBar();
        initViews();
        bindListeners();
        initPermissions();
    }

    private void setupImmersionBar() {
        // 隐藏状态栏；navigationBarDarkIcon 为 false 表示导航栏图标为亮色
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .navigationBarDarkIcon(false)
                .init();
    }

    /**
     * 初始化界面和控件，将数据加载到列表上
     */
    private void initViews() {
        // This call both inflates the layout and returns the binding that every other method
        // reads.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_picker);
        scheduler = new ImageQueryScheduler();
        // A column count of 3 matches the grid span below. The scheduler's mime types filter every
        // query.
        scheduler.setColumnCount(3);

        // Confirm starts disabled and grey until itemAdapter calls updateConfirmButton.
        binding.titleBar.btnRight.setEnabled(false);
        binding.titleBar.btnRight.setTextColor(getResources().getColor(R.color.aaa));

        // 初始化文件夹列表
        binding.rvPhotoSet.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new PickerFolderAdapter(this);
        binding.rvPhotoSet.setAdapter(folderAdapter);
        // The adapter gets the initial empty list; onSetsLoaded hands it the loaded one later.
        folderAdapter.setFolders(imageSets);

        // 初始化图片列表
        itemAdapter = new PickerItemAdapter(
                this,
                scheduler,
                selectedItems,
                this::updateConfirmButton, // 更新确认按钮状态
                this::onItemClick);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.rvPhoto.setLayoutManager(layoutManager);
        binding.rvPhoto.setAdapter(itemAdapter);
    }

    /**
     * 显示或隐藏加载视图
     *
     * @param isShow 是否显示加载视图
     */
    private void setProgressVisible(boolean isShow) {
        binding.loadingRoot.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定点击监听器
     */
    private void bindListeners() {
        binding.titleBar.btnClose.setOnClickListener(this::onBackClick);
        binding.titleBar.btnTitle.setOnClickListener(this::onFolderToggleClick);
        binding.titleBar.btnRight.setOnClickListener(this::onCompressClick);
        folderAdapter.setFolderSelectListener(this::onFolderItemClick);
        binding.btnOpenPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到应用详情页
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The package: URI opens this app's own details page, where storage access can be
                // turned on after a never-ask-again denial.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        // 接收关闭事件后，关闭自己
        LiveEventBus.get("ImagePickerActivity_finish", String.class)
                .observe(this, this::onFinishEvent);
    }

    /**
     * 显示或隐藏文件夹列表
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void toggleFolderList() {
        // 如果列表已隐藏，就显示文件夹列表，并隐藏关闭和确认按钮
        if (binding.rvPhotoSet.getVisibility() == View.GONE) {
            // The arrow points up while the list is open. selectSet calls this from a folder
            // click, when the list is open, so its call closes the list.
            binding.titleBar.btnTitle.setIcon(getResources().getDrawable(R.drawable.ic_arrow_up));
            binding.titleBar.btnClose.setVisibility(View.GONE);
            binding.titleBar.btnRight.setVisibility(View.GONE);
            binding.rvPhotoSet.setVisibility(View.VISIBLE);
        } else {
            binding.titleBar.btnTitle.setIcon(getResources().getDrawable(R.drawable.ic_arrow_down));
            binding.titleBar.btnClose.setVisibility(View.VISIBLE);
            binding.titleBar.btnRight.setVisibility(View.VISIBLE);
            binding.rvPhotoSet.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭当前界面
     */
    private void onBackClick(View v) {
        // Nothing is returned to the caller; the screen just closes.
        finish();
    }

    /**
     * 点击标题时切换文件夹列表
     */
    private void onFolderToggleClick(View v) {
        toggleFolderList();
    }

    /**
     * Unlike GalleryFragment, no compression or location lookup runs here. Media is built straight
     * from the ImageItem fields, its file uploaded as it is, and uri is left unset.
     */
    private void onCompressClick(View v) {
        // 将选中的媒体转换后跳转到编辑界面
        // 显示进度条
        setProgressVisible(true);
        // Both file lists are created anew on every confirm, so nothing from an earlier confirm
        // stays in them.
        selectedFiles = new ArrayList<>();
        pendingFiles = new ArrayList<>();
        ArrayList<Media> list = new ArrayList<>();
        // One Media is built per selected item, in selection order.
        for (ImageItem item : selectedItems) {
            File file = new File(item.path);
            selectedFiles.add(file);
            // 转换为 Media 返回
            Media media = new Media();
            String path = item.path;
            media.dateTime = item.time;
            media.width = item.width;
            media.height = item.height;
            media.longitude = item.longitude;
            media.latitude = item.latitude;
            media.size = item.size;
            media.type = (byte) (item.isVideo() ? 1 : 0);
            media.filePath = path;
            media.path = item.path;
            // PublishActivity uploads a photo from compressPath; here the file goes as it is
            media.compressPath = path;
            media.desc = "";
            media.isResolvedExif = false;
            media.matched = false;
            // Only exact zeros count as missing. For example, 0/0 gives true, and 31.2/0 gives
            // false.
            media.isLostGPS = (item.longitude == 0 && item.latitude == 0);
            media.isShowAddress = true;
            media.tagList = new ArrayList<>();
            list.add(media);
        }
        // The editor starts right away on the main thread. The overlay shown above stays visible
        // until onStop hides it.
        Intent intent = new Intent(ImagePickerActivity.this, PickerEditActivity.class);
        intent.putExtra("medias",list);
        startActivity(intent);
    }

    /**
     * 文件夹列表项点击时回调
     *
     * @param imageSet 相册对象
     * @param setIndex 相册索引
     */
    private void onFolderItemClick(ImageSet imageSet, int setIndex) {
        // Only the index is used; selectSet reads the album from imageSets itself.
        selectSet(setIndex);
    }

    /**
     * 接收关闭事件后，关闭自己
     *
     * @param name 事件的 name
     */
    private void onFinishEvent(String name) {
        // Closes the picker whatever string the event carries.
        finish();
    }

    /**
     * 更新确认按钮的可用状态
     *
     * @param enable 是否启用
     */
    private void updateConfirmButton(Boolean enable) {
        // itemAdapter calls this back. true means a white, enabled button; false means grey and
        // disabled, as at startup.
        binding.titleBar.btnRight.setEnabled(enable);
        binding.titleBar.btnRight.setTextColor(
                enable ? getResources().getColor(R.color.white) : getResources().getColor(R.color.aaa)
        );
    }

    /**
     * 跳转到视频编辑页，或跳转到图片预览页
     *
     * @param imageItem 媒体项
     * @param position  媒体项所在位置
     */
    private void onItemClick(ImageItem imageItem, int position, int adapterPosition) {
        // A tapped video opens the editor at once as a single Media. The photo path below passes
        // whole lists instead.
        if (imageItem.isVideo()) {
            Intent intent = new Intent(ImagePickerActivity.this, VideoEditActivity.class);
            // 转换为 Media 返回
            Media media = new Media();
            String path = imageItem.path;
            media.dateTime = imageItem.time;
            media.uri = imageItem.getUri();
            media.width = imageItem.width;
            media.height = imageItem.height;
            media.longitude = imageItem.longitude;
            media.latitude = imageItem.latitude;
            media.size = imageItem.size;
            media.type = (byte) (imageItem.isVideo() ? 1 : 0);
            media.filePath = path;
            media.path = imageItem.path;
            media.desc = "";
            media.isResolvedExif = false;
            media.matched = false;
            // Both coordinates must be 0 for the flag, e.g. 0/0 gives true and 0/121.5 gives
            // false.
            media.isLostGPS = (imageItem.latitude == 0 && imageItem.longitude == 0);
            media.isShowAddress = true;
            media.tagList = new ArrayList<>();
            intent.putExtra("media", media);
            startActivity(intent);
        } else {
            // 跳转到图片预览页
            Intent intent = new Intent(ImagePickerActivity.this, BrowserPhotoActivity.class);
            // The browser gets the selection, the tapped position and every item currently shown
            // in the grid.
            intent.putExtra("selectList", selectedItems);
            intent.putExtra("fromIndex", position);
            intent.putExtra("imageItems", itemAdapter.getItems());
            startActivity(intent);
        }
    }


    /**
     * 动态权限
     */
    private void initPermissions() {
        // The helper checks the storage permissions. It calls loadMedia when they are
        // granted, or the rationale, denied or never-ask handlers below.
        ImagePickerActivityPermissionsDispatcher.loadMediaWithPermissionCheck(this);
    }

    /**
     * 从全部媒体列表中加载文件
     */
    private void loadAllMedia() {
        // A fresh ImageSet with id "-1" is queried instead of an album from imageSets.
        // appendImages files the results under currentSetIndex.
        ImageSet imageSet = new ImageSet();
        imageSet.id = "-1";
        MediaItemsDataSource.create(this, imageSet).setMimeTypes(scheduler.getMimeTypes()).setPreload(true).loadMediaItems(ifLatest(this::onImagesLoaded));
    }

    /**
     * 加载指定相册的媒体，并显示到列表上
     */
    private void loadImagesForSet(ImageSet set) {
        // A query runs only when the album has no cached items. appendImages never fills a null
        // list, so such an album is queried on each selection.
        if (set.imageItems == null || set.imageItems.size() == 0) {
            MediaItemsDataSource.create(this, set).setMimeTypes(scheduler.getMimeTypes()).setPreload(true).loadMediaItems(ifLatest(this::onSetImagesLoaded));
        } else {
            // Raising the counter makes any pending query stale, e.g. the first all-media query,
            // so its late results cannot replace this album's items.
            itemLoads++;
            appendImages(set.imageItems, true);
        }
    }

    /**
     * Passes a new query's results on while it is the latest one started.
     */
    private MediaItemsDataSource.OnMediaItemsLoadedListener ifLatest(MediaItemsDataSource.OnMediaItemsLoadedListener listener) {
        // Each call takes a new number. If loadAllMedia took 1 and an uncached album then takes 2,
        // results of query 1 arriving later see 1 != 2 and are dropped.
        int load = ++itemLoads;
        return (items, isReInsert) -> {
            if (load == itemLoads) listener.onMediaItemsLoaded(items, isReInsert);
        };
    }

    /**
     * 相册列表加载完毕时回调，刷新文件夹列表
     */
    private void onSetsLoaded(ArrayList<ImageSet> sets) {
        // No album at all, or one album whose count is 0, shows the toast. imageSets and the
        // folder list are then left as they were.
        if (sets == null || sets.size() == 0 || (sets.size() == 1 && sets.get(0).count == 0)) {
            ToastUtils.show(getString(R.string.find_no_media), Toast.LENGTH_SHORT);
            return;
        }
        // The field is replaced, so currentSetIndex now points into the new list.
        imageSets = sets;
        folderAdapter.setFolders(imageSets);
    }

    /**
     * 选择指定的相册
     *
     * @param index 相册索引
     */
    private void selectSet(int index) {
        // The index is stored before the empty check, so a later appendImages call would use it.
        currentSetIndex = index;
        // With no albums loaded, nothing else happens: the folder list stays open and no query
        // starts.
        if (imageSets.size() == 0) return;
        // SetSelectionHolder hears of the album now, before its media loads, and again from
        // appendImages afterwards.
        ImageSet set = imageSets.get(currentSetIndex);
        // 通知相册观察者
        SetSelectionHolder.instance.setCurrentSet(set);
        // 关闭文件夹列表
        toggleFolderList();
        // 更新文件夹适配器的选中状态
        folderAdapter.setSelectedPosition(currentSetIndex);
        // 根据相册加载图片列表
        loadImagesForSet(set);
    }

    /**
     * 全部媒体加载完成时回调
     *
     * @param items      图片列表
     * @param isReInsert 是否重新插入
     */
    private void onImagesLoaded(ArrayList<ImageItem> items, boolean isReInsert) {
        // Results of the all-media query; ifLatest has already dropped stale ones.
        appendImages(items, isReInsert);
    }

    /**
     * 指定相册的媒体加载完成时回调
     *
     * @param items      图片列表
     * @param isReInsert 是否重新插入
     */
    private void onSetImagesLoaded(ArrayList<ImageItem> items, boolean isReInsert) {
        // Results of one album's query. They reach appendImages the same way as all-media results.
        appendImages(items, isReInsert);
    }

    /**
     * 更新图片列表和当前相册信息
     *
     * @param items      图片列表
     * @param isReInsert 是否重新插入
     */
    public void appendImages(ArrayList<ImageItem> items, boolean isReInsert) {
        // true replaces the grid's items and false appends to them. The album cache below follows
        // the same rule.
        if (isReInsert) {
            itemAdapter.setItems(items);
        } else {
            itemAdapter.appendItems(items);
        }

        // Before albums arrive, only the grid changes. The title and the cache wait until
        // imageSets is filled.
        if (imageSets.size() == 0) return;
        // 更新当前相册信息
        ImageSet set = imageSets.get(currentSetIndex);
        // Only an album whose imageItems list already exists keeps results; a null list stays
        // null.
        if (set.imageItems != null) {
            if (isReInsert) set.imageItems = items;
            else set.imageItems.addAll(items);
        }
        // The title shows the album at currentSetIndex, even when the results came from the
        // all-media query.
        binding.titleBar.btnTitle.setText(set.name);
        SetSelectionHolder.instance.setCurrentSet(set);
    }

    /**
     * 读写文件权限被拒绝且不再询问时，显示权限提示，点击后可前往设置开启
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNeverAskAgain() {
        // Shows the tip whose button opens this app's settings page, since the system will no
        // longer show the request dialog.
        binding.rootPermissionTip.setVisibility(View.VISIBLE);
    }

    /**
     * 拒绝读写文件权限时，显示权限提示
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageDenied() {
        // Nothing is loaded after a denial; the grid stays empty behind the tip.
        binding.rootPermissionTip.setVisibility(View.VISIBLE);
    }

    /**
     * 显示为什么要申请该权限的提示信息，确认后继续申请
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showStorageRationale(PermissionRequest request) {
        // The request is logged before the explanation dialog opens.
        LogUtils.d(request.toString());
        showPermissionRationale(request, getString(R.string.tip_access_local_storage));
    }

    /**
     * 获得读写文件权限后，加载相册列表与全部媒体
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void loadMedia() {
        // 加载所有图片文件夹
        MediaSetsDataSource.create(ImagePickerActivity.this)
                .setMimeTypes(scheduler.getMimeTypes())
                .loadMediaSets(this::onSetsLoaded);
        // Both queries start together, and neither waits for the other. ifLatest numbers this
        // all-media query, so a later album query makes it stale.
        loadAllMedia();
    }

    /**
     * 获取权限的弹框
     *
     * @param request PermissionRequest
     * @param message 文本
     */
    private void showPermissionRationale(PermissionRequest request, String message) {
        // The empty title shows only the message. Confirm calls proceed and re-requests the
        // permissions; cancel leads to the denied handler. The final false keeps the cancel
        // button.
        new XPopup.Builder(this)
                .asConfirm(
                        "",
                        message,
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.confirm),
                        request::proceed,
                        request::cancel,
                        false
                ).show();
    }

    /**
     * 将权限申请结果交给权限助手处理
     *
     * @param requestCode  请求编码
     * @param permissions  权限列表
     * @param grantResults 每个权限的申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The super call keeps AppCompatActivity's own handling, including forwarding to
        // fragments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Without this forward, granting access in the system dialog would never reach loadMedia
        // or the denied and never-ask handlers.
        ImagePickerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This is the only place that hides the loading overlay shown by onCompressClick.
        setProgressVisible(false);
    }
}
