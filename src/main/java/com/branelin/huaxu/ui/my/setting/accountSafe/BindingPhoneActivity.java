/*
 * Lets the user bind a new phone number in steps: enter a number, check with the server that no
 * account uses it, request an SMS code, then verify the code and bind. An existing number is
 * prefilled in masked form, and the real number is kept in a field until the user deletes the
 * mask. Text watchers keep that field, the code, and the enabled state of both buttons in step
 * with the inputs. After a successful bind the saved user is updated, refresh_user is posted so
 * the account screen redisplays the number, and the screen closes.
 */
package com.branelin.huaxu.ui.my.setting.accountSafe;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import app.media.EditTextUtils;
import app.media.CodeCountDownTimer;
import app.media.ToastUtils;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;

import app.api.AccountApi;
import app.api.UserRequest;
import lib.core.app.common.PhoneFormatWatcher;
import app.common.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.countrypick.PickCountryActivity;
import com.branelin.huaxu.databinding.ActivityBindingPhoneBinding;
import com.branelin.huaxu.ui.BaseActivity;

public class BindingPhoneActivity extends BaseActivity<ActivityBindingPhoneBinding> {

    public User user;

    /**
     * The number to bind, possibly with spaces. It is kept apart from the field text so the masked
     * display never replaces it.
     */
    private String phone;
    private String checkCode;
    /**
     * Set by the last checkPhone response; it is true only when the server reported zero accounts
     * with that number.
     */
    private boolean phoneAvailable = false;

    @Override
    public void initData() {
        layoutId = R.layout.activity_binding_phone;
    }

    @Override
    public void initViews() {
        super.initViews();

        user = UserManager.getInstance().getUser();

        // For a stored 13812345678 the field shows 138 **** 5678, which is 13 characters, while
        // this.phone keeps the full number. This runs before initListeners adds the watcher, so
        // prefilling does not trigger checkPhone.
        if (user != null && !user.phone.isEmpty()) {
            int len = user.phone.length();
            String phone = user.phone.substring(0,3) + " **** " + user.phone.substring(len - 4, len);
            binding.phoneEdit.setText(phone);
            PhoneFormatWatcher.format(binding.phoneEdit.getText());
            this.phone = user.phone;
        }

        EditTextUtils.focusEditText(binding.phoneEdit);

        initListeners();
    }

    private void onSendCodeClick(View view) {

        // The 60-second countdown, ticking each second, starts before the request and runs
        // whatever the request's outcome.
        CodeCountDownTimer timer = new CodeCountDownTimer(binding.getCheckCodeBtn, 60 * 1000, 1000);
        timer.start();

        // Spaces from the formatted entry are removed before sending.
        String phone = this.phone.replace(" ", "");

        RequestParams params = new RequestParams();
        params.putString("phone", phone);
        AccountApi.sendCode(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object data) {
            }
        });
    }

    private void onCountryClick(View view) {
        Intent intent = new Intent(this, PickCountryActivity.class);
        startActivity(intent);
    }

    /**
     * Binding is two requests in order: the code must verify first, and only its success calls
     * bindPhone.
     */
    private void onBindClick(View view) {

        RequestParams params = new RequestParams();
        params.putString("phone", this.phone.replace(" ", ""));
        params.putString("checkCode", checkCode);
        AccountApi.verifyCode(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object data) {
                bindPhone();
            }
        });
    }

    private void refreshButton() {
        // Thirteen characters is the length of a full formatted entry such as 138 **** 5678. The
        // code button needs that length and a passed availability check.
        boolean hasPhone = binding.phoneEdit.getText().toString().length() >= 13;
        boolean enable = hasPhone && phoneAvailable;
        binding.getCheckCodeBtn.setEnabled(enable);
        binding.getCheckCodeBtn.setTextColor(enable ? getResources().getColor(R.color.theme) : getResources().getColor(R.color.font_sub_x));
    }

    private void initListeners() {
        binding.backBtn.getRoot().setOnClickListener(this::onBackClick);
        binding.phoneEdit.addTextChangedListener(new PhoneFormatWatcher(binding.phoneEdit) {
            @Override
            public void afterTextChanged(Editable e) {
                super.afterTextChanged(e);
                refreshButton();

                // Once the text reaches 13 characters, the number is checked with the server, and
                // that response calls refreshButton again.
                if (e.length() >= 13 ) {
                    checkPhone();
                }
                // Masked text never overwrites phone; once the mask is gone, whatever is typed
                // becomes the number to bind.
                if (!binding.phoneEdit.getText().toString().contains("****")) {
                    phone = e.toString();
                }
            }
        });
        binding.phoneEdit.setOnKeyListener(this::onKeyDel);
        binding.checkCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                checkCode = s.toString();
                // Confirm is enabled only with exactly 13 characters in the phone field and
                // exactly 6 in the code field.
                binding.confirmBtn.setEnabled(binding.phoneEdit.getText().toString().length() == 13 && checkCode.length() == 6);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.getCheckCodeBtn.setOnClickListener(this::onSendCodeClick);
        binding.areaCodeBtn.setOnClickListener(this::onCountryClick);
        binding.confirmBtn.setOnClickListener(this::onBindClick);
    }

    private void bindPhone() {
        RequestParams params = new RequestParams();
        // The stripped number is both sent and later stored on the user, so the saved phone has no
        // spaces.
        String phone = this.phone.replace(" ", "");
        params.putString("phone", phone);
        params.putString("id", user.id);

        UserRequest.bindPhone(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object data) {

                // The local copy changes only after the server accepts the bind. It is then saved,
                // and refresh_user makes AccountSafeActivity re-read and redisplay the number.
                user.phone = phone;
                UserManager.saveUser(user);

                LiveEventBus.get("refresh_user").post("");

                finish();
            }
        });
    }

    private void checkPhone() {
        String phone = binding.phoneEdit.getText().toString().replace(" ", "");

        RequestParams params = new RequestParams();
        params.putString("phone", phone);

        UserRequest.checkPhone(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object data) {
                JSONObject json = JSON.parseObject(data.toString());
                // data holds a count of accounts that use the number. A count of 0 makes it
                // available; 1, for example, keeps the code button disabled. Each response also
                // shows one of two literal toasts.
                int count = json.getInteger("data");

                phoneAvailable = count < 1;

                refreshButton();
                ToastUtils.show((count < 1) ? "手机号可用，请发送验证进行绑定！" : "手机号已绑定！", Toast.LENGTH_SHORT);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private boolean onKeyDel(View v, int code, KeyEvent keyEvent) {


        // Deleting while the masked prefill is shown clears the whole field, so the user types a
        // new number instead of editing the mask.
        if (code == KeyEvent.KEYCODE_DEL) {
            if (binding.phoneEdit.getText().toString().contains("****")) {
                binding.phoneEdit.setText("");
            }
        }
        // Returning false lets the edit text still handle the key normally.
        return false;
    }
}
