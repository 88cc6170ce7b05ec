/*
 * Lets the user browse device photos and videos by album in a three-column grid, pick some, and
 * pass them on as Media objects. The host calls loadOnFirstShow or loadSets to start two
 * asynchronous queries: MediaSetsDataSource fills the album list through onSetsLoaded, and
 * MediaItemsDataSource fills the grid through appendImages. Choosing an album runs selectSet,
 * which either reuses that album's cached items or queries them, and itemLoads drops results from
 * any query that is no longer the latest. Confirming compresses each selected file on a worker
 * thread and then opens PickerEditActivity; tapping an item opens the video editor or the photo
 * browser.
 */
package com.branelin.huaxu.imagePicker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.core.picker.ImageQueryScheduler;
import app.common.core.picker.bean.ImageItem;
import app.common.core.picker.bean.ImageSet;
import app.common.core.picker.state.SetSelectionHolder;
import app.media.BitmapFileUtils;
import app.media.MediaUtil;
import app.media.StorageUtils;
import app.media.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.databinding.FragmentGalleryBinding;
import com.branelin.huaxu.imagePicker.adapter.PickerFolderAdapter;
import com.branelin.huaxu.imagePicker.adapter.PickerItemAdapter;
import com.branelin.huaxu.imagePicker.data.MediaItemsDataSource;
import com.branelin.huaxu.imagePicker.data.MediaSetsDataSource;
import com.branelin.huaxu.imagePicker.ui.BrowserPhotoActivity;
import com.branelin.huaxu.imagePicker.ui.PickerEditActivity;
import com.branelin.huaxu.imagePicker.ui.VideoEditActivity;

