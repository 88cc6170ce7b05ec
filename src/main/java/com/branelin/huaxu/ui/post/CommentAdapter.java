/*
 * Binds each comment row by loading the author's avatar as a circular 32x32 thumbnail and building
 * a nested reply list for that comment. Each reply's "more" button opens an attached menu. The
 * current user's own replies offer only delete, and other replies offer reply and report. Reply
 * opens a bottom text popup whose send button posts the new reply, and delete asks for
 * confirmation first. Either network result edits the nested adapter's list in place and refreshes
 * it, while failures show the server message as a toast. The binding and popup fields hold the
 * most recent row and editor, so showReplies depends on convert having just set binding.
 */
package com.branelin.huaxu.ui.post;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.request.CommentReplyRequest;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;
import app.common.UserManager;
import app.media.MediaInfoUtils;
import app.media.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Comment;
import com.branelin.huaxu.bean.CommentReply;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.common.report.ReportPopup;
import com.branelin.huaxu.databinding.ItemCommentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseDataBindingHolder<ItemCommentBinding>> implements LoadMoreModule {
    private EditTextBottomPopup popup;
    /**
     * Set at the start of each convert call and read by showReplies, so it only refers to the
     * intended row while that convert call is running.
     */
    private ItemCommentBinding binding;
    /**
     * Read once when the adapter is built, then compared by id with each reply's author to choose
     * which menu entries appear.
     */
    public final User currentUser;

    public CommentAdapter() {
        super(R.layout.item_comment);
        currentUser = UserManager.getInstance().getUser();
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemCommentBinding> holder, Comment item) {
        binding = holder.getDataBinding();
        binding.setComment(item);
        RequestOptions options = new RequestOptions().transform(new CircleCrop());
        // The thumbnail parameters are appended directly to the avatar URL, and the gray ring
        // shows until the circular-cropped image loads.
        Glide.with(binding.avatar).load(item.user.avatar+ MediaInfoUtils.buildThumbnailParams(32,32))
                .placeholder(R.drawable.ring_gray).apply(options).into(binding.avatar);

        showReplies(item.commentReplyList);

    }

    private void showReplies(ArrayList<CommentReply> replies) {
        // A fresh nested adapter is created on every bind, so the child-click listener below is
        // attached again each time a row is bound.
        CommentReplyAdapter mAdapter=new CommentReplyAdapter();
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(mAdapter);
        // A null or empty reply list leaves the nested adapter with no items, but the list view is
        // still made visible.
        if(replies!=null&&replies.size()>0){
            mAdapter.setNewData(replies);

        }

        // 添加“更多”点击事件
        setupMoreButton(mAdapter);
    }

    private void setupMoreButton(CommentReplyAdapter mAdapter) {
        // Child clicks only reach the listener for ids registered here, so without this call the
        // more button would do nothing.
        mAdapter.addChildClickViewIds(R.id.btn_more);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommentReply commentReply = (CommentReply) adapter.getItem(position);
            // Example: if the current user's id equals the reply author's id, the menu holds only
            // the delete label; otherwise it holds the reply and report labels, in that order.
            String[] strings= currentUser.id.equals(commentReply.user.id)?new String[]{getContext().getString(R.string.delete)}:new String[]{getContext().getString(R.string.reply),getContext().getString(R.string.report)};
            new XPopup.Builder(getContext())
                    .hasShadowBg(false)
                    .atView(view)
                    .asAttachList(strings, new int[]{}, (index, text)
                            -> {
                            // The chosen entry is matched against the localized label text, so
                            // each label string must stay distinct for exactly one branch to run.
                            if(getContext().getString(R.string.reply).equals(text)){
                                showReplyEditor(commentReply,mAdapter);
                            }
                            if(getContext().getString(R.string.report).equals(text)){
                                Context context=getContext();
                                new XPopup.Builder(context)
                                        .dismissOnTouchOutside(false)
                                        .hasNavigationBar(true)
                                        .asCustom(new ReportPopup(context, 2, commentReply.id))
                                        .show();
                            }
                            if(getContext().getString(R.string.delete).equals(text)){
                                Context context=getContext();
                                // Builds a confirm dialog with an empty title; the deletion runs
                                // only from the confirm callback, and the cancel callback is null.
                                new XPopup.Builder(context).asConfirm("", getContext().getString(R.string.confirm_delete), context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.confirm),
                                        () -> {
                                            deleteReply(commentReply,mAdapter);
                                        }, null, false).show();


                            }

                            })
                    .show();
        });
    }
    private void showReplyEditor(CommentReply commentReply, CommentReplyAdapter mAdapter) {
        // The keys avatar, name and text are the ones EditTextBottomPopup reads to fill its
        // header.
        Map map=new HashMap();
        map.put("avatar",commentReply.user.avatar);
        map.put("name",commentReply.user.name);
        map.put("text",commentReply.text);
        // Kept in a field so that the sendReply success callback can reach the same popup later.
        popup=new EditTextBottomPopup(getContext(),map);
        new XPopup.Builder(getContext())
                .hasStatusBar(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        // Wired in onShow because sendButton and commentInput are only assigned in
                        // the popup's onCreate.
                        popup.sendButton.setOnClickListener(v -> {
                            String commentText = popup.getComment();
                            // Only an empty string is rejected here, and the text is sent
                            // untrimmed; whitespace-only input is held back by the popup hiding
                            // its send button.
                            if (!commentText.isEmpty()) {
                                sendReply(commentText, commentReply, mAdapter);
                                // 关闭输入框
                                popup.dismiss();

                            }
                        });
                        // The input hint names the author of the reply being answered.
                        popup.commentInput.setHint("回复@"+commentReply.user.name);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })

                .asCustom(popup).show();
    }

    private void sendReply(String commentText, CommentReply commentReply, CommentReplyAdapter mAdapter) {
        // The sender id is fetched fresh from UserManager instead of from the currentUser field.
        String userId= UserManager.getInstance().getUserId();
        RequestParams requestParams=new RequestParams();
        requestParams.putString("userId",userId);
        // The feed and comment ids are copied from the tapped reply, so the new reply joins the
        // same thread, and its target is that reply's author.
        requestParams.putString("feedId", commentReply.feedId);
        requestParams.putString("commentId", commentReply.commentId);
        requestParams.putString("toUserId", commentReply.user.id);
        requestParams.putString("text", commentText);

        CommentReplyRequest.addReply(requestParams, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The response is parsed as JSON, and its "data" field is mapped into the new
                // reply object.
                CommentReply newReply =   JSON.parseObject(data.toString()).getObject("data", CommentReply.class);
                // 更新数据集
                mAdapter.getData().add(mAdapter.getData().size(), newReply);

                // 通知数据集已变化
                mAdapter.notifyDataSetChanged();
                // This dismisses a second time, since the click handler has already closed the
                // popup. Errors are shown as a toast.
                popup.dismiss();

            }

            @Override
            public void onError(ApiException error) {
                ToastUtils.show(error.getErrMsg(), Toast.LENGTH_SHORT);
            }
        });
    }
    private void deleteReply(CommentReply reply, CommentReplyAdapter mAdapter) {
        RequestParams requestParams=new RequestParams();
        // The server identifies the reply by its own id plus its feed id.
        requestParams.putString("id",reply.id);
        requestParams.putString("feedId", reply.feedId);


        CommentReplyRequest.deleteReply(requestParams, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Removal is by object, so it only succeeds when the list holds this same instance
                // or an equal reply.
                mAdapter.getData().remove(reply);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException error) {
                ToastUtils.show(error.getErrMsg(), Toast.LENGTH_SHORT);
            }
        });
    }

}
