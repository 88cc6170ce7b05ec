/*
 * Full-screen viewer that pages through a list of picked-from media, with a thumbnail strip of the
 * current selection and a button to toggle selection on the shown page. Both lists arrive as
 * intent extras. The selection list is shared by the thumbnail adapter, the indicator logic and
 * the select toggle, and every toggle is broadcast as JSON on an event bus. The done button turns
 * the selection into Media records with GPS read from each URI. A background thread then
 * compresses each file and opens PickerEditActivity with the result.
 */
package com.branelin.huaxu.imagePicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import app.common.core.picker.bean.ImageItem;
import app.media.BitmapFileUtils;
import app.media.MediaUtil;
import app.media.StorageUtils;

import id.zelory.compressor.ImageCompressor;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.databinding.ActivityBrowserPhotoBinding;
import com.branelin.huaxu.imagePicker.adapter.BrowserPhotoAdapter;
import com.branelin.huaxu.imagePicker.adapter.BrowserThumbAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * @ClassName BrowserPhotoActivity
 * @Describe 查看大图
 */
public class BrowserPhotoActivity extends AppCompatActivity {

    /**
     * Index into imageItems of the page on screen; the page callback keeps it current and the
     * select button reads it.
     */
    private int currentPosition;
    private ActivityBrowserPhotoBinding binding;
    private ArrayList<ImageItem> imageItems;

    private BrowserPhotoAdapter photoAdapter;
    private ImageItem currentItem;
    private BrowserThumbAdapter thumbAdapter;


    /**
     * Ordered current selection; an item's position here plus one is the number shown in the
     * indicator.
     */
    private ArrayList<ImageItem> selectedItems;

