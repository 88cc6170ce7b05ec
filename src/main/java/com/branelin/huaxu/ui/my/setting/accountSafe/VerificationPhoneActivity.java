/*
 * Checks the signed-in user's phone with an SMS code before a password change. initViews shows the
 * area code and a masked number and enables the send button; the user requests a code, enters six
 * characters and submits. Once the server accepts the code, SetPwdActivity opens in mode 2, and
 * this screen stays open until a "VerifyMobileActivity_finish" event arrives on LiveEventBus.
 */
package com.branelin.huaxu.ui.my.setting.accountSafe;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.media.CodeCountDownTimer;
import app.media.EditTextUtils;
import app.media.ToastUtils;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;
import app.api.AccountApi;
import app.common.UserManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityVerifyMobileBinding;
import com.branelin.huaxu.ui.BaseActivity;

public class VerificationPhoneActivity extends BaseActivity<ActivityVerifyMobileBinding> {

    public User user;
    private String checkCode; // 6位验证码

    @Override
    public void initData() {
        layoutId = R.layout.activity_verify_mobile;
    }

    @Override
    public void initViews() {
        super.initViews();

        user = UserManager.getInstance().getUser();
        // With no user, the number is not shown and the send button keeps its layout state.
        if (user != null) {
            binding.tvCode.setText("+" + user.areaCode);
            int length = user.phone.length();
            // The first three and last four digits are kept around a fixed mask, so "13812345678"
            // shows as "138 **** 5678".
            String phone = user.phone.substring(0, 3) + " **** " + user.phone.substring(length - 4, length);
            binding.tvPhone.setText(phone);

            binding.btnGetCheckCode.setEnabled(true);
            binding.btnGetCheckCode.setTextColor(getResources().getColor(R.color.theme));
        }
        EditTextUtils.focusEditText(binding.etCheckCode);

        bindListeners();
    }


    private void bindListeners() {

        binding.backBinding.btnBack.setOnClickListener(this::onBackClick);
        binding.btnGetCheckCode.setOnClickListener(this::onSendCodeClick);
        binding.etCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code is kept untrimmed and the next button is enabled only at exactly 6
                // characters, so 5 or 7 characters keep it disabled.
                checkCode = s.toString();
                boolean isNext = checkCode.length() == 6;
                binding.rightBtn.setEnabled(isNext);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.rightBtn.setOnClickListener(this::onVerifyClick);

        // The observer is tied to this activity's lifecycle, and SetPwdActivity posts to this
        // channel after a successful update.
        LiveEventBus.get("VerifyMobileActivity_finish", String.class).observe(this, this::onFinishSignal);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSendCodeClick(View view) {
        // 启动倒计时
        CodeCountDownTimer timer = new CodeCountDownTimer(binding.btnGetCheckCode, 60 * 1000L, 1000);
        timer.start();

        RequestParams params = new RequestParams();
        params.putString("phone", user.phone);
        AccountApi.sendCode(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                // 请求验证码失败
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object response) {

            }
        });
    }

    private void onVerifyClick(View view) {
        // 验证手机验证码
        RequestParams params = new RequestParams();
        params.putString("phone", user.phone);
        params.putString("checkCode", checkCode);
        AccountApi.verifyCode(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                // 验证码验证失败
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object response) {
                // This screen is not finished here, so going back from SetPwdActivity returns to
                // it until the finish event arrives.
                Intent intent = new Intent(VerificationPhoneActivity.this, SetPwdActivity.class);
                intent.putExtra("updatePwdType", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * 结束页面
     *
     * @param finish 标记
     */
    private void onFinishSignal(String finish) {
        finish();
    }
}
