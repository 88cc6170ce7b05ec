/*
 * Binds reply rows, each with a circular avatar and reply text. When a reply targets another user,
 * the text is prefixed with the reply label, "@" and that user's name, and a clickable span opens
 * UserActivity for the user. All rows share one span instance, which finds its user in the tapped
 * view's tag instead of in a field.
 */
package com.branelin.huaxu.ui.post;

import android.content.Intent;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.media.MediaInfoUtils;
import app.media.ScreenUtil;
import app.lib.core.media.SpanHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.CommentReply;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.CommentReplyItemBinding;
import com.branelin.huaxu.ui.user.UserActivity;

public class CommentReplyAdapter extends BaseQuickAdapter<CommentReply, BaseDataBindingHolder<CommentReplyItemBinding>> {
    /**
     * The target of the row bound most recently; each row's text view keeps its own target in its
     * tag, and the link opens the one of the row tapped.
     */
    private User replyToUser;
    public CommentReplyAdapter() {
        super(R.layout.comment_reply_item);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<CommentReplyItemBinding> holder, CommentReply item) {
        CommentReplyItemBinding binding = holder.getDataBinding();
        if(binding!=null){
            binding.setReply(item);
            // toUserId must be a numeric string or parsing throws. Example: "0" gives plain text,
            // while "15" gives the prefixed, clickable form.
            long replyToId= Long.parseLong(item.toUserId);
            if(replyToId>0){
                replyToUser=item.toUser;
                binding.commentText.setTag(replyToUser);
                binding.commentText.setText(

                        SpanHelper.Builder
                                .create().append(getContext().getString(R.string.reply)+"@")
                                .append(replyToUser.name)
                                .appendClickable(userSpan)
                                .append(item.text)
                                .build()
                );
                // Without LinkMovementMethod the text view does not deliver taps to the clickable
                // span.
                binding.commentText.setMovementMethod(LinkMovementMethod.getInstance());

            }else{
                // Plain-text rows set no tag and no movement method here, so a recycled view can
                // still carry the settings of an earlier prefixed row.
                binding.commentText.setText(item.text);
            }


            RequestOptions options = new RequestOptions().transform(new CircleCrop());
            // The 28dp size is converted to pixels so the requested thumbnail matches the screen
            // density.
            String params=MediaInfoUtils.buildThumbnailParams(ScreenUtil.dpToPx(28),ScreenUtil.dpToPx(28));
            Glide.with(binding.ivAvatar).load(item.user.avatar+params)
                    .placeholder(R.drawable.ring_gray).apply(options).into(binding.ivAvatar);

        }

    }
    /**
     * Shared by every row, so the tapped view's tag is the only thing that tells rows apart.
     */
    public  ClickableSpan userSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(getContext(), UserActivity.class);
            // 传递被回复的用户
            intent.putExtra("user", (User) widget.getTag());
            getContext().startActivity(intent);

        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Overriding without calling super sets only the theme color, so the default link
            // underline is not applied.
            ds.setColor(getContext().getResources().getColor(R.color.theme));
        }
    };

}
