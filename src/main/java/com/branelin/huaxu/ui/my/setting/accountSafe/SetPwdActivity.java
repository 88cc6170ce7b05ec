/*
 * Lets the user set or change the account password in one of three modes read from the
 * "updatePwdType" extra: 0 sets a password, 1 changes it using the old one, and 2 changes it after
 * a phone check. The three text watchers copy the trimmed inputs into fields and call
 * updateSubmitState, which enables submit only when the fields that mode needs are filled. On
 * submit, the new password is checked against the format rule and the confirmation, then encrypted
 * and sent to resetPwd (mode 0) or updatePwd (modes 1 and 2).
 */
package com.branelin.huaxu.ui.my.setting.accountSafe;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.media.CryptoUtils;
import app.media.EditTextUtils;
import app.media.ToastUtils;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;
import app.api.UserRequest;
import app.common.UserManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivitySetPwdBinding;
import com.branelin.huaxu.ui.BaseActivity;

public class SetPwdActivity extends BaseActivity<ActivitySetPwdBinding> {

    public User user;
    /**
     * Set once in initViews from the intent and read by updateSubmitState, onSubmitClick and
     * updatePassword; a missing extra gives -1, which matches no case anywhere.
     */
    private int updatePwdType; // 0 设置密码 1 更改密码 2 手机验证后更改密码
    /**
     * These three hold the trimmed text of their inputs and start empty, so a field never typed in
     * counts as empty when deciding whether submit is allowed.
     */
    public String oldPassword = "";
    public String newPassword = "";
    public String confirmPassword = "";

    @Override
    public void initData() {
        layoutId = R.layout.activity_set_pwd;
    }

    @Override
    public void initViews() {
        super.initViews();

        // The user is read here and its id is later sent with both requests.
        user = UserManager.getInstance().getUser();
        updatePwdType = getIntent().getIntExtra("updatePwdType", -1);
        // Only mode 1 shows the old-password row; modes 0 and 2 start the cursor in the
        // new-password field. For -1 the title and focus are left as the layout defines them.
        switch (updatePwdType) {
            case 0:
                binding.tvTitle.setText("设置密码");
                EditTextUtils.focusEditText(binding.etNewPwd);
                break;
            case 1:
                binding.tvTitle.setText("更改密码");
                binding.layoutOldPwd.setVisibility(View.VISIBLE);
                EditTextUtils.focusEditText(binding.etOldPwd);
                break;
            case 2:
                binding.tvTitle.setText("更改密码");
                EditTextUtils.focusEditText(binding.etNewPwd);
                break;
        }

        bindListeners();
    }

    private void bindListeners() {

        binding.titleBar.btnBack.setOnClickListener(this::onBackClick);

        binding.etOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means surrounding spaces are never part of the password, so " abc123 "
                // is stored and checked as "abc123".
                oldPassword = s.toString().trim();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.btnOldPwdEye.setOnClickListener(this::onToggleOldPasswordVisibility);
        binding.btnNewPwdEye.setOnClickListener(this::onToggleNewPasswordVisibility);
        binding.btnConfirmPwdEye.setOnClickListener(this::onToggleConfirmPasswordVisibility);
        binding.etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newPassword = s.toString().trim();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmPassword = s.toString().trim();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.btnSubmit.setOnClickListener(this::onSubmitClick);
    }


