/*
 * Lets the signed-in user delete their account. The delete button opens a confirmation dialog, and
 * only confirming sends the delete request with the cached user's id. On success the cached user
 * is cleared and the login flow starts. On failure the server's message is shown as a toast and
 * nothing local changes. The back button closes the screen.
 */
package com.branelin.huaxu.ui.my.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import app.api.UserRequest;
import app.common.UserManager;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;
import app.media.ToastUtils;

import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityAccountManagementBinding;
import com.branelin.huaxu.ui.BaseActivity;
import com.branelin.huaxu.ui.login.LoginNavActivity;

public class AccountManagementActivity extends BaseActivity<ActivityAccountManagementBinding> {

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Local user data is cleared only after the server reports success.
     */
    private void deleteAccount() {
        // The id is taken from the cached user at the moment of confirmation.
        User user = UserManager.getInstance().getUser();
        RequestParams param = new RequestParams();
        param.putString("id", user.id);
        UserRequest.deleteAccount(param, new ResultCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                // The cached user is cleared before the login screen starts, so that screen opens
                // with no stored user.
                UserManager.getInstance().clearUser();
                LoginNavActivity.start(AccountManagementActivity.this);
            }

            @Override
            public void onError(ApiException e) {
                // Shows the server's error message; the local user data is kept.
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }
        });
    }

    private void bindListeners() {
        binding.backBtn.btnBack.setOnClickListener((view)-> {
            onBackClick(view);
        });

        binding.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation has an empty title and the prompt text. The cancel action has
                // no listener, so cancelling only closes the dialog.
                new XPopup.Builder(AccountManagementActivity.this)
                        .asConfirm("", "确定要注销吗?",
                                getResources().getString(R.string.cancel),
                                getResources().getString(R.string.confirm),
                                ()->{
                                    onDeleteConfirmed();
                                }, null, false).show();
            }

            private void onDeleteConfirmed() {
                deleteAccount();
            }
        });
    }

    /**
     * Starts this screen from any Context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountManagementActivity.class));
    }

    @Override
    public void initData() {
        layoutId = R.layout.activity_account_management;
    }

    @Override
    public void initViews() {
        super.initViews();
        bindListeners();
    }
}
