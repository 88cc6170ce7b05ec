/*
 * Shows a feed's comments in a bottom sheet, ten per page, and lets the signed-in user post a
 * comment, reply to one, delete their own, or report someone else's. onCreate calls initViews,
 * which binds the layout and then, only if a user is signed in, builds the adapter, fetches the
 * first page and wires the listeners. The paging object decides whether a fetched page replaces
 * the list or is appended to it. The shared feed's comment count is changed in place and mirrored
 * in the header. Post and reply callbacks close the editor held in editPopup.
 */
package com.branelin.huaxu.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import app.request.CommentRequest;
import app.request.CommentReplyRequest;
import app.common.LoadMoreView;
import app.common.Paging;
import app.common.UserManager;
import app.network.ApiException;
import app.network.ResultCallback;
import app.network.RequestParams;
import app.media.ToastUtils;
import app.media.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Comment;
import com.branelin.huaxu.bean.CommentReply;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.common.report.ReportPopup;
import com.branelin.huaxu.databinding.CommentPopupBinding;
import com.branelin.huaxu.ui.post.CommentAdapter;
import com.branelin.huaxu.ui.post.EditTextBottomPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class CommentPopup extends BottomPopupView {

    private static final String TAG = CommentPopup.class.getSimpleName()+"00";
    private final Feed feed;
    private final Context context;
    private CommentPopupBinding binding;
    private User currentUser;
    private CommentAdapter commentAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private EditTextBottomPopup editPopup;


    /**
     * Holds the page to request next. setComments advances it only after a full page arrives, and
     * onRefresh resets it. initAdapter sets the page size to 10.
     */
    public Paging paging = new Paging();

    public CommentPopup(@NonNull Context context,  Feed feed) {
        super(context);
        this.feed = feed;
        this.context = context;
    }

    /**
     * Asks the server to delete one comment, sending its id and feedId. On success the row is
     * removed and the integer in the response's data is subtracted from the total: with data 3, a
     * header total of 20 becomes 17. On failure the server's message is toasted and the list is
     * left unchanged.
     */
    private void deleteComment(Comment comment){
        RequestParams params = new RequestParams();
        params.putString("id",String.valueOf(comment.id));
        params.putString("feedId",String.valueOf(comment.feedId));
        CommentRequest.deleteComment( params, new ResultCallback() {

            @Override
            public void onSuccess(Object responseObj) {
                //更新listUI
                commentAdapter.remove(comment);
                int commentCount = JSON.parseObject(responseObj.toString()).getInteger("data");
                setCommentCount(-commentCount);

            }

            @Override
            public void onError(ApiException failure) {
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 初始化adapter
     */
    private void initAdapter(){
        // The adapter must be attached before the listeners are set and before getData runs,
        // because the fetch callbacks write into it.
        commentAdapter = new CommentAdapter();
        recyclerView.setAdapter(commentAdapter);
        paging.pageSize = 10;
        setupAdapterListeners();
        getData();
    }

    /**
     * 设置adapter的监听
     */
    private void setupAdapterListeners(){
        // Loads the next page when the list is scrolled to its end. It does not fire while the
        // first page is too short to fill the list.
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
        commentAdapter.getLoadMoreModule().setAutoLoadMore(true);
        commentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        commentAdapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
    }

    private void confirmDelete(Comment comment){
        deleteComment(comment);
    }

    private void onCloseClick(View view){

        this.dismiss();
    }

    private void onInputClick(View v){
        showEditPopup(null);
    }

    private void onMenuItemSelected(Comment comment,int i,String s){
        onMenuAction(s,comment);
    }

    /**
     * Builds a pop-up menu next to the tapped "more" button. The author of the comment is offered
     * reply and delete, and anyone else reply and report. onMenuAction matches these same label
     * strings, so the two places must change together. currentUser is not null here, because
     * listeners are bound only after initViews has found a user.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int i){
        Comment comment = commentAdapter.getItem(i);
        String[] menus;
        if (currentUser.id.equals(comment.user.id)){
             menus = new String[]{"回复","删除"};
        }else {
             menus = new String[]{"回复","举报"};
        }
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .atView(view)
                .asAttachList(menus, new int[]{}, (index, text) -> {
                    onMenuItemSelected(comment,index,text);
                }).show();
    }

    /**
     * Requests the page held in paging.pageNum for this feed. Each element of data.record is
     * parsed into a Comment and handed to setComments.
     */
    private void getData(){
        RequestParams params = new RequestParams();
        params.putString("pageNum",paging.pageNum+"");
        params.putString("feedId",feed.id);
        params.putString("pageSize",paging.pageSize+"");

        CommentRequest.getCommentList(params, new ResultCallback() {

            @Override
            public void onError(ApiException failure) {
                // Stops the spinner that initViews switched on; a failed later page can be asked
                // again from the load-more row.
                refreshLayout.setRefreshing(false);
                commentAdapter.getLoadMoreModule().loadMoreFail();
                ToastUtils.show("查询评论发生错误！", Toast.LENGTH_SHORT);
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(Object responseObj) {
                JSONObject object = JSON.parseObject(responseObj.toString());
                JSONObject data = object.getJSONObject("data");
                JSONArray record = data.getJSONArray("record");
                ArrayList<Comment> comments = new ArrayList<>();
                for (Object o : record) {
                    Comment comment=JSON.parseObject(o.toString(),Comment.class);
                    comments.add(comment);
                }
                setComments(comments);
            }
        });
    }

    private void  onLoadMore(){
        getData();
    }

    /**
     * Stops the pull-to-refresh spinner. While paging is on its first page the list is replaced,
     * and otherwise rows are appended. A full page (at least pageSize rows) marks loading complete
     * and moves paging forward. A shorter page ends load-more. With pageSize 10, ten rows lead to
     * another request when the list is scrolled to its end, while seven rows end it.
     */
    private void setComments(ArrayList<Comment> comments){
        refreshLayout.setRefreshing(false);
        commentAdapter.getLoadMoreModule().setEnableLoadMore(true);
        if (paging.isFirstPage()){
            commentAdapter.setList(comments);

        }else {
            commentAdapter.addData(comments);
        }
        if (comments.size() >= paging.pageSize){
            commentAdapter.getLoadMoreModule().loadMoreComplete();
            paging.nextPage();

        }else {
            commentAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void onRefresh(){
        // Resetting paging first makes the response replace the whole list instead of appending to
        // it.
        paging.reset();
        refreshLayout.setRefreshing(false);
        getData();
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners(){
        binding.btnClose.setOnClickListener( (view) -> {
            onCloseClick(view);
        });
        refreshLayout.setOnRefreshListener(() -> {
            onRefresh();
        });

        binding.commentBtn.setOnClickListener(v -> {
            onInputClick(v);
        });

        commentAdapter.addChildClickViewIds(R.id.btn_more);
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter,view,position);
        });
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        // Binds the view that BasePopupView inflated from getImplLayoutId.
        binding = DataBindingUtil.bind(getPopupImplView());

        recyclerView = binding.recyclerView;
        refreshLayout = binding.swipeLayout;
        refreshLayout.setRefreshing(true);
        // The header count comes from the feed object, and setCommentCount later adjusts that same
        // field.
        String commentTotal = String.format(getResources().getString(R.string.comment_total_str),feed.ugc.commentCount);
        binding.commentTip.setText(commentTotal);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        currentUser = UserManager.getInstance().getUser();
        // With no signed-in user the method stops here. No adapter is created, nothing is fetched,
        // and no button, refresh or item listener is bound, so the spinner switched on above keeps
        // running.
        if (currentUser == null){
            return;
        }
        initAdapter();
        bindListeners();

    }

    /**
     * 展示编辑的popup
     * @param comment
     */
    private void showEditPopup(Comment comment){
        // A null comment opens the editor for a new top-level comment. A non-null comment passes
        // its author's avatar and name and its text, so the editor can show what is being replied
        // to.
        Map<String,String>  map = null;
        if (comment != null){
             map = new HashMap<>();
            map.put("avatar",comment.user.avatar);
            map.put("name",comment.user.name);
            map.put("text",comment.text);
        }
        editPopup = new EditTextBottomPopup(context,map);
        new XPopup.Builder(context)
                .hasStatusBar(true)
                .setPopupCallback(new SimpleCallback(){
            @Override
            public void onDismiss(BasePopupView popupView) {
                super.onDismiss(popupView);
            }
            @Override
            public void onShow(BasePopupView popupView) {
                super.onShow(popupView);
                // The send button is wired each time the editor is shown. The click then reaches
                // sendComment or replyComment depending on whether a target comment was given.
                editPopup.sendButton.setOnClickListener(v -> {
                    onSendClick(comment,v);
                });
            }

            private void onSendClick(Comment comment,View v){
                String text = editPopup.getComment();
                // Empty text sends nothing and leaves the editor open.
                if (text.isEmpty()){
                }else {
                    if (comment ==null){
                        sendComment(text);
                    }else {
                        replyComment(text,comment);
                    }
                }
            }
        }).asCustom(editPopup).show();
    }

    /**
     * 设置评论的数量
     * @param commentCount
     */
    private void setCommentCount(int commentCount){
        // Takes a signed change, +1 after a post or reply or a negative amount after a delete, and
        // adds it to the shared feed's count before re-rendering the header.
        feed.ugc.commentCount +=commentCount;
        String commTotal = String.format(getResources().getString(R.string.comment_total_str),feed.ugc.commentCount);
        binding.commentTip.setText(commTotal);
    }


    @Override
    public void onDismiss() {
    }

    @Override
    public void onShow() {
        super.onShow();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.comment_popup;
    }


    /**
     * Posts a new top-level comment as the current user. On success the returned comment is put at
     * the top, the list scrolls to it, the total goes up by one and the editor closes. On error
     * the editor stays open with the typed text.
     */
    public void sendComment(String comment){
        RequestParams params = new RequestParams();
        params.putString("userId", currentUser.id+"");
        params.putString("feedId", feed.id+"");
        params.putString("text",comment);
        CommentRequest.addComment( params, new ResultCallback() {

            @Override
            public void onError(ApiException failure) {
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Object responseObj) {
                JSONObject object = JSON.parseObject(responseObj.toString());
                Comment newComment = object.getObject("data", Comment.class);
                commentAdapter.addData(0,newComment);
                recyclerView.scrollToPosition(0);
                //更新评论数量
                setCommentCount(1);
                //关闭popup
                editPopup.dismiss();
            }
        });
    }


    /**
     * Posts a reply to data, addressed to its author. The returned reply is put at the front of
     * data's reply list, and setData rebinds that row at the index where the adapter holds data.
     * The total goes up by one.
     */
    public void replyComment(String comment, Comment data){
        RequestParams params = new RequestParams();
        params.putString("userId", currentUser.id);
        params.putString("feedId", feed.id);
        params.putString("commentId",data.id);
        params.putString("toUserId",data.user.id);
        params.putString("text",comment);
        CommentReplyRequest.addReply( params, new ResultCallback() {

            @Override
            public void onError(ApiException failure) {
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }
            @Override
            public void onSuccess(Object responseObj) {
                editPopup.dismiss();
                CommentReply reply = JSON.parseObject(responseObj.toString()).getObject("data", CommentReply.class);
                int index = commentAdapter.getData().indexOf(data);
                //更新adapter
                data.commentReplyList.add(0,reply);
                commentAdapter.setData(index,data);
                //更新评论数量
                setCommentCount(1);
            }
        });
    }


    @Override
    public int getMaxHeight() {
        // Caps the sheet at 65% of the screen height: on a 2400 px screen that is 1560 px.
        return (int)(ScreenUtil.getScreenHeight() * 0.65f);
    }

    /**
     * Acts on a menu label from onItemChildClick. Reply opens the editor aimed at this comment,
     * and report opens a report popup for the comment's id. Delete first shows a confirmation
     * dialog and deletes only on confirm.
     */
    public void onMenuAction(String title,Comment comment){

        if ("回复".equals(title)){
            showEditPopup(comment);
        }
        if ("举报".equals(title)){
            new XPopup.Builder(context).dismissOnTouchOutside(false)
                    .hasNavigationBar(true).asCustom(new ReportPopup(context,1,comment.id))
                    .show();
        }

        if ("删除".equals(title)){
            String tip = "确定要删除评论吗？";
            new XPopup.Builder(context)
                    .asConfirm("",tip,
                            getResources().getString(R.string.cancel),
                            getResources().getString(R.string.confirm),
                            () -> {
                                confirmDelete(comment);
                            },null,false).show();
        }

    }
}
