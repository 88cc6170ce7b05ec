/*
 * Shows the signed-in user's followed accounts in a paged, pull-to-refresh list, and switches to a
 * list of recommended users with follow buttons when the first page comes back empty. initViews
 * reads the current user, then initAdapter wires load-more and asks for page one. Each fetch runs
 * through loadFollowList, parseFollowResponse and showFollowList, which replaces or appends rows
 * and decides whether to advance the shared paging cursor. Following a recommended user raises the
 * stored follow count, posts a "refresh_user" event and reloads both lists. currentUser must be
 * set before any request, because every request sends its id.
 */
package com.branelin.huaxu.ui.my.follow;

import android.view.View;
import android.widget.Toast;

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
import app.media.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityFollowBinding;
import com.branelin.huaxu.ui.BaseActivity;
import com.branelin.huaxu.ui.my.UserAdapter;

import java.util.ArrayList;

public class FollowActivity extends BaseActivity<ActivityFollowBinding> {

    /**
     * Page cursor for the follow list. setupRecommendList sends the same pageNum and pageSize, so
     * recommendations use the follow list's current page and the size of 20 set in initAdapter.
     */
    public Paging paging = new Paging();

    /**
     * Created only in setupRecommendList, so it stays null until the follow list's first page
     * comes back empty. Each later setupRecommendList call replaces it with a new adapter.
     */
    private UserAdapter recommendAdapter;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private UserAdapter listAdapter;

    /**
     * Read once in initViews; followUser increments its followCount and saves it back through
     * UserManager.
     */
    private User currentUser;


    private void bindBackButton() {
        binding.backBtn.btnBack.setOnClickListener((view)-> {
            onBackClick(view);
        });
    }

