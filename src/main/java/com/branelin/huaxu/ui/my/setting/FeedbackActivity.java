/*
 * Collects free-text feedback and sends it with the signed-in user's id. The send button is
 * enabled only while the text box is non-empty. Pressing it shows a blocking loading popup, and
 * the request's callback dismisses it. On failure a fixed message is shown; on success a message
 * is shown and the screen closes. The popup is built in initViews, before the user can tap send.
 */
package com.branelin.huaxu.ui.my.setting;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import app.api.FeedbackRequest;
import app.common.UserManager;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;
import app.media.ToastUtils;

import com.lxj.xpopup.impl.LoadingPopupView;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityFeedbackBinding;
import com.branelin.huaxu.ui.BaseActivity;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Built once in initViews. Back presses and outside touches cannot dismiss it, so only the
     * request callbacks close it.
     */
    public LoadingPopupView loadingPopup;

    /**
     * The content is sent exactly as typed, with no trimming, so text of only spaces is also sent.
     */
    private void submitFeedback(View view) {
        loadingPopup.show();

        User user = UserManager.getInstance().getUser();
        RequestParams param = new RequestParams();
        param.putString("userId", user.id);
        param.putString("content", binding.etDesc.getText().toString());

        FeedbackRequest.submit(param, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                // Both callbacks dismiss the popup first. The error toast shows a fixed string,
                // not the server's message.
                loadingPopup.dismiss();
                ToastUtils.show(getString(R.string.feedback_failed), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object responseObj) {
                loadingPopup.dismiss();
                ToastUtils.show(getString(R.string.feedback_success), Toast.LENGTH_SHORT);
                FeedbackActivity.this.finish();
            }
        });


    }

    private void bindListeners() {
        binding.backBtn.btnBack.setOnClickListener((view)-> {
            onBackClick(view);
        });

        binding.etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled for any non-empty text. For example, a single space enables the button,
                // and clearing the box disables it again.
                binding.rightBtn.setEnabled(!s.toString().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.rightBtn.setOnClickListener((view)-> {
            submitFeedback(view);
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    public void initData() {
        layoutId = R.layout.activity_feedback;
    }

    @Override
    public void initViews() {
        super.initViews();
        bindListeners();
        // The null check keeps a single popup if initViews runs more than once.
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(FeedbackActivity.this)
                    .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .asLoading(getString(R.string.dealing));
        }
    }
}