    // 所需输入框都不为空时才可提交
    private void updateSubmitState() {
        // For mode -1 no case matches and the button keeps whatever state it had.
        switch (updatePwdType) {
            case 0:
            case 2:
                binding.btnSubmit.setEnabled(!newPassword.isEmpty() && !confirmPassword.isEmpty());
                break;
            case 1:
                binding.btnSubmit.setEnabled(!oldPassword.isEmpty() && !newPassword.isEmpty() && !confirmPassword.isEmpty());
                break;
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onToggleOldPasswordVisibility(View view) {
        // The field is hidden only when its input type equals exactly text plus password; any
        // other type is treated as visible, so the first tap on a visible field hides it and shows
        // the closed-eye icon.
        if (binding.etOldPwd.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            binding.etOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.btnOldPwdEye.setIcon(getDrawable(R.drawable.ic_eye_close));
            // The cursor is moved to the end of the text after the input type changes.
            binding.etOldPwd.setSelection(binding.etOldPwd.getText().length());
        } else {
            binding.etOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            binding.btnOldPwdEye.setIcon(getDrawable(R.drawable.ic_eye));
            binding.etOldPwd.setSelection(binding.etOldPwd.getText().length());
        }
    }

    private void onToggleNewPasswordVisibility(View view) {
        if (binding.etNewPwd.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            binding.etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.btnNewPwdEye.setIcon(getDrawable(R.drawable.ic_eye_close));
            binding.etNewPwd.setSelection(binding.etNewPwd.getText().length());
        } else {
            binding.etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            binding.btnNewPwdEye.setIcon(getDrawable(R.drawable.ic_eye));
            binding.etNewPwd.setSelection(binding.etNewPwd.getText().length());
        }
    }

    private void onToggleConfirmPasswordVisibility(View view) {
        if (binding.etConfirmPwd.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            binding.etConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.btnConfirmPwdEye.setIcon(getDrawable(R.drawable.ic_eye_close));
            binding.etConfirmPwd.setSelection(binding.etConfirmPwd.getText().length());
        } else {
            binding.etConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            binding.btnConfirmPwdEye.setIcon(getDrawable(R.drawable.ic_eye));
            binding.etConfirmPwd.setSelection(binding.etConfirmPwd.getText().length());
        }
    }

    private void onSubmitClick(View view) {

        // The new password needs at least 6 characters drawn from letters, digits and non-word
        // symbols, and may not consist only of uppercase letters, only lowercase letters, only
        // digits or only symbols: "abcdef" and "123456" fail, "abc123" passes.
        if (!newPassword.matches("^(?![A-Z]+$)(?![a-z]+$)(?![0-9]+$)(?![\\W]+$)[a-zA-Z0-9\\W]{6,}$")) {
            ToastUtils.show("密码格式不正确！", Toast.LENGTH_SHORT);
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtils.show("两次输入不相同！", Toast.LENGTH_SHORT);
        } else if (updatePwdType == 0) {
            resetPassword();
        } else {
            updatePassword();
        }
    }

    private void resetPassword() {

        // Only the encrypted form of the new password is placed in the request, together with the
        // user id.
        String newPwdMd5 = CryptoUtils.encryptPassword(newPassword);

        RequestParams params = new RequestParams();
        params.putString("pwd", newPwdMd5);
        params.putString("userId", user.id);
        UserRequest.resetPwd(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object response) {

                // On success the caller gets RESULT_OK with "success" set to true before this
                // screen closes; on error the server message is shown and the screen stays open.
                Intent intent = new Intent();
                intent.putExtra("success", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void updatePassword() {
        RequestParams params = new RequestParams();
        String newPwdMd5 = CryptoUtils.encryptPassword(newPassword);
        // The old password is encrypted in every mode, but its value is used only in mode 1.
        String oldPwdMd5 = CryptoUtils.encryptPassword(oldPassword);
        // The old password hash is sent only in mode 1. Mode 2 relies on the prior phone check.
        if (updatePwdType == 1) {
            params.putString("oldPwd", oldPwdMd5);
        }
        params.putString("pwd", newPwdMd5);
        params.putString("userId", user.id);
        UserRequest.updatePwd(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object response) {
                // 更改密码成功
                finish();

                // These posts close the earlier screens of the change flow;
                // VerificationPhoneActivity listens on the "VerifyMobileActivity_finish" channel
                // and finishes when it arrives.
                LiveEventBus.get("IdentityVerificationActivity_finish").post("");
                LiveEventBus.get("VerifyMobileActivity_finish").post("");
            }
        });
    }
}
