/*
 * Runs the sign-up form. Text watchers copy each field into a string field and recompute whether
 * the code and submit buttons are usable. The phone watcher also asks the server whether the
 * number is taken once the input reaches 13 characters. The head image arrives through the
 * "update_head" event and the area code through the country picker's result. Submit checks the
 * agreement box and the password rule, then register sends the form, uploading the head first if
 * one was picked; a "login_finish" event closes this screen.
 */
package com.branelin.huaxu.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.api.AccountApi;
import app.api.UserRequest;
import lib.core.app.common.PhoneFormatWatcher;
import common.app.core.manager.Prefs;
import app.common.UserManager;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;
import app.media.ToastUtils;
import app.media.EditTextUtils;
import app.media.CryptoUtils;
import app.media.CodeCountDownTimer;
import app.media.OssUploader;
import app.media.StorageUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.countrypick.PickCountryActivity;
import com.branelin.huaxu.databinding.ActivityRegisterBinding;
import com.branelin.huaxu.ui.HomeActivity;
import com.branelin.huaxu.ui.my.setting.PrivacySettingsActivity;
import com.branelin.huaxu.ui.my.setting.UserAgreementActivity;
import com.branelin.huaxu.ui.my.setting.editProfile.SelectAvatarActivity;

import java.util.Map;
import java.util.UUID;

/**
 * Sign-up: head image, nickname, phone with area code, SMS code and password. On success the
 * token and user are stored as after a login and home opens.
 */
public class RegisterActivity extends AppCompatActivity {