    /**
     * Only taps on the R.id.btn_follow view inside a recommendation row reach onFollowClick. This
     * must run after recommendAdapter is created.
     */
    private void bindItemListeners() {
        recommendAdapter.addChildClickViewIds(R.id.btn_follow);

        recommendAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            onFollowClick(adapter, view, position);
        }));
    }

    /**
     * Shows the recommendation section, builds a fresh adapter and click binding on every call,
     * then requests recommended users for currentUser.
     */
    private void setupRecommendList() {
        binding.rootRecommend.setVisibility(View.VISIBLE);

        recommendAdapter = new UserAdapter();
        binding.rvRecommend.setHasFixedSize(true);
        binding.rvRecommend.setLayoutManager(new LinearLayoutManager(FollowActivity.this));
        binding.rvRecommend.setAdapter(recommendAdapter);
        bindItemListeners();

        RequestParams params = new RequestParams();
        params.putString("pageNum", "" + paging.pageNum);
        params.putString("pageSize", "" + paging.pageSize);
        params.putString("userId", currentUser.id);
        UserRequest.getRecommendUsers(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object responseObj) {
                // The response is read as a data.record array. Each row becomes a User flagged
                // with isShowFollowBtn, a flag that follow-list rows never get.
                JSONArray data = JSON.parseObject(responseObj.toString()).getJSONObject("data").getJSONArray("record");
                ArrayList<User> list = new ArrayList<>();
                for (Object item : data) {
                    User user = JSON.parseObject(item.toString(), User.class);
                    user.isShowFollowBtn = true;
                    list.add(user);
                }
                // setList replaces the whole list, so each call shows only the page asked for,
                // never an appended one.
                recommendAdapter.setList(list);
                recommendAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Expects the same data.record shape as the recommendations and passes the rows on unflagged.
     */
    private void parseFollowResponse(String responseObj) {
        JSONArray data = JSON.parseObject(responseObj).getJSONObject("data").getJSONArray("record");
        ArrayList<User> list = new ArrayList<>();
        for (Object item : data) {
            list.add(JSON.parseObject(item.toString(), User.class));
        }
        showFollowList(list);
    }

    /**
     * Requests the page held in paging for currentUser. Only showFollowList advances paging, so
     * after a failed request pageNum is unchanged and the retry fetches the same page.
     */
    private void loadFollowList() {
        RequestParams params = new RequestParams();
        params.putString("pageNum", "" + paging.pageNum);
        params.putString("pageSize", "" + paging.pageSize);
        params.putString("userId", currentUser.id);
        UserRequest.getFollowList(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                // Stops the spinner and marks load-more failed, so its footer offers a retry; no
                // toast, unlike the recommendation and follow requests.
                refreshLayout.setRefreshing(false);
                listAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onSuccess(Object responseObj) {
                parseFollowResponse(responseObj.toString());
            }
        });
    }

    /**
     * pageSize must be 20 before loadFollowList runs, because it is both the requested size and
     * the full-page threshold in showFollowList.
     */
    private void initAdapter() {
        listAdapter = new UserAdapter();
        recyclerView.setAdapter(listAdapter);
        paging.pageSize = 20;
        bindLoadMore();
        loadFollowList();
    }

    /**
     * setEnableLoadMoreIfNotFullPage(false) keeps load-more from firing when the first page does
     * not fill the screen.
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
     * Resetting paging makes the next response count as the first page, so it replaces the list
     * instead of appending. The spinner stops here, before the response arrives.
     */
    private void onRefresh() {
        paging.reset();
        refreshLayout.setRefreshing(false);
        loadFollowList();
    }

    /**
     * The next page is whatever paging holds, so load-more and retry send the same request.
     */
    private void onLoadMore() {
        retryLoad();
    }

    private void retryLoad() {
        loadFollowList();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * position indexes recommendAdapter, which is the only adapter registered for these clicks.
     */
    private void onFollowClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btn_follow) {
            User user = recommendAdapter.getItem(position);
            followUser(user);
        }
    }

    /**
     * user is captured final so that the success callback removes that same row.
     */
    private void followUser(final User user) {
        RequestParams params = new RequestParams();
        params.putString("myId", currentUser.id);
        params.putString("userId", user.id);
        UserRequest.follow(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object responseObj) {
                ToastUtils.show(getString(R.string.follow_success), Toast.LENGTH_SHORT);

                // Removes the followed user locally before setupRecommendList refetches
                // recommendations.
                recommendAdapter.remove(user);
                // Saves the raised count through UserManager and posts an empty-string event on
                // the "refresh_user" channel.
                currentUser.followCount++;
                UserManager.saveUser(currentUser);
                LiveEventBus.get("refresh_user").post("");
                // The follow list reloads at the current paging. If the first page had been empty,
                // paging is still on that page, so the result replaces the list and showFollowList
                // reveals it again.
                loadFollowList();
                setupRecommendList();
            }
        });
    }

    /**
     * Stops the spinner and decides on the page in two steps: whether to replace or append, then
     * whether more pages remain.
     */
    private void showFollowList(ArrayList<User> list) {
        refreshLayout.setRefreshing(false);
        listAdapter.getLoadMoreModule().setEnableLoadMore(true);
        if (paging.isFirstPage()) {
            listAdapter.setList(list);
            // An empty first page hides the follow list and switches to recommendations; a first
            // page with rows (after following a recommended user) shows the list again.
            if (list.size() == 0) {
                binding.refreshView.swipeRefreshLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                setupRecommendList();
            } else {
                binding.refreshView.swipeRefreshLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        else listAdapter.addData(list);

        // A full page means more may follow. With pageSize 20, 20 rows mark loading complete and
        // advance pageNum. 19 rows call loadMoreEnd and stop further load-more calls.
        if (list.size() >= paging.pageSize) {
            listAdapter.getLoadMoreModule().loadMoreComplete();
            paging.nextPage();
        } else {
            listAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void initData() {
        layoutId = R.layout.activity_follow;
    }

    @Override
    public void initViews() {
        super.initViews();
        binding.tvTitle.setText(getString(R.string.following));

        refreshLayout = binding.refreshView.swipeRefreshLayout;

        recyclerView = binding.refreshView.recyclerView;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The spinner starts before the first request and is stopped by showFollowList or by
        // onError.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(() -> onRefresh());

        currentUser = UserManager.getInstance().getUser();
        // Without a signed-in user, the method returns before any adapter or request is set up,
        // since every request needs currentUser.id.
        if (currentUser == null) return;

        // The count comes from the cached user, not from the list that is loaded.
        binding.totalCount.setText(String.format(getString(R.string.following_count), currentUser.followCount));
        binding.setUser(currentUser);

        initAdapter();
        bindBackButton();
    }
}
