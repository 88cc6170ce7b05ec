/*
 * Shows the user's masked phone number and password state, and routes to the screens that change
 * them. The cached user is read on start and re-read whenever a refresh_user event arrives, which
 * BindingPhoneActivity posts after a bind. A missing password starts the set-password screen
 * through a result contract; an existing one goes through identity verification first. A
 * successful result hides the password tip and stores a placeholder password in the saved user.
 */
package com.branelin.huaxu.ui.my.setting.accountSafe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.XPopup;
import app.common.UserManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityAccountSafeBinding;
import com.branelin.huaxu.ui.BaseActivity;

public class AccountSafeActivity extends BaseActivity<ActivityAccountSafeBinding> {

    private User user;
    /**
     * registerForActivityResult must be called before the activity is started, and a field
     * initializer satisfies that. A true result makes the cached user count as having a password,
     * so onPasswordClick takes the verification path from then on.
     */
    public ActivityResultLauncher passwordLauncher = registerForActivityResult(new PasswordResultContract(SetPwdActivity.class), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean success) {
            if (success != null && success) {
                binding.pwdTip.setVisibility(success ? View.GONE : View.VISIBLE);
                user.password = "******";
                UserManager.saveUser(user);
            }
        }
    });

    public static void start(Context context) {
        Intent starter = new Intent(context, AccountSafeActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        layoutId = R.layout.activity_account_safe;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initViews() {
        super.initViews();

        // This cached user is what showPhone, the phone dialog and onPasswordClick all read.
        user = UserManager.getInstance().getUser();

        showPhone();
        initListeners();

        // A password with at least one non-blank character counts as set. Otherwise the tip keeps
        // showing, with a literal label in the sub-text color.
        if (user.password != null && user.password.trim().length() >= 1) {
            binding.pwdTip.setVisibility(View.GONE);
        } else {
            binding.pwdTip.setText("未设置");
            binding.pwdTip.setTextColor(getResources().getColor(R.color.font_sub_x));
        }
        binding.pwdItem.setOnClickListener(this::onPasswordClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The event payload is ignored; the user is re-read from UserManager so a newly bound number
     * is shown.
     */
    private void refreshPhone(String e) {
        user = UserManager.getInstance().getUser();
        showPhone();
    }

    private void goBindPhone() {
        Intent intent = new Intent(this, BindingPhoneActivity.class);
        startActivity(intent);
    }

    private void showChangePhoneDialog(String phone, View v) {
        new XPopup.Builder(this)
                .asConfirm("更换绑定的手机号?","当前：+" + user.areaCode + phone, getResources().getString(R.string.cancel), getResources().getString(R.string.confirm), this::goBindPhone,  null, false).show();
    }

    private void onPasswordClick(View view) {
        // With no password, the set-password contract is launched; its input 0 is not used by
        // createIntent. With a password, the user must verify identity first.
        if (user.password == null || user.password.trim().length() <= 0) {
            passwordLauncher.launch(0);
        } else {
            startActivity(new Intent(this, IdentityVerificationActivity.class));
        }
    }

    private void initListeners() {
        binding.backBtn.getRoot().setOnClickListener(this::onBackClick);
        // The observer is tied to this activity's lifecycle, so it stops when the screen is
        // destroyed.
        LiveEventBus.get("refresh_user", String.class).observe(this, this::refreshPhone);
    }

    private void showPhone() {

        if (user.phone != null && !user.phone.isEmpty()) {

            int len = user.phone.length();
            // Keeps the first three and last four characters; for example, 13812345678 becomes
            // 138****5678.
            String phone = user.phone.substring(0,3) + "****" + user.phone.substring(len - 4, len);
            binding.areaCode.setText("+" + user.areaCode);
            binding.phone.setText(phone);

            // The phone row becomes clickable only when a number exists, and the dialog shows the
            // area code plus the masked number.
            binding.phoneItem.setOnClickListener(v -> showChangePhoneDialog(phone, v));
        }
    }

    /**
     * Maps the set-password screen to a Boolean result. Being an inner class, it builds its intent
     * from the enclosing activity rather than from the context argument.
     */
    public class PasswordResultContract extends ActivityResultContract<Integer, Boolean> {

       private final Class activityClass;

       public PasswordResultContract(Class activityClass) {
           this.activityClass = activityClass;
       }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            Intent intent = new Intent(AccountSafeActivity.this, activityClass);
            // Type 0 marks the first-time set path; IdentityVerificationActivity sends 1 for the
            // change path.
            intent.putExtra("updatePwdType", 0);

            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // The result code is ignored, so only the success extra decides. A missing intent
            // counts as failure.
            return intent != null && intent.getBooleanExtra("success", false);
        }

    }
}
