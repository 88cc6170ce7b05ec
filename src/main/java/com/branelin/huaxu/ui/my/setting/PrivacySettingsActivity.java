/*
 * Shows the privacy policy from a bundled HTML asset in a web view, with a progress bar that stays
 * visible while the page loads. The back button closes the screen.
 */
package com.branelin.huaxu.ui.my.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.branelin.huaxu.R;
import com.branelin.huaxu.databinding.ActivityPrivacySettingsBinding;
import com.branelin.huaxu.ui.BaseActivity;

public class PrivacySettingsActivity extends BaseActivity<ActivityPrivacySettingsBinding> {

    private void onBackClick(View view) {
        finish();
    }

    private void bindListeners() {
        binding.backBtn.btnBack.setOnClickListener((view)-> {
            onBackClick(view);
        });

        // The web view reports progress from 0 to 100. Any value below 100, for example 45, shows
        // the bar. Reaching 100 hides it.
        binding.webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                binding.progressBar.setVisibility(newProgress>=100?View.GONE:View.VISIBLE);
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrivacySettingsActivity.class));
    }

    @Override
    public void initData() {
        layoutId = R.layout.activity_privacy_settings;
    }

    @Override
    public void initViews() {
        super.initViews();
        binding.titleText.setText(getString(R.string.privacy_policy));
        // Loads from the app's assets folder, not from the network.
        binding.webView.loadUrl("file:///android_asset/html/privacySettings.html");
        bindListeners();
    }
}
