/*
 * Login screen with two modes: password (loginMode 0) and SMS code (loginMode 1). Text watchers
 * copy the phone, password and code into fields and recompute button states. Once the phone looks
 * complete, the screen asks the server whether it is registered, and that answer controls the
 * send-code and register buttons. Submitting checks canSubmit, then sends the login request. On
 * success it stores the token and user, reports device details and opens the home screen. The
 * activity finishes when a "login_finish" event arrives.
 */
package com.branelin.huaxu.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.common.core.api.DeviceRequest;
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
import app.media.LogUtils;
import app.media.CodeCountDownTimer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.countrypick.PickCountryActivity;
import com.branelin.huaxu.databinding.ActivityLoginBinding;
import com.branelin.huaxu.ui.HomeActivity;

public class LoginActivity extends AppCompatActivity {

  public static void start(Context context) {
    context.startActivity(new Intent(context, LoginActivity.class));
  }

  /**
   * Turns the country picker into an activity result. The input is ignored and the result is the
   * "areaCode" extra. resultCode is not checked, so a null intent gives null, which
   * onCountryPicked ignores.
   */
  public class PickCountryContract extends ActivityResultContract<String, String> {

    private final Class activityClass;

    public PickCountryContract(Class activityClass) {
      this.activityClass = activityClass;
    }

    @NonNull @Override
    public Intent createIntent(@NonNull Context context, String input) {
      return new Intent(LoginActivity.this, activityClass);
    }

    @Override public String parseResult(int resultCode, @Nullable Intent intent) {
      return intent != null ? intent.getStringExtra("areaCode") : null;
    }
  }

  /**
   * Registered as a field initializer, so it happens before the activity starts, as
   * registerForActivityResult requires.
   */
  public ActivityResultLauncher countryPickerLauncher =
      registerForActivityResult(new PickCountryContract(PickCountryActivity.class),
          this::onCountryPicked);

  /**
   * The order matters because bindListeners uses the binding that initBinding creates.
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

  private ActivityLoginBinding binding;

  private void initBinding() {
    binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

    EditTextUtils.focusEditText(binding.etPhone);
  }

  //    登录模式:
  //    0: 帐号密码登录
  //    1: 短信登录
  public int loginMode = 0;

  /**
   * Wires every input and button, and subscribes to "login_finish" for this activity's lifecycle.
   */
  private void bindListeners() {
    binding.switchLoginType.setOnClickListener(this::onModeSwitchClick);
    binding.eyeBtn.setOnClickListener(this::onPasswordVisibilityClick);

    EditText field = binding.etPhone;
    field.addTextChangedListener(new PhoneFormatWatcher(field) {
      @Override public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // The formatted text is stored with its spaces, and every reader strips them again.
        LoginActivity.this.phone = s.toString();

        // 更新 获取短信验证码 的按钮是否可用
        updateLoginButton();

        // 超过11位手机号, 检查手机号是否注册
        if (s.length() >= 13) {
          // s.length() counts the formatting spaces, so the check fires once the formatted text
          // reaches 13 characters.
          checkPhoneRegistered();
        }

        // 手机输入框变化, 需要更新 提交 按钮状态
        updateSubmitButton();
      }
    });

    binding.etPassword.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // The password is captured in onTextChanged, so canSubmit reflects each keystroke.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        LoginActivity.this.password = s.toString();

        updateSubmitButton();
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    binding.etCheckCode.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        LoginActivity.this.smsCode = s.toString();

        updateSubmitButton();
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    // The send-code and submit listeners are attached here, but their work depends on the state
    // the watchers keep.
    binding.btnGetCheckCode.setOnClickListener(this::onSendCodeClick);
    binding.btnCommit.setOnClickListener(this::onSubmitClick);
    binding.back.btnBack.setOnClickListener(this::onBackClick);
    binding.btnRegister.setOnClickListener(
        view -> RegisterActivity.start(view.getContext()));
    binding.btnAreaCode.setOnClickListener(this::onCountryCodeClick);

