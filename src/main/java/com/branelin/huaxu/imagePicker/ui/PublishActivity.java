/*
 * Uploads the picked media, then publishes them as a feed post with text, an anonymity switch and
 * a hide-location switch. The media list arrives in the launching intent and feeds a four-row
 * form, whose listener copies the typed text and switch states into fields. Tapping publish shows
 * a blocking loading popup and runs the upload on a new thread. Images, or a video plus its
 * poster, are uploaded one after another; their remote URLs are written back into the same Media
 * objects, and only then does submitFeed serialize that list for the server. On success the feed
 * count is raised, other picker screens are told over the event bus to close, and the temporary
 * compressed and trimmed files are deleted.
 */
package com.branelin.huaxu.imagePicker.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.AuthGuard;
import app.media.LogUtils;
import app.media.OssUploader;
import app.media.StorageUtils;
import app.media.ToastUtils;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;

import com.lxj.xpopup.XPopup;
import app.request.FeedRequest;
import app.common.UserManager;
import app.client.base.ui.publish.ItemType;
import app.client.base.ui.publish.PublishItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityPublishBinding;
import com.branelin.huaxu.imagePicker.adapter.PublishAdaptor;

import java.util.ArrayList;
import java.util.UUID;

public class PublishActivity extends AppCompatActivity {
    /**
     * Shared by upload and submit: uploadMedia writes remote URLs into these objects and
     * submitFeed serializes the same list, so the JSON carries those URLs. The first element's
     * type picks the branch: 0 for images, 1 for video.
     */
    private ArrayList<Media> medias;
    private ActivityPublishBinding binding;
    /**
     * Both flags change only in the switch callback and are sent as "1" or "0".
     */
    private boolean anonymous = false;
    private boolean hiddenGps = false;
    /**
     * Stays null if the user never types, and is then passed to the request as it is.
     */
    private String feedText;
    private LoadingPopupView loadingPopup;
    private User user;
    /**
     * Summed only for posts of two or more images, e.g. 300 and 500 bytes add 800; it is not reset
     * between publish attempts.
     */
    public long totalSize = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
        bindLayout();
        initRecyclerView();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRecyclerView() {
        // Reads the "medias" extra; uploadMedia later reads index 0, so the list must hold at
        // least one item.
        medias = (ArrayList<Media>) getIntent().getSerializableExtra("medias");

        // 创建publishItems数据
        ArrayList<PublishItem> publishItems = new ArrayList<>();
        // Rows come in fixed order: cover, text, then the two switches.
        PublishItem item1 = new PublishItem(ItemType.COVER, medias);
        PublishItem item2 = new PublishItem(ItemType.TEXT, "分享作品背后的故事");
        PublishItem item3 = new PublishItem(ItemType.SWITCH, "匿名");
        PublishItem item4 = new PublishItem(ItemType.SWITCH, "隐藏作品地点");

        // These names, not the display labels, are the keys matched in onSwitchChanged.
        item3.setName("anonymous");
        item4.setName("hiddenGps");

        publishItems.add(item1);
        publishItems.add(item2);
        publishItems.add(item3);
        publishItems.add(item4);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        PublishAdaptor publishAdaptor = new PublishAdaptor(new PublishAdaptor.OnPublishActionListener() {
            @Override
            public void onSwitchChanged(PublishItem item, boolean checked) {
                String name = item.getName();
                if ("anonymous".equals(name)) {
                    anonymous = checked;
                }
                if ("hiddenGps".equals(name)) {
                    hiddenGps = checked;
                    // The toast appears only when the switch is turned on, not when it is turned
                    // off.
                    if (hiddenGps) {
                        ToastUtils.show("隐藏地址，帖子里的所有媒体都不会在地图上显示！", Toast.LENGTH_LONG);
                    }
                }
            }

            @Override
            public void onTextInput(String content) {
                // Each call replaces the whole text with the current content.
                feedText = content;
            }
        });
        publishAdaptor.setModels(publishItems);
        binding.publishList.setLayoutManager(layoutManager);
        binding.publishList.setAdapter(publishAdaptor);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * uploadSync blocks, so the uploads and the submit that follows run on this new thread rather
     * than the main thread.
     */
    private void onPublishClick(View view) {
        showLoading();
        new Thread() {
            @Override
            public void run() {
                uploadMedia();
            }
        }.start();
    }

    /**
     * Called from the upload thread once every needed URL exists.
     */
    private void submitFeed() {
        user = UserManager.getInstance().getUser();
        // Without a logged-in user, nothing is submitted, the popup closes and the login flow
        // starts instead. The uploaded files stay where they are.
        if (user == null) {
            loadingPopup.delayDismiss(0L);
            AuthGuard.toLogin();
            return;
        }
        // 调用接口提交数据到服务器
        LogUtils.d(JSON.toJSONString(medias));
        RequestParams params = new RequestParams();
        // Concatenation with "" turns the numeric id into a string.
        params.putString("userId", user.id + "");
        params.putString("feedText", feedText);
        params.putString("mediasStr", JSON.toJSONString(medias));
        params.putString("isAnonymous", this.anonymous ? "1" : "0");
        params.putString("isHiddenGps", this.hiddenGps ? "1" : "0");
        FeedRequest.publishFeed(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                // The popup closes and the user can tap publish again; a retry uploads everything
                // again under new random keys.
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
                binding.publishButton.setEnabled(true);
                loadingPopup.delayDismiss(0L);
            }

            @Override
            public void onSuccess(Object data) {
                // The result arrives as an object whose string form is JSON with a "data" object
                // holding "feed" and "hasMatched".
                JSONObject response = JSON.parseObject(data.toString());
                JSONObject result = response.getJSONObject("data");
                Feed feed = result.getObject("feed", Feed.class);
                boolean hasMatched = result.getBoolean("hasMatched");

                if (hasMatched) {
                    ToastUtils.show("匹配过的媒体文件，需要审核后才能显示到地图上！", Toast.LENGTH_LONG);
                }

                // The count is saved before finish() so the stored user is up to date for the next
                // screen.
                increaseFeedCount();
                binding.publishButton.setEnabled(true);
                loadingPopup.delayDismiss(0L);
                finish();

                // 关闭prePage
                LiveEventBus.get("PickerEditActivity_finish").post("");
                LiveEventBus.get("ImagePickerActivity_finish").post("");
                LiveEventBus.get("BrowserPhotoActivity_finish").post("");
                LiveEventBus.get("feed_publish_success").post(feed);

                // 删除压缩过的图片和剪辑过的视频文件
                StorageUtils.deleteDir("/RenJianHuaXu/image/compress/");
                StorageUtils.deleteDir("/RenJianHuaXu/video/trim/");
            }
        });
    }

    private void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true).init();
    }

    private void bindListeners() {
        binding.closeButton.setOnClickListener(this::onBackClick);
        // Any scroll state change hides the keyboard, so the text row does not stay focused while
        // the list moves.
        binding.publishList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.publishList.getWindowToken(), 0);
            }
        });
        binding.publishButton.setOnClickListener(this::onPublishClick);
    }
    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_publish);
        binding.setLifecycleOwner(this);
    }

    /**
     * One popup is built and reused; back presses and outside touches cannot dismiss it, so only
     * upload or submit code closes it.
     */
    private void showLoading() {
        if (loadingPopup == null) {
            loadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                    .dismissOnBackPressed(Boolean.FALSE)
                    .dismissOnTouchOutside(Boolean.FALSE)
                    .asLoading("发布中")
                    .show();
        } else {
            loadingPopup.show();
        }
    }

    /**
     * Raises the count on the in-memory user and persists it through saveUser.
     */
    private void increaseFeedCount() {
        user.feedCount++;
        UserManager.saveUser(user);
    }

    private void uploadMedia() {
        // The first media decides the path; a type other than 0 or 1 takes neither branch.
        Media coverMedia = medias.get(0);
        ArrayList<String> uploadUrls = new ArrayList<>();

        // 多张图片时累计总大小
        if (coverMedia.type == 0 && medias.size() > 1) {
            for (Media media: medias) {
                totalSize += media.size;
            }
        }
        OssUploader ossUploader = new OssUploader();
        if (coverMedia.type == 0) {
            for (Media media: medias) {
                // Each image gets a fresh random key ending in ".jpg", and the compressed file is
                // uploaded rather than the original path.
                String objectKey = UUID.randomUUID().toString() + ".jpg";
                String url = ossUploader.uploadSync(objectKey, media.compressPath);
                LogUtils.d("all upload objectKey: " + objectKey);
                LogUtils.d("all upload url: " + url);
                // A null URL counts as a failed upload, and the image is left out of uploadUrls.
                if (url != null) {
                    media.url = url;
                    uploadUrls.add(url);
                }
            }
            // Submit only when every image got a URL. Counting successes against medias.size()
            // means one failed upload stops the whole post; the user is told and can try again.
            if (uploadUrls.size() == medias.size()) {
                // 所有文件全部成功上传到oss，调用接口提交到服务器
                LogUtils.d("confirm all upload success: ");
                submitFeed();
            } else {
                LogUtils.d("all upload failed: ");
                loadingPopup.delayDismiss(0L);
                runOnUiThread(() -> ToastUtils.show("上传失败", Toast.LENGTH_SHORT));
            }
        } else if (coverMedia.type == 1) {
            // One UUID serves both uploads, so the keys differ only by extension.
            UUID uuid = UUID.randomUUID();
            String path = coverMedia.path;
            // The extension keeps its dot: "/a/clip.mp4" gives ".mp4", so the video key is the
            // UUID plus ".mp4" and the poster key is the UUID plus ".jpg".
            String extension = path.substring(path.lastIndexOf("."));
            String objectKey = uuid.toString() + extension;
            String videoUrl = ossUploader.uploadSync(objectKey, coverMedia.path);
            objectKey = uuid + ".jpg";
            String poster = ossUploader.uploadSync(objectKey, coverMedia.poster);
            LogUtils.d("videoUrl: " + videoUrl);
            LogUtils.d("poster: " + poster);

            // These checks only log; the decision to submit is made below.
            if (videoUrl == null) {
                LogUtils.d("video upload failed");
            }
            if (poster == null) {
                LogUtils.d("cover upload failed");
            }
            // Both URLs must exist before the feed is sent. The poster field is then overwritten
            // with its remote URL in place of the local file. Otherwise the user is told and can
            // try again.
            if (videoUrl != null && poster != null) {
                coverMedia.url = videoUrl;
                coverMedia.poster = poster;
                submitFeed();
            } else {
                loadingPopup.delayDismiss(0L);
                runOnUiThread(() -> ToastUtils.show("上传失败", Toast.LENGTH_SHORT));
            }
        }
    }
}
