package com.branelin.huaxu.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.f.b.b_2;
import b.f.b.f.h_2;
import app.base.core.api.CommentApi;
import app.base.core.api.ReplyApi;
import app.base.core.common.CustomLoadMoreView;
import app.base.core.common.Paging;
import app.base.core.common.UserManager;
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


    public Paging paging = new Paging();

    public CommentPopup(@NonNull Context context,  Feed feed) {
        super(context);
        this.feed = feed;
        this.context = context;
    }

    private void deleteComment(Comment comment){
        RequestParams params = new RequestParams();
        params.put("id",String.valueOf(comment.id));
        params.put("feedId",String.valueOf(comment.feedId));
        CommentApi.deleteComment( params, new ResultCallback() {

            @Override
            public void onSuccess(Object responseObj) {
                //更新listUI
                commentAdapter.K0(comment);
                // The count removed is read from the response "data", so deleting a comment can
                // lower the total by more than one (for example, the comment plus its replies). A
                // missing "data" unboxes null and throws.
                int commentCount = JSON.parseObject(responseObj.toString()).getInteger("data");
                setCommentCount(-commentCount);

            }

            @Override
            public void onError(ApiException failure) {

            }
        });
    }

    /**
     * 初始化adapter
     */
    private void initAdapter(){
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
        commentAdapter.m0().a(() -> onLoadMore());
        commentAdapter.m0().H(true);
        commentAdapter.m0().K(false);
        commentAdapter.m0().L(new CustomLoadMoreView());
    }

    private void confirmDelete(Comment comment){
        deleteComment(comment);
    }

    private void onCloseClick(View view){

        this.o();
    }

    private void onInputClick(View v){
        showEditPopup(null);
    }

    private void onMenuItemSelected(Comment comment,int i,String s){
        onMenuAction(s,comment);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int i){
        Comment comment = commentAdapter.getItem(i);
        String[] menus;
        // Only the author of a comment gets "删除". Everyone else gets "举报". currentUser is non-null
        // here because initViews returns before binding listeners when no user is logged in.
        if (currentUser.id.equals(comment.user.id)){
             menus = new String[]{"回复","删除"};
        }else {
             menus = new String[]{"回复","举报"};
        }
        new b_2.b_3(context)
                .Q(false)
                .E(view)
                .b(menus, new int[]{}, (index, text) -> {
                    onMenuItemSelected(comment,index,text);
                }).H();
    }

    private void getData(){
        RequestParams params = new RequestParams();
        params.put("pageNum",paging.pageNum+"");
        params.put("feedId",feed.id);
        params.put("pageSize",paging.pageSize+"");

        CommentApi.getCommentList(params, new ResultCallback() {

            @Override
            public void onError(ApiException failure) {
                ToastUtils.show("查询评论发生错误！", 0);
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(Object responseObj) {
                JSONObject object = JSON.parseObject(responseObj.toString());
                JSONObject data = object.getJSONObject("data");
                // Assumes the response always has data.record. If either is missing, the loop
                // below throws instead of showing an empty list.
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

    private void setComments(ArrayList<Comment> comments){
        // Stops the pull-to-refresh spinner that initViews switched on, whether this is the first
        // page or a later one.
        refreshLayout.setRefreshing(false);
        commentAdapter.m0().I(true);
        // A first page replaces the whole list, so a refresh drops stale rows. Later pages are
        // appended after the rows already shown.
        if (paging.isFirstPage()){
            commentAdapter.r1(comments);
            int lastIndex = comments.size();

        }else {
            commentAdapter.w(comments);
        }
        // A full page (10 rows with the pageSize set in initAdapter) means more may follow, so the
        // page number advances. A short or empty page ends load-more. A first page of 0 rows
        // leaves an empty list with load-more ended.
        if (comments.size() >= paging.pageSize){
            commentAdapter.m0().A();
            // Advances the page only after a page has come back, so the next getData call asks for
            // the page that follows the last one received.
            paging.nextPage();

        }else {
            commentAdapter.m0().B();
        }
    }

    private void onRefresh(){
        // Goes back to the first page before fetching, so setComments replaces the list instead of
        // appending to it.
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

        commentAdapter.r(R.id.btn_more);
        commentAdapter.d((adapter, view, position) -> {
            onItemChildClick(adapter,view,position);
        });
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        binding = DataBindingUtil.bind(getPopupImplView());

        recyclerView = binding.recyclerView;
        refreshLayout = binding.swipeLayout;
        refreshLayout.setRefreshing(true);
        // The header count comes from feed.ugc.commentCount. Later changes go through
        // setCommentCount so the feed object and the header stay in step.
        String commentTotal = String.format(getResources().getString(R.string.comment_total_str),feed.ugc.commentCount);
        binding.commentTip.setText(commentTotal);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        currentUser = UserManager.getInstance().getCurrentUser();
        // With no logged-in user, neither the adapter nor the listeners are set up. The popup then
        // shows only the header, with its spinner still running.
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
        // A null map tells EditTextBottomPopup this is a new top-level comment. A map carrying the
        // target's avatar, name and text marks a reply.
        Map<String,String>  map = null;
        if (comment != null){
             map = new HashMap<>();
            map.put("avatar",comment.user.avatar);
            map.put("name",comment.user.name);
            map.put("text",comment.text);
        }
        editPopup = new EditTextBottomPopup(context,map);
        new b_2.b_3(context)
                .H(true)
                .l0(new h_2(){
            @Override
            public void f(BasePopupView popupView) {
                super.f(popupView);
            }
            @Override
            public void c(BasePopupView popupView) {
                super.c(popupView);
                // The send listener is attached once the edit popup is shown, because its
                // sendButton is only usable after that. The captured comment decides between a new
                // comment and a reply.
                editPopup.sendButton.setOnClickListener(v -> {
                    onSendClick(comment,v);
                });
            }

            private void onSendClick(Comment comment,View v){
                String text = editPopup.getComment();
                // Empty input is ignored, and the popup stays open.
                if (text.isEmpty()){
                }else {
                    if (comment ==null){
                        sendComment(text);
                    }else {
                        replyComment(text,comment);
                    }
                }
            }
        }).s(editPopup).H();
    }

    /**
     * 设置评论的数量
     * @param commentCount
     */
    private void setCommentCount(int commentCount){
        // delta is added, not assigned: +1 after posting a comment or reply, minus the server
        // count after a delete.
        feed.ugc.commentCount +=commentCount;
        String commTotal = String.format(getResources().getString(R.string.comment_total_str),feed.ugc.commentCount);
        binding.commentTip.setText(commTotal);
    }


    @Override
    public void D() {
    }

    @Override
    public void F() {
        super.F();

    }

    @Override
    public void C() {
        super.C();
        initViews();

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.comment_popup;
    }


    public void sendComment(String comment){
        RequestParams params = new RequestParams();
        params.put("userId", currentUser.id+"");
        params.put("feedId", feed.id+"");
        params.put("text",comment);
        CommentApi.addComment( params, new ResultCallback() {

            @Override
            public void onError(ApiException failure) {
                ToastUtils.show(failure.getErrMsg(), 0);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Object responseObj) {
                JSONObject object = JSON.parseObject(responseObj.toString());
                Comment object1 = object.getObject("data", Comment.class);
                // New comments go at the top, and the list scrolls to position 0 so the new
                // comment is visible.
                commentAdapter.t(0,object1);
                recyclerView.scrollToPosition(0);
                //更新评论数量
                setCommentCount(1);
                //关闭popup
                editPopup.o();
            }
        });
    }


    public void replyComment(String comment, Comment data){
        RequestParams params = new RequestParams();
        params.put("userId", currentUser.id);
        params.put("feedId", feed.id);
        params.put("commentId",data.id);
        params.put("toUserId",data.user.id);
        params.put("text",comment);
        ReplyApi.addReply( params, new ResultCallback() {

            @Override
            public void onError(ApiException failure) {
                ToastUtils.show(failure.getErrMsg(), 0);
            }
            @Override
            public void onSuccess(Object responseObj) {
                editPopup.o();
                CommentReply object1 = JSON.parseObject(responseObj.toString()).getObject("data", CommentReply.class);
                // Looks up the position before changing the comment. The reply is then put first
                // in its reply list, and only that row is refreshed.
                int indexOf = commentAdapter.S().indexOf(data);
                //更新adapter
                data.commentReplyList.add(0,object1);
                commentAdapter.W0(indexOf,data);
                //更新评论数量
                setCommentCount(1);
            }
        });
    }


    @Override
    public int getMaxHeight() {
        // The popup is limited to 65% of screen height. For example, 2000 px gives 1300 px.
        return (int)((float)ScreenUtil.getScreenHeight() * 0.65f);
    }

    /**
     * Matches on the menu labels built in onItemChildClick, so any change to those strings must be
     * made in both places.
     */
    public void onMenuAction(String title,Comment comment){

        if ("回复".equals(title)){
            showEditPopup(comment);
        }
        if ("举报".equals(title)){
            new b_2.b_3(context).b0(false)
                    .M(true).s(new ReportPopup(context,1,comment.id))
                    .H();
        }

        if ("删除".equals(title)){
            String tip = "确定要删除评论吗？";
            new b_2.b_3(context)
                    .q("",tip,
                            getResources().getString(R.string.cancel),
                            getResources().getString(R.string.confirm),
                            () -> {
                                confirmDelete(comment);
                            },null,false).H();
        }

    }
}
