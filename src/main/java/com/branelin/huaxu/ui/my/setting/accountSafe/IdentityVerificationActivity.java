/*
 * Lets a user who already has a password choose how to prove identity before changing it: by
 * password, which opens SetPwdActivity with update type 1, or by SMS through
 * VerificationPhoneActivity. It stays in the back stack under those screens and closes on back, or
 * whenever an IdentityVerificationActivity_finish event is posted while it is alive.
 */
package com.branelin.huaxu.ui.my.setting.accountSafe;

import android.content.Intent;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.databinding.ActivityIdentityVerificationBinding;
import com.branelin.huaxu.ui.BaseActivity;

public class IdentityVerificationActivity extends BaseActivity<ActivityIdentityVerificationBinding> {

    @Override
    public void initData() {
        layoutId = R.layout.activity_identity_verification;
    }

    @Override
    public void initViews() {
        super.initViews();
        initListeners();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onChangePasswordClick(View view) {
        Intent intent = new Intent(this, SetPwdActivity.class);
        intent.putExtra("updatePwdType", 1);
        startActivity(intent);
    }

    private void onVerifyPhoneClick(View view) {
        Intent intent = new Intent(this, VerificationPhoneActivity.class);
        startActivity(intent);
    }

    private void onFinishEvent(String s) {
        finish();
    }

    private void initListeners() {
        binding.back.getRoot().setOnClickListener(this::onBackClick);
        binding.btnByPwd.setOnClickListener(this::onChangePasswordClick);
        binding.btnBySms.setOnClickListener(this::onVerifyPhoneClick);
        // The observer uses this activity as lifecycle owner, so the subscription ends when it is
        // destroyed. The String payload is ignored.
        LiveEventBus.get("IdentityVerificationActivity_finish", String.class).observe(this, this::onFinishEvent);
    }
}
