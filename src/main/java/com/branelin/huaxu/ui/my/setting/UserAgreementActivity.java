/*
 * Shows the bundled terms page in a WebView, with a back button that closes the screen and a
 * progress bar that disappears once loading finishes. It reuses the privacy settings layout and
 * binding, and only changes the title to the terms string.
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

public class UserAgreementActivity extends BaseActivity<ActivityPrivacySettingsBinding> {

    public static void start(Context context) {
        Intent starter = new Intent(context, UserAgreementActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        layoutId = R.layout.activity_privacy_settings;
    }

    @Override
    public void initViews() {
        super.initViews();

        binding.titleText.setText(getString(R.string.terms_conditions));
        binding.webView.loadUrl("file:///android_asset/html/userAgreement.html");
        initWebView();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initWebView() {
        binding.backBtn.getRoot().setOnClickListener(this::onBackClick);

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress bar stays visible for any progress below 100 and is gone at 100.
                binding.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
