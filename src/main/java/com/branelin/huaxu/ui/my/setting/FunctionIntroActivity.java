/*
 * Shows the usage-help page, a bundled HTML file loaded into the web view of the privacy-settings
 * layout under the help title. The back button closes the screen.
 */
package com.branelin.huaxu.ui.my.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.branelin.huaxu.R;
import com.branelin.huaxu.databinding.ActivityPrivacySettingsBinding;
import com.branelin.huaxu.ui.BaseActivity;

public class FunctionIntroActivity extends BaseActivity<ActivityPrivacySettingsBinding> {

    private void onBackClick(View view) {
        finish();
    }

    private void bindListeners() {
        binding.backBtn.btnBack.setOnClickListener((view)-> {
            onBackClick(view);
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FunctionIntroActivity.class));
    }

    @Override
    public void initData() {
        layoutId = R.layout.activity_privacy_settings;
    }

    @Override
    public void initViews() {
        super.initViews();
        binding.titleText.setText(getString(R.string.using_help));
        binding.webView.loadUrl("file:///android_asset/html/functionIntro.html");
        bindListeners();
    }
}
