/*
 * Shows the cached user's avatar and six editable profile rows, and lets the user change either.
 * Each row's text comes from the `User` held by `UserManager`. Tapping a row launches
 * `EditNameActivity` through `editLauncher`, and the returned value is written into the row stored
 * in `selectedIndex`. Tapping the avatar opens `SelectAvatarActivity`; a cropped image then
 * arrives on the "update_head" event and is uploaded on a worker thread. It is sent to the server
 * with the user id, saved locally and broadcast as "refresh_user", which this screen also observes
 * to reload its avatar.
 */
package com.branelin.huaxu.ui.my.setting.editProfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import app.api.UserRequest;
import app.common.UserManager;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;
import app.media.OssUploader;
import app.media.StorageUtils;
import app.media.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityEditProfileBinding;
import com.branelin.huaxu.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EditProfileActivity extends BaseActivity<ActivityEditProfileBinding> {

    /**
     * Created on the first `showLoadingDialog` call and reused after that; the upload paths
     * dismiss it with `delayDismiss(0)`.
     */
    private LoadingPopupView loadingPopup;

    /**
     * The popup can't be closed by back or an outside touch, so it stays up until the upload code
     * dismisses it.
     */
    private void showLoadingDialog() {
        if (loadingPopup == null) {
            loadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                    .dismissOnBackPressed(false).dismissOnTouchOutside(false).asLoading("处理中").show();
        }else {
            loadingPopup.show();
        }
    }

    private EditProfileAdaptor adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        context.startActivity(intent);
    }

    /**
     * Rows in display order, so a row's index equals its adapter position, which `selectedIndex`
     * relies on.
     */
    public ArrayList<EditProfileModel> profileItems = new ArrayList<>();

    /**
     * Builds one row per label. If no user is cached, every value stays empty.
     */
    private void initProfileItems() {

        adapter = new EditProfileAdaptor();

        String names[] = new String[]{"名字", "简介", "性别", "生日", "城市", "学校"};
        // Each id equals its row's position, 0 to 5.
        int ids[] = new int[]{0, 1, 2, 3, 4, 5};

        User user = UserManager.getInstance().getUser();

        for (int i = 0; i < names.length; i++) {

            String description = "";

            if (user != null) {

                // Sets the name row's value and resets every other label to empty, so each
                // following `if` fills in only its own label.
                description = names[i].equals("名字") ? user.name : "";

                if (names[i].equals("简介")) {
                    description = user.description;
                }

                if (names[i].equals("性别")) {
                    // Gender 0 and 1 map to localized strings and 2 uses the free-text
                    // `genderDesc`; any other value leaves the row empty.
                    switch (user.gender) {
                        case 0:
                            description = getResources().getString(R.string.male);
                            break;
                        case 1:
                            description = getResources().getString(R.string.female);
                            break;
                        case 2:
                            description = user.genderDesc;
                            break;
                    }
                }

                if (names[i].equals("学校")) {
                    description = user.school;
                }

                if (names[i].equals("城市")) {
                    description = user.city;
                }

                if (names[i].equals("生日")) {
                    // A birthday of zero or less leaves the row empty instead of formatting it.
                    if (user.birthday > 0) {
                        description = DateUtils.formatDate(user.birthday);
                    }
                }
            }

            profileItems.add(new EditProfileModel(names[i], description, ids[i]));
        }

        adapter.setList(profileItems);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Only sets the layout id; the views are filled in `initViews`.
        layoutId = R.layout.activity_edit_profile;
    }

    /**
     * The same object is later given the new avatar and passed to `UserManager.saveUser`.
     */
    public User user;

    @Override
    public void initViews() {
        super.initViews();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        user = UserManager.getInstance().getUser();
        if (user != null) {
            loadAvatar(user.avatar);
        }

        // `initProfileItems` has to run before `bindListeners`, which attaches the click listener
        // to the adapter it creates.
        initProfileItems();
        bindListeners();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Position of the row being edited, set just before launching so the result callback knows
     * which row to update.
     */
    public int selectedIndex = 0;
    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, before it is started, as the Activity Result API requires.
     */
    public ActivityResultLauncher<EditProfileModel> editLauncher = registerForActivityResult(
            new ActivityLauncherContract(EditNameActivity.class),
            new ActivityResultCallback<EditProfileModel>() {
                @Override
                public void onActivityResult(EditProfileModel result) {
                    if (result != null) {
                        // Only the value is copied back; the returned title and id are ignored. A
                        // null result, with no intent returned, leaves the row unchanged.
                        profileItems.get(selectedIndex).value = result.value;
                        adapter.notifyItemChanged(selectedIndex);
                    }
                }
            }
    );

    // 定义 ActivityResultContract
    public class ActivityLauncherContract extends ActivityResultContract<EditProfileModel, EditProfileModel> {

        /**
         * Activity that `createIntent` starts.
         */
        private final Class activityClass;

        public ActivityLauncherContract(Class activityClass) {
            this.activityClass = activityClass;
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, EditProfileModel input) {
            // Uses the outer activity, not the given `context`, and passes the tapped row under
            // the "profileModel" extra.
            Intent intent = new Intent(EditProfileActivity.this, activityClass);
            intent.putExtra("profileModel", input);
            return intent;
        }

        @Override
        public EditProfileModel parseResult(int resultCode, @Nullable Intent intent) {
            if (intent != null) {
                return intent.getParcelableExtra("result");
            }
            return null;
        }
    }


    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        List<EditProfileModel> beans = adapter.getData();
        EditProfileModel bean = beans.get(position);

        selectedIndex = position;
        editLauncher.launch(bean);
    }

    /**
     * The chosen image comes back through the "update_head" event, not as a result of this launch.
     */
    private void onAvatarClicked(View view) {
        Intent intent = new Intent(this, SelectAvatarActivity.class);
        startActivity(intent);
    }

    /**
     * The message is ignored; the avatar is reloaded from `user.avatar`, which the upload sets
     * before posting "refresh_user".
     */
    private void onUserRefresh(String msg) {
        loadAvatar(user.avatar);
    }

    private void bindListeners() {

        binding.backBinding.btnBack.setOnClickListener(view -> onBackClicked(view));

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));

        binding.ivAvatar.setOnClickListener((view) -> onAvatarClicked(view));

        // Both observers are tied to this activity's lifecycle.
        LiveEventBus.get("refresh_user", String.class).observe(this, (msg) -> {
            onUserRefresh(msg);
        });

        LiveEventBus.get("update_head", Map.class).observe(this, (map) -> {
            // Unchecked cast; the map is expected to carry the "cropUrl" and "format" keys.
            uploadCroppedAvatar((Map<String, String>) map);
        });

    }

    private void uploadCroppedAvatar(Map<String, String> map) {

        showLoadingDialog();

        String url = map.get("cropUrl");
        String format = map.get("format");
        OssUploader ossUploader = new OssUploader();

        // A random UUID gives each upload a new object name, e.g. format "jpg" gives "<uuid>.jpg".
        String fileName = UUID.randomUUID().toString() + "." + format;

        // uploadSync blocks until the upload finishes, so the upload and the request after it run on
        // a separate thread rather than the main thread; the request answers on the main thread.
        // The crop directory is cleared only after the upload returns, because it reads the file
        // at url.
        new Thread(() -> {
            String avatar = ossUploader.uploadSync(fileName, url);
            // 清理本地裁剪图片目录
            StorageUtils.deleteDir("/RenJianHuaXu/image/crop/");
            // A failed upload gives null: nothing is sent and the old avatar stays.
            if (avatar == null) {
                runOnUiThread(() -> loadingPopup.delayDismiss(0));
                return;
            }

            RequestParams params = new RequestParams();
            // Only the id and the new avatar URL are sent.
            params.putString("id", user.id);
            params.putString("avatar", avatar);

            UserRequest.updateUser(params, new ResultCallback() {

                @Override
                public void onSuccess(Object data) {
                    // The in-memory user changes only on success; `onError` leaves the old avatar
                    // in place.
                    user.avatar = avatar;
                    saveUserSuccess(data.toString());
                }

                @Override
                public void onError(ApiException e) {
                    loadingPopup.delayDismiss(0);
                }

            });
        }).start();

    }

    /**
     * `data` is not used. The avatar is reloaded before the user is persisted and broadcast; the
     * broadcast also reaches this screen's own "refresh_user" observer.
     */
    private void saveUserSuccess(String data) {
        loadingPopup.delayDismiss(0);
        loadAvatar(user.avatar);
        UserManager.saveUser(user);
        LiveEventBus.get("refresh_user").post("");
    }

    public void loadAvatar(String url) {
        // Circle-cropped, with the gray ring shown while the image loads.
        RequestOptions options = new RequestOptions().transform(new CircleCrop());
        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .load(url).placeholder(R.drawable.ring_gray);
        requestBuilder.apply(options).into(binding.ivAvatar);
    }
}