  /**
   * Starts the screen with a plain intent; no extras are read.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, RegisterActivity.class));
  }

  /**
   * The picker answers with the "areaCode" extra; a back press gives no intent.
   */
  public ActivityResultLauncher<Intent> countryPickerLauncher =
      registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
          this::onCountryPicked);

  /**
   * bindListeners uses the binding that initBinding sets, so the order of these calls matters.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initStatusBar();
    initBinding();
    bindListeners();
  }

  private void initStatusBar() {
    ImmersionBar.with(this)
        .transparentBar()
        .statusBarDarkFont(true)
        .navigationBarDarkIcon(true)
        .fitsSystemWindows(true)
        .init();
  }

  /**
   * Set in initBinding and cleared in onDestroy; every handler here reads it without a null check.
   */
  private ActivityRegisterBinding binding;

  private void initBinding() {
    binding = DataBindingUtil.setContentView(this, R.layout.activity_register);

    EditTextUtils.focusEditText(binding.nicknameInput);
    // Both buttons start in their disabled look, since every field starts empty.
    updateCodeButton();
    updateSubmitButton();
  }

  private String nickname = "";
  private String phone = "";
  private String password = "";
  private String smsCode = "";
  /**
   * Set by checkPhone: only a number nobody uses yet may ask for a code.
   */
  private boolean phoneAvailable = false;
  /**
   * Toggled by onAgreeClick; only onSubmitClick checks it, not updateSubmitButton.
   */
  private boolean isAgree = false;
  /**
   * Holds the last result of updateSubmitButton; while it is false, a submit click does nothing.
   */
  private boolean canSubmit = false;
  /**
   * The cropped head image on this device ("cropUrl" and "format" of the "update_head" event), or
   * null when none was picked.
   */
  private Map<String, String> head;

  private void bindListeners() {
    binding.backBtn.btnBack.setOnClickListener(this::onBackClick);
    binding.headButton.setOnClickListener(this::onHeadClick);
    binding.headImage.setOnClickListener(this::onHeadClick);
    binding.passwordToggle.setOnClickListener(this::onPasswordVisibilityClick);

    binding.nicknameInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        RegisterActivity.this.nickname = s.toString();

        updateSubmitButton();
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    EditText field = binding.phoneInput;
    field.addTextChangedListener(new PhoneFormatWatcher(field) {
      @Override public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        RegisterActivity.this.phone = s.toString();
        // Any edit cancels the earlier check until checkPhone answers for the new number.
        phoneAvailable = false;

        updateCodeButton();

        // 输入完11位手机号, 检查手机号是否已注册
        if (s.length() >= 13) {
          // Every edit that leaves 13 or more characters, formatting included, sends another
          // check.
          checkPhone();
        }

        updateSubmitButton();
      }
    });

    binding.checkCodeInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        RegisterActivity.this.smsCode = s.toString();

        updateSubmitButton();
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    binding.passwordInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        RegisterActivity.this.password = s.toString();

        updateSubmitButton();
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    binding.getCheckCodeButton.setOnClickListener(this::onSendCodeClick);
    binding.commitButton.setOnClickListener(this::onSubmitClick);
    binding.areaCodeButton.setOnClickListener(this::onCountryCodeClick);
    binding.agreeBox.setOnClickListener(this::onAgreeClick);
    binding.agreementText.setOnClickListener(
        view -> UserAgreementActivity.start(view.getContext()));
    binding.policyText.setOnClickListener(
        view -> PrivacySettingsActivity.start(view.getContext()));
    binding.loginButton.setOnClickListener(
        view -> LoginActivity.start(view.getContext()));

    // The crop screen announces the cropped head image
    LiveEventBus.get("update_head", Map.class)
        .observe(this, map -> onHeadCropped((Map<String, String>) map));

    // 监听 登录成功
    LiveEventBus.get("login_finish", String.class)
        .observe(this, this::onLoginFinish);
  }

  /**
   * A finished login elsewhere closes this screen too.
   */
  private void onLoginFinish(String s) {
    finish();
  }

  private void onBackClick(View view) {
    finish();
  }

  private void onHeadClick(View view) {
    startActivity(new Intent(this, SelectAvatarActivity.class));
  }

  /**
   * Keeps the whole event map; register reads "cropUrl" and "format" from it later.
   */
  private void onHeadCropped(Map<String, String> map) {
    head = map;
    Glide.with(this)
        .load(map.get("cropUrl"))
        .placeholder(R.drawable.ring_gray)
        .apply(new RequestOptions().transform(new CircleCrop()))
        .into(binding.headImage);
  }

  private void onCountryCodeClick(View view) {
    countryPickerLauncher.launch(new Intent(this, PickCountryActivity.class));
  }

  /**
   * The code is shown with a "+" prefix, which register strips; a missing extra leaves the old
   * code in place.
   */
  private void onCountryPicked(ActivityResult result) {
    Intent intent = result.getData();
    if (intent != null && intent.getStringExtra("areaCode") != null) {
      binding.areaCodeButton.setText("+" + intent.getStringExtra("areaCode"));
    }
  }

  private void onAgreeClick(View view) {
    isAgree = !isAgree;
    binding.agreeIcon.setImageResource(isAgree ? R.drawable.shape_dot_theme : R.drawable.ring_gray);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Unbinding releases the bound views.
    binding.unbind();
    binding = null;
  }

  private void updateCodeButton() {
    // 手机号达到11位, 并且尚未注册, 则获取验证码按钮可用
    boolean isValid = phone.replace(" ", "").length() >= 11 && phoneAvailable;
    // The text colour follows the enabled state.
    binding.getCheckCodeButton.setEnabled(isValid);
    binding.getCheckCodeButton.setTextColor(
        isValid ? getResources().getColor(R.color.theme)
            : getResources().getColor(R.color.font_sub_x));
  }

  private void updateSubmitButton() {
    // Needs a nickname, an 11-digit phone, a 6-digit code and a password of 6 or more characters.
    canSubmit = nickname.trim().length() > 0
        && phone.replace(" ", "").length() == 11
        && smsCode.length() == 6
        && password.length() >= 6;

    // This only dims the button; it stays clickable, and onSubmitClick checks canSubmit again.
    binding.commitButton.setAlpha(canSubmit ? 1f : 0.5f);
  }

  private void checkPhone() {
    String phone = this.phone.replace(" ", "");
    RequestParams params = new RequestParams();
    params.putString("phone", phone);
    UserRequest.checkPhone(params, new ResultCallback() {
      @Override public void onSuccess(Object result) {
        // The data field is the count of accounts with this number; 0 makes the number available.
        int count = JSON.parseObject(result.toString()).getInteger("data");

        phoneAvailable = count < 1;
        updateCodeButton();

        if (count >= 1) {
          ToastUtils.show("该手机号已注册，请直接登录", Toast.LENGTH_LONG);
        }
      }

      @Override public void onError(ApiException failure) {
        ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
      }
    });
  }

  private void onSendCodeClick(View view) {
    // The 60 s countdown, ticking each second, starts before the request is sent and runs whatever
    // the answer.
    new CodeCountDownTimer(binding.getCheckCodeButton, 60 * 1000, 1000).start();

    // 发送验证码
    RequestParams params = new RequestParams();
    params.putString("phone", phone.replace(" ", ""));

    AccountApi.sendCode(params, new ResultCallback() {
      // Nothing to do on success; the countdown is already running.
      @Override public void onSuccess(Object result) {
      }

      @Override public void onError(ApiException failure) {
        ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
      }
    });
  }

  private void onPasswordVisibilityClick(View v) {
    // The check compares against the exact hidden type; any other type counts as visible and is
    // switched to hidden.
    if (binding.passwordInput.getInputType()
        != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
      // 可见-->不可见
      binding.passwordInput.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

      binding.passwordToggle.setIcon(getDrawable(R.drawable.ic_eye_close));
      // Puts the cursor back at the end of the text after the type change.
      binding.passwordInput.setSelection(binding.passwordInput.getText().length());
    } else {
      // 不可见-->可见
      binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
          | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
          | InputType.TYPE_TEXT_VARIATION_PASSWORD);

      binding.passwordToggle.setIcon(getDrawable(R.drawable.ic_eye));
      binding.passwordInput.setSelection(binding.passwordInput.getText().length());
    }
  }

  private void onSubmitClick(View view) {
    // The dimmed button is still clickable, so an incomplete form stops here without a message.
    if (!canSubmit) return;

    if (!isAgree) {
      ToastUtils.show("请先阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT);
      return;
    }

    // 密码至少6位, 且不能全为大写字母、小写字母、数字或符号
    String PASSWORD_REGEX = "^(?![A-Z]+$)(?![a-z]+$)(?![0-9]+$)(?![\\W]+$)[a-zA-Z0-9\\W]{6,}$";
    // The lookaheads reject a password made only of uppercase, only lowercase, only digits or only
    // non-word characters: "abcdef" fails and "abc123" passes. An underscore fits none of the
    // allowed classes, so "abc_12" fails.
    if (!password.matches(PASSWORD_REGEX)) {
      ToastUtils.show(getString(R.string.incorrect_password_format), Toast.LENGTH_SHORT);
      return;
    }

    // The button is disabled before the request and re-enabled only on error.
    setLoading(true);
    register();
  }

  private void setLoading(boolean loading) {
    binding.commitButton.setEnabled(!loading);
    binding.commitButton.setText(loading ? getString(R.string.dealing) : "注册");
  }

  private void register() {
    RequestParams params = new RequestParams();
    params.putString("name", nickname.trim());
    params.putString("phone", phone.replace(" ", ""));
    // Drops the leading "+" added by onCountryPicked.
    params.putString("areaCode", binding.areaCodeButton.getText().toString().substring(1));
    params.putString("checkCode", smsCode);
    // Only the encrypted form of the password is sent.
    params.putString("pwd", CryptoUtils.encryptPassword(password));

    if (head != null) {
      // Uploaded as the profile screen does: a random name with the crop's format; a failed
      // upload gives null, which putString skips, so the user is registered without a head.
      String fileName = UUID.randomUUID().toString() + "." + head.get("format");
      params.putString("avatar", new OssUploader().uploadSync(fileName, head.get("cropUrl")));
      // 清理本地裁剪图片目录
      StorageUtils.deleteDir("/RenJianHuaXu/image/crop/");
    }

    UserRequest.register(params, new ResultCallback() {
      @Override public void onSuccess(Object result) {
        // The data object holds the token and the user as a JSON string.
        JSONObject object = JSON.parseObject(result.toString()).getJSONObject("data");
        saveLoginSession(object);
      }

      @Override public void onError(ApiException failure) {
        ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
        setLoading(false);
      }
    });
  }

  /**
   * Stores the token and user as LoginActivity does, then opens home.
   */
  private void saveLoginSession(JSONObject object) {
    User user = JSON.parseObject(object.getString("user"), User.class);
    // If the user is missing or fails to parse, nothing is stored, the button stays disabled and
    // the screen stays open.
    if (user != null) {
      String token = object.getString("token");
      Prefs.getInstance().getStore().encode("accessToken", token);
      UserManager.saveUser(user);

      // Home opens without finishing this screen; the "login_finish" observer closes it if that
      // event is posted.
      HomeActivity.start(this);
    }
  }
}
