/*
 * Provides a bottom popup with a text input and a send button, plus an optional header showing the
 * avatar, name and text being replied to. The caller wires the public commentInput and sendButton
 * fields, which stay null until onCreate binds the inflated layout. The send button is shown only
 * while the trimmed input is non-empty. Showing the popup moves focus to the input.
 */
package com.branelin.huaxu.ui.post;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import com.lxj.xpopup.core.BottomPopupView;
import com.branelin.huaxu.R;
import com.branelin.huaxu.databinding.EdittextBottomPopupBinding;

import java.util.Map;

public class EditTextBottomPopup extends BottomPopupView {
    public  EditText commentInput;
    public  TextView sendButton;
    private EdittextBottomPopupBinding binding;
    /**
     * Expected keys are avatar, name and text, each cast to String when the header is filled.
     */
    public Map info;
    public EditTextBottomPopup(@NonNull Context context,Map info) {
        super(context);
        this.info=info;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.edittext_bottom_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Binds the layout that the popup inflated from getImplLayoutId, and the fields below are
        // taken from that binding.
        binding=DataBindingUtil.bind(getPopupImplView());
        sendButton=binding.tvSend;
        commentInput=binding.etComment;
        // A null map hides the whole header, leaving only the input row.
        if(info==null){
            binding.topInfoWrapper.setVisibility(GONE);
        }else{
            RequestOptions options = new RequestOptions().transform(new CircleCrop());
            Glide.with(binding.ivAvatar).load((String)info.get("avatar"))
                    .placeholder(R.drawable.ring_gray).apply(options).into(binding.ivAvatar);
            binding.setUserName((String)info.get("name"));
            binding.setContent((String)info.get("text"));
        }
        // 监听输入框的变化
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 不需要处理
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 获取输入框的文本内容
                String inputText = s.toString().trim();

                // 根据文本内容设置发送按钮的可见性
                if (TextUtils.isEmpty(inputText)) {
                    sendButton.setVisibility(View.GONE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    public void onShow() {
        super.onShow();
        // Requesting focus lets the user type as soon as the popup appears.
        binding.etComment.requestFocus();
    }

    @Override
    public void onDismiss() {

    }
    /**
     * Returns the raw text without trimming, so callers get any leading or trailing spaces.
     */
    public String getComment() {
        return commentInput.getText().toString();
    }
}
