/*
 * Entry screen that offers phone login or registration. When it is built it posts "splash_finish",
 * and it closes when a "login_finish" event arrives. Back must be pressed twice within 2 seconds
 * to leave.
 */
package com.branelin.huaxu.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.media.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.databinding.ActivityLoginNavBinding;

public class LoginNavActivity extends AppCompatActivity {

  public static void start(Context context) {
    context.startActivity(new Intent(context, LoginNavActivity.class));
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initStatusBar();
    initBinding();
    bindListeners();
  }

  private ActivityLoginNavBinding binding;
  /**
   * Starts at 0, so the first back press always shows the toast.
   */
  private long lastBackPressTime;

  private void initStatusBar() {
    ImmersionBar.with(this).transparentBar().init();
  }

  private void initBinding() {
    binding = DataBindingUtil.setContentView(this, R.layout.activity_login_nav);
  }

  private void bindListeners() {

    // Posts with a null payload; only the event itself carries meaning.
    LiveEventBus.get("splash_finish")
        .post(null);

    binding.btnPhone.setOnClickListener(
        view -> LoginActivity.start(view.getContext()));
    binding.btnRegister.setOnClickListener(
        view -> RegisterActivity.start(view.getContext()));

    // 监听 登录成功
    LiveEventBus.get("login_finish", String.class)
        .observe(this, this::onLoginFinish);
  }

  private void onLoginFinish(String s) {
    finish();
  }

  @Override public void onBackPressed() {
    // The first press records the time; a press at t+1500 ms then finishes, while one at t+2500 ms
    // arms the timer again.
    if (System.currentTimeMillis() - lastBackPressTime < 2000) {
      finish();
    } else {
      lastBackPressTime = System.currentTimeMillis();
      ToastUtils.show(getString(R.string.tap_again_logout),
          Toast.LENGTH_SHORT);
    }
  }
}
