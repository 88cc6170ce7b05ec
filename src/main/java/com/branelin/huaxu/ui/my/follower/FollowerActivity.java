/*
 * Lists the accounts that follow the signed-in user in a paged, pull-to-refresh list, using the
 * follow screen's layout with a different title and count. initViews reads the current user and
 * calls initAdapter, which wires load-more and asks for the first page. loadFollowerList,
 * parseFollowerResponse and showFollowerList then fetch, decode and place each page.
 * showFollowerList advances paging only after a full page arrives. Refresh resets paging, so the
 * next result replaces the list instead of appending to it.
 */
package com.branelin.huaxu.ui.my.follower;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.UserRequest;
import app.common.LoadMoreView;
import app.common.Paging;
import app.common.UserManager;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityFollowBinding;
import com.branelin.huaxu.ui.BaseActivity;
import com.branelin.huaxu.ui.my.UserAdapter;

import java.util.ArrayList;

public class FollowerActivity extends BaseActivity<ActivityFollowBinding> {

    /**
     * pageNum advances only in showFollowerList. The pageSize of 20 set in initAdapter is both the
     * requested size and the full-page threshold.
     */
    public Paging paging = new Paging();

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private UserAdapter listAdapter;

    private User currentUser;


    private void initAdapter() {
        listAdapter = new UserAdapter();
        recyclerView.setAdapter(listAdapter);
        paging.pageSize = 20;
        bindLoadMore();
        loadFollowerList();
    }

    /**
     * Loads automatically when the footer is reached. setEnableLoadMoreIfNotFullPage(false) keeps
     * a short first page from starting a load.
     */
    private void bindLoadMore() {
        listAdapter.getLoadMoreModule().setOnLoadMoreListener(()-> {
            onLoadMore();
        });
        listAdapter.getLoadMoreModule().setAutoLoadMore(true);
        listAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        listAdapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
    }

    /**
     * After reset, the next response counts as the first page and replaces the rows. The spinner
     * stops right away rather than when the response arrives.
     */
    private void onRefresh() {
        paging.reset();
        refreshLayout.setRefreshing(false);
        loadFollowerList();
    }

    private void onLoadMore() {
        loadFollowerList();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Expects the response as a data.record array, with one User per element.
     */
    private void parseFollowerResponse(String responseObj) {
        JSONArray data = JSON.parseObject(responseObj).getJSONObject("data").getJSONArray("record");
        ArrayList<User> list = new ArrayList<>();
        for (Object item : data) {
            list.add(JSON.parseObject(item.toString(), User.class));
        }
        showFollowerList(list);
    }

    /**
     * Sends the current paging. A failure leaves pageNum unchanged, so the footer's retry fetches
     * the same page.
     */
    private void loadFollowerList() {
        RequestParams params = new RequestParams();
        params.putString("pageNum", String.valueOf(paging.pageNum));
        params.putString("pageSize", String.valueOf(paging.pageSize));
        params.putString("userId", "" + currentUser.id);
        UserRequest.getFollowerList(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                // Errors stop the spinner and mark load-more failed, so its footer offers a retry;
                // no message is shown.
                refreshLayout.setRefreshing(false);
                listAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onSuccess(Object responseObj) {
                parseFollowerResponse(responseObj.toString());
            }
        });
    }

    /**
     * The first page replaces the rows and later pages append. With pageSize 20, 20 rows complete
     * the load and advance pageNum. Fewer rows call loadMoreEnd, so no further pages are
     * requested.
     */
    private void showFollowerList(ArrayList<User> list) {
        refreshLayout.setRefreshing(false);
        listAdapter.getLoadMoreModule().setEnableLoadMore(true);
        if (paging.isFirstPage())
            listAdapter.setList(list);
        else
            listAdapter.addData(list);

        if (list.size() >= paging.pageSize) {
            listAdapter.getLoadMoreModule().loadMoreComplete();
            paging.nextPage();
        } else {
            listAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void bindBackButton() {
        binding.backBtn.btnBack.setOnClickListener((view)-> {
            onBackClick(view);
        });
    }

    @Override
    public void initData() {
        layoutId = R.layout.activity_follow;
    }

    @Override
    public void initViews() {
        super.initViews();
        binding.tvTitle.setText(getString(R.string.follower));

        refreshLayout = binding.refreshView.swipeRefreshLayout;

        recyclerView = binding.refreshView.recyclerView;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(() -> onRefresh());

        currentUser = UserManager.getInstance().getUser();
        // Without a signed-in user, no adapter or request is set up, because the request needs
        // currentUser.id.
        if (currentUser == null) return;

        binding.totalCount.setText(String.format(getString(R.string.follower_count), currentUser.followerCount));
        binding.setUser(currentUser);

        initAdapter();
        bindBackButton();
    }
}
