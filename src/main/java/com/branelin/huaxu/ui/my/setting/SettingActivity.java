/*
 * Builds the settings screen as a sectioned list, asks the server for a newer app version when it
 * opens, and sends row taps to other screens. setupList fills the adapter first, then
 * checkAppUpdate sends the installed version. When the response reports a new one, the update row
 * gets a tip and the version is kept in a field. Taps are dispatched by comparing the row's title,
 * and a tap on the update row starts the APK download only when its tip is on. The logout row asks
 * for confirmation before it clears the stored user and opens the login navigation screen.
 */
package com.branelin.huaxu.ui.my.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import lib.core.app.util.AppInfo;
import app.media.ToastUtils;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;

import com.lxj.xpopup.XPopup;
import lib.core.app.api.AppApi;
import lib.core.app.common.SectionItem;
import app.common.UserManager;
import lib.core.app.ui.setting.item.SettingItem;
import lib.core.update.config.DownloadConfig;
import lib.core.update.download.Downloader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Version;
import com.branelin.huaxu.databinding.ActivitySettingBinding;
import com.branelin.huaxu.ui.BaseActivity;
import com.branelin.huaxu.ui.login.LoginNavActivity;
import com.branelin.huaxu.ui.my.setting.accountSafe.AccountSafeActivity;
import com.branelin.huaxu.ui.my.setting.editProfile.EditProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> {

    /**
     * Created in setupList and read by both the update callback and onItemClick. Its rows are
     * SectionItem wrappers whose item is a SettingItem, or null for section headers.
     */
    private SettingAdapter adapter;
    /**
     * Assigned only when the update check reports hasNew equal to 1. downloadUpdate reads its url,
     * code and name.
     */
    private Version version;

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        layoutId = R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        super.initViews();

        // setupList must run first, because the update callback walks adapter.getData(), so the
        // adapter has to exist before any response can arrive.
        setupList();
        checkAppUpdate();
    }

    private void checkAppUpdate() {
        int versionCode = AppInfo.getVersionCode(this);
        String versionName = AppInfo.getVersionName(this);

        RequestParams params = new RequestParams();
        // The version code goes as a decimal string; for example, code 12 is sent as "12".
        params.putString("code", versionCode + "");
        params.putString("name", versionName);
        AppApi.request(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object data) {

                JSONObject res = JSON.parseObject(data.toString());
                JSONObject resData = res.getJSONObject("data");

                // The boxed Integer is unboxed for the comparison with 1. Any other value, such as
                // 0, leaves the list untouched.
                if (resData.getInteger("hasNew") == 1) {

                    version = resData.getObject("version", Version.class);

                    // Header rows carry a null item, hence the null check below. The update row is
                    // found by its displayed title, not by its position.
                    List<SectionItem> list = adapter.getData();
                    for (SectionItem item : list) {
                        SettingItem settingItem = (SettingItem) item.getItem();
                        if (settingItem != null && settingItem.getTitle().equals(getString(R.string.check_update))) {
                            settingItem.setShowTip(true);
                            settingItem.setTipText(getString(R.string.tip_new));

                            // Each match redraws the whole list so the adapter binds the new tip
                            // text.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void logout() {
        UserManager.getInstance().clearUser();
        LoginNavActivity.start(this);
    }

    /**
     * Rows are identified by title text, compared with the same string resources (or literal) used
     * in setupList, so a title changed in one place must be changed in the other. The checks are
     * independent ifs, and a row's title can match at most one of them.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SettingItem item = (SettingItem) ((SectionItem) adapter.getData().get(position)).getItem();
        if (item.getTitle().equals(getString(R.string.edit_profile))) {
            EditProfileActivity.start(this);
        }
        if (item.getTitle().equals(getString(R.string.account_security))) {
            AccountSafeActivity.start(this);
        }
        if (item.getTitle().equals(getString(R.string.terms_conditions))) {
            UserAgreementActivity.start(this);
        }
        if (item.getTitle().equals(getString(R.string.privacy_policy))) {
            PrivacySettingsActivity.start(this);
        }
        if (item.getTitle().equals(getString(R.string.using_help))) {
            FunctionIntroActivity.start(this);
        }
        // This row's title is a literal, not a resource, and must equal the literal used in
        // setupList character for character.
        if (item.getTitle().equals("账号管理")) {
            AccountManagementActivity.start(this);
        }

        if (item.getTitle().equals(getString(R.string.check_update))) {
            // The tip flag serves as the has-update marker. Only the update callback turns it on,
            // in the same step that assigns version, which downloadUpdate dereferences.
            if (item.isShowTip()) {
                downloadUpdate();
            } else {
                ToastUtils.show(getString(R.string.has_no_new_version), Toast.LENGTH_SHORT);
            }
        }
        if (item.getTitle().equals(getString(R.string.report))) {
            FeedbackActivity.start(this);
        }
        if (item.getTitle().equals(getString(R.string.logout))) {
            // Only the popup's confirm action runs logout; cancel has no handler and simply closes
            // the dialog.
            new XPopup.Builder(this)
            .asConfirm("", getString(R.string.tip_logout), getResources().getString(R.string.cancel), getResources().getString(R.string.confirm),
                () ->  {
                    logout();
                },
                null, false).show();
        }
    }

    private void setupList() {

        // Any tap on the title bar's root view closes the screen.
        binding.titleBar.getRoot().setOnClickListener(this::onBackClick);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<SectionItem> list = new ArrayList();

        SettingItem item = new SettingItem(getString(R.string.edit_profile), "left");
        list.add(new SectionItem(false, item));
        item = new SettingItem(getString(R.string.account_security), "left");
        list.add(new SectionItem(false, item));

        // A SectionItem built with true and a null item is a header row. SettingAdapter binds
        // nothing into headers, so they act as plain group separators.
        list.add(new SectionItem(true, null));
        item = new SettingItem(getString(R.string.terms_conditions), "left");
        list.add(new SectionItem(false, item));
        item = new SettingItem(getString(R.string.privacy_policy), "left");
        list.add(new SectionItem(false, item));
        item = new SettingItem(getString(R.string.using_help), "left");
        list.add(new SectionItem(false, item));
        item = new SettingItem("账号管理", "left");
        list.add(new SectionItem(false, item));

        list.add(new SectionItem(true, null));
        item = new SettingItem(getString(R.string.check_update), "left");
        list.add(new SectionItem(false, item));
        item = new SettingItem(getString(R.string.report), "left");
        list.add(new SectionItem(false, item));

        list.add(new SectionItem(true, null));
        // Gravity "center" makes the adapter hide the arrow and center the title; every other row
        // uses "left".
        item = new SettingItem(getString(R.string.logout), "center");
        list.add(new SectionItem(false, item));

        adapter = new SettingAdapter(R.layout.setting_section_head, R.layout.item_setting, list);
        binding.recyclerView.setAdapter(adapter);

        // Registered after setAdapter; each tap is routed to onItemClick with the tapped position.
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * 升级APP
     */
    private void downloadUpdate() {

        // Reached only from the update row when its tip is on, so version has been filled by
        // checkAppUpdate.
        String url = version.url;

        DownloadConfig config = new DownloadConfig()
                .setShowNotification(true)
                .setResumable(true)
                .setMaxRetries(-1)
                .setAllowMobile(true)
                .setForceUpdate(false)
                .setAutoInstall(false);

        // The file name and version name join code and name with a dot. For example, code 12 and
        // name 1.3.0 give huaxu-12.1.3.0.apk and the version name 12.1.3.0.
        Downloader.getInstance(this)
                .setFileName("huaxu-" + version.code + "." + version.name + ".apk")
                .setUrl(url)
                .setIconRes(R.drawable.ic_launcher)
                .setShowNotification(true)
                .setConfig(config)
                .setVersionCode(version.code)
                .setVersionName(version.code + "." + version.name)
                .setMd5("")
                .setSha1("")
                .start();
    }
}