    /**
     * Starting page from the "fromIndex" extra, default 0; it must be a valid index into
     * imageItems.
     */
    private int fromIndex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_browser_photo);


        // The "selectList" and "imageItems" extras must be present, because both lists are
        // dereferenced without null checks below.
        this.selectedItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra("selectList");

        fromIndex = this.getIntent().getIntExtra("fromIndex", 0);
        currentPosition = fromIndex;

        imageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra("imageItems");
        // Sets the indicator for the first page before the pager exists; binding is already
        // inflated, so the views are available.
        updateIndicator(imageItems.get(fromIndex));

        initStatusBar();
        initPager();
        bindListeners();
    }

    private void initPager() {

        // 1. 初始化上方滑动区域
        photoAdapter = new BrowserPhotoAdapter();
        binding.viewPager.setAdapter(photoAdapter);
        photoAdapter.setMediaList(imageItems);
        // Jumps to the start page without animation.
        binding.viewPager.setCurrentItem(fromIndex, false);

        // 2. 初始化底部缩略图区域
        thumbAdapter = new BrowserThumbAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向

        binding.thumbList.setLayoutManager(layoutManager);
        binding.thumbList.setAdapter(thumbAdapter);
        // The thumbnail adapter gets the same list object that toggleSelect changes, and it is
        // handed the list again after every change.
        thumbAdapter.setMediaList(selectedItems);

        thumbAdapter.setActionListener(new BrowserThumbAdapter.ThumbClickListener() {
            @Override
            public void onItemAction(ImageItem imageItem, int position, int type) {


                // position is an index into selectedItems, so the thumbnail is matched back to its
                // page in imageItems.
                ImageItem myPicture = selectedItems.get(position);
                for (int i = 0; i < imageItems.size(); i++) {
                    if (imageItems.get(i).equals(myPicture)) {


                        binding.viewPager.setCurrentItem(i, false);
                        // Because the tapped item is selected, its number is its thumbnail
                        // position plus one, shown with the filled badge.
                        binding.indexText.setText((position + 1) + "");
                        binding.indexText.setBackground(getResources().getDrawable(R.drawable.shape_dot_theme));
                    }
                }
            }
        });

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stored before the null check so the select button always acts on the visible
                // page.
                currentPosition = position;

                if (imageItems == null) {
                    return;
                }

                currentItem = imageItems.get(currentPosition);
                updateIndicator(currentItem);
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }
        });

    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onFinishEvent(String event) {
        finish();
    }


    /**
     * Videos hide both the select control and the number. Images show a numbered filled badge when
     * they are in selectedItems, or an empty ring otherwise.
     */
    private void updateIndicator(ImageItem currentItem) {
        if (currentItem.isVideo()) {
            binding.selectView.setVisibility(View.GONE);
            binding.indexText.setVisibility(View.GONE);
            return;
        }


        binding.selectView.setVisibility(View.VISIBLE);
        binding.indexText.setVisibility(View.VISIBLE);


        Integer index = null;
        boolean exist = false;
        // The loop does not break, so if the list holds duplicates the last matching index is
        // shown.
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).equals(currentItem)) {
                exist = true;
                index = i;
            }
        }

        if (exist) {

            binding.indexText.setBackground(getResources().getDrawable(R.drawable.shape_dot_theme));
            binding.indexText.setText((index + 1) + "");
        } else {
            binding.indexText.setText("");
            binding.indexText.setBackground(getResources().getDrawable(R.drawable.ring_white));
        }

    }


    /**
     * Removes the item if it is already selected, otherwise appends it, then refreshes the
     * thumbnail strip and the badge. A newly added item gets the number of the new list size, e.g.
     * the third selection shows "3".
     */
    private void toggleSelect(ImageItem currentItem) {
        Integer index = null;
        boolean exist = false;
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).equals(currentItem)) {
                exist = true;
                index = i;
            }
        }

        if (exist) {
            if (index != null) {
                // Casting to int calls remove(int index) rather than remove(Object), so the
                // matched position is what gets removed.
                selectedItems.remove((int) index);
                thumbAdapter.setMediaList(selectedItems);


                binding.indexText.setText("");
                binding.indexText.setBackground(getResources().getDrawable(R.drawable.ring_white));
            }
        } else {

            binding.indexText.setBackground(getResources().getDrawable(R.drawable.shape_dot_theme));


            selectedItems.add(currentItem);
            binding.indexText.setText(selectedItems.size() + "");
            thumbAdapter.setMediaList(selectedItems);

        }
    }


    private void initStatusBar() {

        ImmersionBar.with(this).statusBarColor(R.color.picker_bg)
                .navigationBarColor(R.color.picker_bg)
                .fitsSystemWindows(true)
                .init();
    }

    private void bindListeners() {
        binding.backButton.setOnClickListener(this::onCloseClick);

        binding.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageItem picture = imageItems.get(currentPosition);
                toggleSelect(picture);

                // Posts the whole selection as a JSON string after every toggle, so listeners
                // receive the full list rather than a change.
                LiveEventBus.get("update_select_photo").post(JSON.toJSONString(selectedItems));

            }
        });
        // Observed with this activity as lifecycle owner, so a post of this event finishes the
        // viewer while it is active.
        LiveEventBus.get("BrowserPhotoActivity_finish", String.class)
                .observe(this, this::onFinishEvent);

        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading panel stays up until onStop hides it once the next screen covers
                // this one.
                setPanelShown(true);

                ArrayList<Media> pictures = new ArrayList<>();

                for (ImageItem option : selectedItems) {

                    Media picture = new Media();


                    String path = option.path;

                    picture.dateTime = option.time;
                    picture.uri = option.getUri();
                    picture.width = option.width;
                    picture.height = option.height;
                    picture.size = option.size;
                    // Type code 1 marks a video and 0 an image.
                    picture.type = option.isVideo() ? (byte) 1 : (byte) 0;
                    picture.filePath = path;
                    picture.path = option.path;
                    picture.desc = "";
                    picture.isResolvedExif = false;

                    picture.matched = false;

                    picture.isShowAddress = true;

                    picture.tagList = new ArrayList<>();

                    // A null result means no location could be read: isLostGPS is set and the
                    // coordinates are left untouched. Otherwise index 0 is latitude and index 1 is
                    // longitude.
                    double gpsInfo[] = MediaUtil.readGpsFromUri(BrowserPhotoActivity.this, picture.uri);

                    if (gpsInfo == null) {
                        picture.isLostGPS = true;
                    } else {

                        picture.latitude = gpsInfo[0];
                        picture.longitude = gpsInfo[1];
                    }

                    pictures.add(picture);

                }

                // Compression runs off the main thread because it decodes and writes each bitmap.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();


                        // Each compressed copy is written into this folder under a random UUID
                        // name with a .jpg suffix, so repeated runs don't overwrite each other.
                        String folderPath = StorageUtils.getStoragePath("/RenJianHuaXu/image/compress/");
                        //压缩文件
                        for (Media pictureBean : pictures) {
                            try {
                                File imageFile = new File(pictureBean.path);
                                UUID uuid = UUID.randomUUID();


                                Bitmap bitmap = new ImageCompressor(BrowserPhotoActivity.this).compressToBitmap(imageFile);
                                String path = folderPath + uuid.toString() + ".jpg";
                                BitmapFileUtils.saveBitmap(path, bitmap);
                                // compressPath is set only when saving succeeds; on IOException
                                // the stack trace is printed, that entry keeps no compressed path,
                                // and the loop goes on to the next one.
                                pictureBean.compressPath = path;
                                // The bitmap is recycled only after it has been saved, freeing its
                                // pixel memory before the next file.
                                bitmap.recycle();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }


                        // Starts the edit screen after every file has been tried, passing the
                        // Media list under "medias".
                        Intent intent = new Intent(BrowserPhotoActivity.this, PickerEditActivity.class);
                        intent.putExtra("medias", pictures);
                        startActivity(intent);


                    }
                }.start();
            }
        });


    }

    private void setPanelShown(boolean shown) {
        binding.loadingRoot.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the loading overlay so it is gone if the user returns to this screen.
        setPanelShown(false);
    }
}
