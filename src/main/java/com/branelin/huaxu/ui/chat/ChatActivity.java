/*
 * Shows the current user's chat list, paged from ChatRequest.getChatList, with pull-to-refresh and
 * automatic load-more. Tapping a chat opens MsgActivity with the other participant, and a long
 * press offers deletion. pageState is shared: loadChats reads the page number and size, showChats
 * advances the page after a full page arrives, and resetAndLoad resets it before a fresh load.
 * initViews assigns refreshLayout and recyclerView and returns early when no user is logged in, so
 * the adapter, paging and listeners exist only for a signed-in user. A "delete_msg" event reloads
 * the list from its first page.
 */
package com.branelin.huaxu.ui.chat;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.media.ToastUtils;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;

import app.api.ChatRequest;
import app.common.LoadMoreView;
import app.common.Paging;
import app.common.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Chat;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityChatBinding;
import com.branelin.huaxu.ui.BaseActivity;

import java.util.ArrayList;

public class ChatActivity extends BaseActivity<ActivityChatBinding> {

    private User currentUser;
    private ChatAdapter chatAdapter;
    /**
     * pageSize is set to 30 in initAdapter before the first request.
     */
    public Paging pageState = new Paging();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;


    /**
     * Expects a body shaped like {"data":{"record":[...]}} and turns each record into a Chat.
     */
    private void parseChats(String result) {
        JSONObject resData = JSON.parseObject(result);
        JSONArray res = resData.getJSONObject("data").getJSONArray("record");
        ArrayList<Chat> data = new ArrayList<>();
        for (Object obj : res) {
            // Each element is written back to a JSON string and parsed again as a Chat.
            Chat chat = JSON.parseObject(obj.toString(), Chat.class);
            data.add(chat);
        }
        showChats(data);
    }

    /**
     * Resetting first makes showChats replace the list rather than append to it; the spinner is
     * cleared at once rather than on the response.
     */
    private void resetAndLoad() {
        pageState.reset();
        refreshLayout.setRefreshing(false);
        loadChats();
    }

    private void bindListeners() {
        binding.backBinding.btnBack.setOnClickListener(this::onBackClick);
        chatAdapter.setOnItemClickListener(this::onItemClick);
        chatAdapter.setOnItemLongClickListener(this::onItemLongClick);
        // Observing with this activity ties the subscription to its lifecycle; the received chat
        // id is not used, and the whole list is reloaded.
        LiveEventBus.get("delete_msg", String.class)
                .observe(this, this::onDeleteMsgEvent);
    }

    /**
     * The position is the one captured at long-press time, and on success that same index is
     * removed from the adapter.
     */
    private void deleteChat(final int position) {
        Chat chat = chatAdapter.getItem(position);
        RequestParams params = new RequestParams();
        params.putString("chatId", chat.id);
        params.putString("userId", currentUser.id);
        ChatRequest.deleteChat(params, new ResultCallback() {
            @Override
            public void onError(ApiException exception) {
                ToastUtils.show(exception.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object result) {
                chatAdapter.removeAt(position);
            }
        });
    }

    /**
     * The first page replaces the list and later pages are appended.
     */
    private void showChats(ArrayList<Chat> data) {
        refreshLayout.setRefreshing(false);
        chatAdapter.getLoadMoreModule().setEnableLoadMore(true);
        if (pageState.isFirstPage()) {
            chatAdapter.setList(data);
        } else {
            chatAdapter.addData(data);
        }
        // Only a full page means more may follow. With pageSize 30, a reply of 30 rows completes
        // the load and moves to the next page, while 12 rows ends load-more and leaves the page
        // number unchanged.
        boolean hasMore = data.size() >= pageState.pageSize;
        if (hasMore) {
            chatAdapter.getLoadMoreModule().loadMoreComplete();
            pageState.nextPage();
        } else {
            chatAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Page number and size are sent as strings along with the user id, and the reply goes through
     * parseChats.
     */
    private void loadChats() {
        RequestParams params = new RequestParams();
        params.putString("pageNum", pageState.pageNum + "");
        params.putString("pageSize", pageState.pageSize + "");
        params.putString("userId", currentUser.id);
        ChatRequest.getChatList(params, new ResultCallback() {
            @Override
            public void onError(ApiException exception) {
                // On failure the page state is unchanged, so the next load requests the same page
                // again.
                refreshLayout.setRefreshing(false);
                ToastUtils.show(exception.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object result) {
                parseChats(result.toString());
            }
        });
    }

    /**
     * Load-more fires automatically at the end of the list, but not when the first page is too
     * short to fill the screen.
     */
    private void initLoadMore() {
        chatAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        chatAdapter.getLoadMoreModule().setAutoLoadMore(true);
        chatAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        chatAdapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
    }

    private void reloadChats() {
        loadChats();
    }

    /**
     * Loads with the current pageState, which showChats has already moved past the last full page.
     */
    private void loadMore() {
        reloadChats();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Chat chat = chatAdapter.getItem(position);
        Intent intent = new Intent(this, MsgActivity.class);
        intent.putExtra("chatId", chat.id);
        // The other participant is toUser when the current user started the chat and fromUser
        // otherwise.
        User toUser = chat.fromUser.id.equals(currentUser.id) ? chat.toUser : chat.fromUser;
        intent.putExtra("user", toUser);
        startActivity(intent);
        // Hides the badge locally only. The next convert rebinds it from Prefs.
        View badgeView = view.findViewById(R.id.tv_badge);
        badgeView.setVisibility(View.GONE);
    }

    /**
     * Returning true consumes the long press so no normal click follows it.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        new XPopup.Builder(this)
                .hasShadowBg(false)
                .atView(view)
                .asAttachList(new String[]{getString(R.string.delete)}, new int[]{}, (index, text) -> {
                    onDeleteConfirm(position, index, text);
                })
                .show();
        return true;
    }

    private void onDeleteConfirm(int position, int index, String text) {
        // Index 0 is the only entry in the list, the delete item.
        boolean clickDeleteButton = index == 0;
        if (clickDeleteButton) deleteChat(position);
    }

    private void onDeleteMsgEvent(String chatId) {
        resetAndLoad();
    }

    private void initAdapter() {
        this.chatAdapter = new ChatAdapter();
        recyclerView.setAdapter(chatAdapter);
        pageState.pageSize = 30;
        initLoadMore();
        loadChats();
    }

    @Override
    public void initData() {
        layoutId = R.layout.activity_chat;
    }

    @Override
    public void initViews() {
        super.initViews();
        binding.titleText.setText("聊天列表");
        refreshLayout = binding.refreshViewBinding.swipeRefreshLayout;
        recyclerView = binding.refreshViewBinding.recyclerView;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The spinner stays on until the first reply; showChats or onError turns it off.
        this.refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this::resetAndLoad);
        // Without a logged-in user the method returns here, leaving the spinner on and no adapter
        // set.
        currentUser = UserManager.getInstance().getUser();
        if (currentUser == null) return;

        initAdapter();
        bindListeners();
    }
}