import id.zelory.compressor.ImageCompressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GalleryFragment extends Fragment {
    private FragmentGalleryBinding binding;
    private PickerFolderAdapter folderAdapter;
    private PickerItemAdapter itemAdapter;
    private ImageQueryScheduler scheduler;

    private List<File> files;
    /**
     * Albums from the last non-empty onSetsLoaded call. Until then this is the initial empty list,
     * and while it is empty selectSet and the album bookkeeping in appendImages return early.
     */
    private List<ImageSet> imageSets = new ArrayList<>();

    /**
     * Index into imageSets of the album that appendImages caches results under and shows in the
     * title. It starts at 0, so all-media results that arrive after the albums are stored under
     * the first album entry.
     */
    private int currentSetIndex = 0;
    /**
     * The current selection. It is final and is handed to itemAdapter, so the selection event
     * refills it in place. The confirm button and the photo browser both read it.
     */
    private final ArrayList<ImageItem> selectedItems = new ArrayList();

    /**
     * Set after the first loadOnFirstShow call, so the album and media queries start only once
     * through that path.
     */
    private boolean hasLoaded = false;

    /**
     * Counts the media shown or queried for the grid; a query's results are shown only while no
     * later album was picked, so an album left before its media arrived does not fill another's.
     */
    private int itemLoads = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment adds the returned view to its container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gallery, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The loading overlay that onCompressClick shows is hidden only here, so it covers the
        // grid until another screen stops this one.
        setProgressVisible(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupRecyclerViews must run first, because bindClickListeners registers on folderAdapter
        // and notifies itemAdapter, and both are created there.
        setupRecyclerViews();
        bindClickListeners();
    }

    /**
     * 初始化列表和适配器，并将数据加载到列表上
     */
    private void setupRecyclerViews() {
        // The scheduler supplies the mime types for every album and media query below. Its column
        // count of 3 matches the grid span set further down.
        scheduler = new ImageQueryScheduler();
        scheduler.setColumnCount(3);

        // The confirm button starts in the grey colour used for the disabled state until
        // updateConfirmButton is called.
        binding.btnRight.setTextColor(getResources().getColor(R.color.font_sub_x));

        // 初始化文件夹列表
        binding.rvPhotoSet.setLayoutManager(new LinearLayoutManager(requireContext()));
        folderAdapter = new PickerFolderAdapter(requireContext());
        binding.rvPhotoSet.setAdapter(folderAdapter);
        // The adapter first gets the initial empty list; onSetsLoaded later hands it the loaded
        // one.
        folderAdapter.setFolders(imageSets);

        // 初始化图片列表
        itemAdapter = new PickerItemAdapter(
                requireContext(),
                scheduler,
                selectedItems,
                this::updateConfirmButton, // 更新确认按钮状态
                this::onItemClick);

        // Three spans, matching scheduler.setColumnCount(3).
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 3);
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
    private void bindClickListeners() {
        binding.btnClose.setOnClickListener(this::onBackClick);
        binding.btnTitle.setOnClickListener(this::onFolderToggleClick);
        binding.btnRight.setOnClickListener(this::onCompressClick);
        folderAdapter.setFolderSelectListener(this::onFolderItemClick);
        binding.btnOpenPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到应用详情页
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The package: URI opens the settings screen on this app's own details page, where
                // storage access can be granted.
                intent.setData(Uri.fromParts("package", requireActivity().getPackageName(), null));
                startActivity(intent);
            }
        });
        // 接收关闭事件后，关闭所在界面
        LiveEventBus.get("ImagePickerActivity_finish", String.class)
                .observe(this, this::onFinishEvent);

        // 接收选中列表的更新，并刷新图片列表
        LiveEventBus.get("update_select_photo", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        // The event carries a JSON array of ImageItem that replaces the whole
                        // selection. notifyDataSetChanged then redraws the selected state of every
                        // cell.
                        List<ImageItem> list = JSON.parseArray(s, ImageItem.class);
                        selectedItems.clear();
                        selectedItems.addAll(list);
                        itemAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 显示或隐藏文件夹列表
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void toggleFolderList() {
        // 如果列表已隐藏，就显示文件夹列表，并隐藏关闭和确认按钮
        if (binding.rvPhotoSet.getVisibility() == View.GONE) {
            // The arrow points up while the list is open and down while it is closed. selectSet
            // calls this method from a folder click, when the list is open, so that call closes
            // it.
            binding.btnTitle.setIcon(getResources().getDrawable(R.drawable.ic_arrow_up));
            binding.btnClose.setVisibility(View.GONE);
            binding.btnRight.setVisibility(View.GONE);
            binding.rvPhotoSet.setVisibility(View.VISIBLE);
        } else {
            binding.btnTitle.setIcon(getResources().getDrawable(R.drawable.ic_arrow_down));
            binding.btnClose.setVisibility(View.VISIBLE);
            binding.btnRight.setVisibility(View.VISIBLE);
            binding.rvPhotoSet.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭当前界面
     */
    private void onBackClick(View v) {
        // Finishing the hosting activity also removes this fragment.
        requireActivity().finish();
    }

    /**
     * 点击标题时切换文件夹列表
     */
    private void onFolderToggleClick(View v) {
        toggleFolderList();
    }

    private void onCompressClick(View v) {
        // 将选中的图片 路径 压缩后 跳转到编辑界面
        // 显示进度条
        setProgressVisible(true);
        // This loop runs on the main thread and reads each item's GPS before compression starts.
        ArrayList<Media> list = new ArrayList<>();
        for (ImageItem item : selectedItems) {
            // 转换为 Media 返回
            Media media = new Media();
            String path = item.path;
            media.dateTime = item.time;
            media.uri = item.getUri();
            media.width = item.width;
            media.height = item.height;
            media.size = item.size;
            // 1 marks a video and 0 an image, as isVideo decides.
            media.type = (byte) (item.isVideo() ? 1 : 0);
            media.filePath = path;
            media.path = item.path;
            media.desc = "";
            media.isResolvedExif = false;
            media.matched = false;
            media.isShowAddress = true;
            media.tagList = new ArrayList<>();

            // 读取媒体的经纬度，读取不到时标记为缺失定位
            double[] location = MediaUtil.readGpsFromUri(requireActivity(), media.uri);
            if(location != null){
                media.latitude = location[0];
                media.longitude = location[1];
            }else {
                media.isLostGPS = true;
            }
            list.add(media);
        }
        // Compression is file and bitmap work, so it runs off the main thread. The activity is taken
        // here, since the fragment may be detached (the picker closed) before the thread ends.
        FragmentActivity activity = requireActivity();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Every compressed copy goes into this single directory from StorageUtils.
                String compressDir = StorageUtils.getStoragePath("/RenJianHuaXu/image/compress/");

                for (Media media : list) {
                    try {
                        File file = new File(media.path);
                        // 生成一个uuid，防止重复
                        UUID uuid = UUID.randomUUID();
                        // Every entry, video or image, is passed to the compressor by its file
                        // path.
                        Bitmap bitmap = new ImageCompressor(activity).compressToBitmap(file);
                        // 将 bitmap 保存到 compressDir 下，文件名为 uuid.jpg
                        String path = compressDir + uuid.toString() + ".jpg";
                        BitmapFileUtils.saveBitmap(path, bitmap);
                        media.compressPath = path;
                        // The bitmap is already saved when it is recycled, and it must not be
                        // touched after this line.
                        bitmap.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // 跳转到编辑界面
                Intent intent = new Intent(activity, PickerEditActivity.class);
                intent.putExtra("medias", list);
                activity.startActivity(intent);
            }
        }.start();
    }

    /**
     * 文件夹列表项点击时回调
     *
     * @param imageSet 相册对象
     * @param setIndex 相册索引
     */
    private void onFolderItemClick(ImageSet imageSet, int setIndex) {
        // Only the index is used; selectSet looks the album up in imageSets again.
        selectSet(setIndex);
    }

    /**
     * 接收关闭事件后，关闭所在界面
     *
     * @param name 事件的 name
     */
    private void onFinishEvent(String name) {
        requireActivity().finish();
    }

    /**
     * 更新确认按钮的可用状态
     *
     * @param enable 是否启用
     */
    private void updateConfirmButton(Boolean enable) {
        // itemAdapter calls this back. true enables the button with white text; false disables it
        // and restores the grey.
        binding.btnRight.setEnabled(enable);
        binding.btnRight.setTextColor(
                enable ? getResources().getColor(R.color.white) : getResources().getColor(R.color.font_sub_x)
        );
    }

    /**
     * 跳转到视频编辑页，或跳转到图片预览页
     *
     * @param imageItem 媒体项
     * @param position  媒体项所在位置
     */
    private void onItemClick(ImageItem imageItem, int position, int adapterPosition) {
        // Videos go straight to the editor as one Media built from the item's stored fields,
        // without the GPS read that confirm does.
        if (imageItem.isVideo()) {
            Intent intent = new Intent(requireContext(), VideoEditActivity.class);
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
            // A video counts as having no location only when both coordinates are exactly 0. For
            // example, 0/0 gives true, but 0/116.4 gives false.
            media.isLostGPS = (imageItem.latitude == 0 && imageItem.longitude == 0);
            media.isShowAddress = true;
            media.tagList = new ArrayList<>();
            intent.putExtra("media", media);
            startActivity(intent);
        } else {
            // 跳转到图片预览页
            Intent intent = new Intent(requireContext(), BrowserPhotoActivity.class);
            // The browser receives the selection, the tapped position and the full list currently
            // shown, so it can start at the tapped item.
            intent.putExtra("selectList", selectedItems);
            intent.putExtra("fromIndex", position);
            intent.putExtra("imageItems", itemAdapter.getItems());
            startActivity(intent);
        }
    }

    /**
     * 从全部媒体列表中加载文件
     */
    private void loadAllMedia() {
        // A new ImageSet with id "-1" is queried rather than an entry of imageSets. appendImages
        // then files the results under currentSetIndex.
        ImageSet imageSet = new ImageSet();
        imageSet.id = "-1";
        MediaItemsDataSource.create(requireActivity(), imageSet).setMimeTypes(scheduler.getMimeTypes()).setPreload(true).loadMediaItems(ifLatest(this::appendImages));
    }

    /**
     * 加载指定相册的媒体，并显示到列表上
     */
    private void loadImagesForSet(ImageSet set) {
        // An album is queried only when it has no cached items. appendImages never fills a null
        // list, so an album whose list is null is queried again on every selection.
        if (set.imageItems == null || set.imageItems.size() == 0) {
            MediaItemsDataSource.create(requireActivity(), set).setMimeTypes(scheduler.getMimeTypes()).setPreload(true).loadMediaItems(ifLatest(this::appendImages));
        } else {
            // Raising the counter here makes any query still pending stale, such as the first
            // all-media one. When that query returns, it cannot overwrite this album's items.
            itemLoads++;
            appendImages(set.imageItems, true);
        }
    }

    /**
     * Passes a new query's results on while it is the latest one started.
     */
    private MediaItemsDataSource.OnMediaItemsLoadedListener ifLatest(MediaItemsDataSource.OnMediaItemsLoadedListener listener) {
        // Each call takes a new number. If loadAllMedia takes 1 and the user then picks an
        // uncached album that takes 2, results of query 1 arriving later see 1 != 2 and are
        // dropped.
        int load = ++itemLoads;
        return (items, isReInsert) -> {
            if (load == itemLoads) listener.onMediaItemsLoaded(items, isReInsert);
        };
    }

    /**
     * 相册列表加载完毕时回调，刷新文件夹列表
     */
    private void onSetsLoaded(ArrayList<ImageSet> sets) {
        // No album at all, or a single album with a count of 0, means there is nothing to show. In
        // that case imageSets and the folder list keep their previous content.
        if (sets == null || sets.size() == 0 || (sets.size() == 1 && sets.get(0).count == 0)) {
            ToastUtils.show("没有发现媒体文件！", Toast.LENGTH_SHORT);
            return;
        }
        // The field is replaced, so currentSetIndex now indexes into the new list.
        imageSets = sets;
        folderAdapter.setFolders(imageSets);
    }

    /**
     * 选择指定的相册
     *
     * @param index 相册索引
     */
    private void selectSet(int index) {
        // The index is stored even when imageSets is still empty, so it applies once albums exist.
        currentSetIndex = index;
        if (imageSets.size() == 0) return;
        // SetSelectionHolder learns of the album here, before its media loads, and again from
        // appendImages once results are shown.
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

        // Before the album list arrives, the grid is still updated, but the title and the cache
        // are left untouched.
        if (imageSets.size() == 0) return;
        // 更新当前相册信息
        ImageSet set = imageSets.get(currentSetIndex);
        // Results are cached only on an album whose imageItems list already exists; a null list
        // stays null.
        if (set.imageItems != null) {
            if (isReInsert) set.imageItems = items;
            else set.imageItems.addAll(items);
        }
        binding.btnTitle.setText(set.name);
        SetSelectionHolder.instance.setCurrentSet(set);
    }

    /**
     * 显示权限提示
     */
    public void showPermissionTip() {
        // Called by the host. loadOnFirstShow hides the tip again.
        binding.rootPermissionTip.setVisibility(View.VISIBLE);
    }

    /**
     * 第一次显示时，自动加载图片文件夹集合与图片，并隐藏权限提示
     */
    public void loadOnFirstShow() {
        // 如果尚未加载过，则加载图片列表
        if (!hasLoaded) {
            // loadSets starts both queries. hasLoaded then blocks repeats on later calls, while
            // the permission tip is hidden on every call.
            loadSets();
            hasLoaded = true;
        }
        binding.rootPermissionTip.setVisibility(View.GONE);
    }

    /**
     * This method has no guard, so each call starts a new album query and a new all-media query.
     * The newer all-media query makes older pending ones stale through ifLatest.
     */
    public void loadSets(){
        // 加载所有图片文件夹
        MediaSetsDataSource.create(requireActivity()).setMimeTypes(scheduler.getMimeTypes()).loadMediaSets(this::onSetsLoaded);
        loadAllMedia();
    }
}