    // 监听 登录成功
    LiveEventBus.get("login_finish", String.class)
        .observe(this, this::onLoginFinish);
  }

  private void onLoginFinish(String s) {
    finish();
  }

  private void onBackClick(View view) {
    finish();
  }

  private void onCountryCodeClick(View view) {
    // The empty input is unused, because createIntent ignores it.
    countryPickerLauncher.launch("");
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // After this the binding is null. The async callbacks check for null before touching views.
    binding.unbind();
    binding = null;
  }

  private String phone = "";
  private String password = "";
  private String smsCode = "";
  private boolean isRegistered =
      false; // changed with phone & isRegistered change to show btnRegister.
  /**
   * Written only by updateSubmitButton and read by onSubmitClick as the gate for submitting.
   */
  private boolean canSubmit = false;

  private void loginByPassword() {
    // The phone number is read again from the field with spaces removed, not taken from the stored
    // field.
    String phone = binding.etPhone.getText().toString().replace(" ", "");
    RequestParams params = new RequestParams();

    // Only the CryptoUtils output is sent, never the raw password.
    String encrypted = CryptoUtils.encryptPassword(password);

    params.putString("phone", phone);
    params.putString("pwd", encrypted);
    UserRequest.loginByPwd(params, new ResultCallback() {
      @Override public void onSuccess(Object result) {
        // The response is expected to hold a "data" object with "user" and "token".
        JSONObject object = JSON.parseObject(result.toString()).getJSONObject("data");
        saveLoginSession(object);
      }

      @Override public void onError(ApiException failure) {
        ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
        // A failure re-enables the submit button so the user can try again.
        setLoading(false);
      }
    });
  }

  private void loginBySms() {
    String phone = binding.etPhone.getText().toString().replace(" ", "");
    String code = binding.etCheckCode.getText().toString();
    RequestParams params = new RequestParams();
    params.putString("phone", phone);
    params.putString("checkCode", code);
    // substring(1) drops the "+" that onCountryPicked prepends, so "+86" is sent as "86".
    params.putString("areaCode", binding.btnAreaCode.getText().toString().substring(1));
    UserRequest.loginBySms(params, new ResultCallback() {
      @Override public void onSuccess(Object result) {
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
   * Disables the submit button and shows the dealing text while a request is pending, and restores
   * the confirm text when loading is false.
   */
  private void setLoading(boolean loading) {
    // A login answer may arrive after onDestroy has dropped the binding.
    if (binding == null) return;
    binding.btnCommit.setEnabled(!loading);
    if (loading) {
      binding.btnCommit.setText(getString(R.string.dealing));
    } else {
      binding.btnCommit.setText(getString(R.string.confirm));
    }
  }

  /**
   * Runs only when "user" parses to an object; the token is kept in Prefs under "accessToken" and
   * the user in UserManager.
   */
  private void saveLoginSession(JSONObject object) {
    User user = JSON.parseObject(object.getString("user"), User.class);
    if (user != null) {
      String token = object.getString("token");
      Prefs.getInstance().getStore().encode("accessToken", token);
      UserManager.saveUser(user);      // save data

      // 上报 用户 设备信息
      reportDeviceInfo(user);
      // The home screen starts while this activity stays open until a "login_finish" event closes
      // it.
      HomeActivity.start(this);
    }
  }

  /**
   * Sends the device id, model, brand and OS release together with the user id. A failure only
   * shows a toast, and login still continues.
   */
  private void reportDeviceInfo(User user) {
    // 获取 用户 设备信息
    String android_id = Settings.System.getString(getContentResolver(),
        Settings.Secure.ANDROID_ID);
    RequestParams params = new RequestParams();
    params.putString("userId", user.id);
    params.putString("uuid", android_id);
    params.putString("name", "");
    params.putString("osType", "0");
    // 机身型号
    params.putString("model", Build.MODEL);
    // 品牌
    params.putString("brand", Build.BRAND);
    // 系统版本
    params.putString("version", Build.VERSION.RELEASE);

    // 上报 设备信息
    DeviceRequest.reportDevice(params, new ResultCallback() {
      @Override public void onSuccess(Object result) {
        int code = JSON.parseObject(result.toString()).getInteger("code");
      }

      @Override public void onError(ApiException failure) {
        ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
      }
    });
  }

  /**
   * Enables the send-code button, not submit. It needs at least 11 digits after spaces are
   * stripped and a positive registration check.
   */
  private void updateLoginButton() {
    // 有输入过手机号, 并达到11长度, 并且手机号已经注册, 则获取验证码按钮可用
    boolean isValid = phone.replace(" ", "").length() >= 11 && isRegistered;
    binding.btnGetCheckCode.setEnabled(isValid);
    binding.btnGetCheckCode.setTextColor(
        isValid ? getResources().getColor(R.color.theme)
            : getResources().getColor(R.color.font_sub_x));
  }

  /**
   * Only the alpha changes here; the button stays clickable and onSubmitClick enforces canSubmit.
   * Password mode needs exactly 11 digits and a password of 6 or more characters, and SMS mode
   * needs 11 digits and a 6-character code.
   */
  private void updateSubmitButton() {
    String phone = this.phone.replace(" ", "");

    if (loginMode == 0) {
      // 帐号密码登录, 手机号输入必须达到11位, 密码至少6位
      canSubmit = phone.length() == 11 && password.length() >= 6;
    }

    if (loginMode == 1) {
      // 短信登录, 手机号输入必须达到11位, 短信验证码必须输入6位
      canSubmit = phone.length() == 11 && smsCode.length() == 6;
    }

    binding.btnCommit.setAlpha(canSubmit ? 1f : 0.5f);
  }

  private void checkPhoneRegistered() {
    String phone = this.phone.replace(" ", "");
    RequestParams params = new RequestParams();
    params.putString("phone", phone);
    UserRequest.checkPhone(params, new ResultCallback() {
      @Override public void onSuccess(Object result) {
        // The screen may have been left (and its binding dropped) while the check was pending.
        if (binding == null) return;
        // "data" is read as a count; 1 or more means the phone is registered.
        int count = JSON.parseObject(result.toString()).getInteger("data");
        LogUtils.d(count + "");

        isRegistered = count >= 1;
        // The register shortcut shows only for unregistered phones.
        binding.btnRegister.setVisibility(isRegistered ? View.GONE : View.VISIBLE);

        // 更新 获取短信验证码 的按钮是否可用
        updateLoginButton();

        if (count < 1) {
          ToastUtils.show(getString(R.string.tip_phone_not_register),
              Toast.LENGTH_LONG);
        }
      }

      @Override public void onError(ApiException failure) {
        ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
      }
    });
  }

  /**
   * A null result leaves the current area code in place.
   */
  private void onCountryPicked(String s) {
    if (s != null) {
      binding.btnAreaCode.setText("+" + s);
    }
  }

  private void onModeSwitchClick(View view) {
    // The switch label names the other mode, the one a tap would switch to.
    loginMode = loginMode == 0 ? 1 : 0;
    binding.switchLoginType.setText(
        loginMode == 0 ? getResources().getString(R.string.login_by_sms)
            : getResources().getString(R.string.login_by_pwd));

    binding.wrapPassword.setVisibility(loginMode == 0 ? View.VISIBLE : View.GONE);
    binding.boxCheckCode.setVisibility(loginMode == 1 ? View.VISIBLE : View.GONE);

    // Each mode has its own rule, so canSubmit is recomputed after every switch.
    updateSubmitButton();
  }

  private void onPasswordVisibilityClick(View v) {
    // Only the exact hidden type counts as hidden. The visible type ORs 0x90 with 0x80, which
    // stays 0x90, so the full value is 0x91 and not 0x81.
    if (binding.etPassword.getInputType()
        != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
      // 可见-->不可见
      binding.etPassword.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

      binding.eyeBtn.setIcon(getDrawable(R.drawable.ic_eye_close));
      // Changing the input type can move the cursor, so it is put back at the end of the text.
      binding.etPassword.setSelection(binding.etPassword.getText().length());
    } else {
      // 不可见-->可见
      binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT
          | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
          | InputType.TYPE_TEXT_VARIATION_PASSWORD);

      binding.eyeBtn.setIcon(getDrawable(R.drawable.ic_eye));
      binding.etPassword.setSelection(binding.etPassword.getText().length());
    }
  }

  private void onSendCodeClick(View view) {
    // The 60-second countdown with 1-second ticks starts before the request, whatever the outcome.
    new CodeCountDownTimer(binding.btnGetCheckCode, 60 * 1000, 1000).start();

    // 发送验证码
    RequestParams params = new RequestParams();
    params.putString("phone",
        binding.etPhone.getText().toString().replace(" ", ""));

    AccountApi.sendCode(params, new ResultCallback() {
      @Override public void onSuccess(Object result) {
      }

      @Override public void onError(ApiException failure) {
        ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
      }
    });
  }

  private void onSubmitClick(View view) {
    // The button stays clickable when faded, so this line is the real gate.
    if (!canSubmit) return;

    if (loginMode == 0) {
      // 密码至少6位, 且不能全为大写字母、小写字母、数字或符号
      String PASSWORD_REGEX = "^(?![A-Z]+$)(?![a-z]+$)(?![0-9]+$)(?![\\W]+$)[a-zA-Z0-9\\W]{6,}$";
      if (!password.matches(PASSWORD_REGEX)) {
        ToastUtils.show(getString(R.string.incorrect_password_format),
            Toast.LENGTH_SHORT);
        return;
      }

      // password login
      setLoading(true);
      loginByPassword();
    } else {
      // sms login
      setLoading(true);
      loginBySms();
    }
  }
}
