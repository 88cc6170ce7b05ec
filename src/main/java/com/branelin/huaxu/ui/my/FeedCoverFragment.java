/*
 * Shows one user's feeds as covers in a two-column staggered grid, with pull-to-refresh and
 * automatic load-more. onCreate reads the user from the arguments. onViewCreated then sets up the
 * views, creates the adapter and requests the first page, and then registers the item click and
 * the publish, delete and update events on that adapter. Every request goes through loadFeeds
 * using the shared Paging cursor: refreshData resets it, and showFeeds advances it only after a
 * full page. parseFeeds turns the JSON reply into Feed objects, and showFeeds replaces the list
 * for the first page and appends to it otherwise.
 */
package com.branelin.huaxu.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.App;
import app.request.FeedRequest;
import app.common.LoadMoreView;
import app.common.Paging;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;
import app.media.AuthGuard;
import app.media.ScreenUtil;
import app.media.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.FragmentFeedCoverBinding;
import com.branelin.huaxu.databinding.LayoutRefreshViewBinding;
import com.branelin.huaxu.imagePicker.ImagePickerActivity;
import com.branelin.huaxu.ui.post.PostActivity;

import java.util.ArrayList;
import java.util.List;

public class FeedCoverFragment extends Fragment {

    public FragmentFeedCoverBinding binding;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    public FeedCoverAdapter adapter;
    private User user;
    /**
     * Page cursor shared by loadFeeds, refreshData and showFeeds; its pageNum and pageSize go out
     * with every request.
     */
    private final Paging paging = new Paging();

    /** Used by the system when it recreates the fragment; the user comes back from the arguments. */
    public FeedCoverFragment() {
    }

    /**
     * The user goes into the arguments rather than a field, so onCreate can read it back even
     * after the system recreates the fragment with the empty constructor.
     */
    public FeedCoverFragment(User user) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("user", user);
        setArguments(arguments);
    }

    private void initViews() {
        LayoutRefreshViewBinding refreshViewBinding = binding.refreshView;
        recyclerView = refreshViewBinding.recyclerView;
        refreshLayout = refreshViewBinding.swipeRefreshLayout;

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(
                new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL));

        // The spinner shows at once because setupAdapter starts the first load right after this;
        // showFeeds or onError turns it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(
                this::refreshData
        );
    }

    private void setupAdapter() {
        adapter = new FeedCoverAdapter();
        recyclerView.setAdapter(adapter);

        // Load-more must be configured before the first request, because showFeeds calls
        // loadMoreComplete or loadMoreEnd on this module.
        setupLoadMore();

        loadFeeds();
    }

    private void observeEvents() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The activity is captured here so that onItemClick can start PostActivity from it.
            adapter.setOnItemClickListener(((adapter, view, position) ->
                    onItemClick(activity, adapter, view, position)));
            // onFeedPublish
            // Bound to the view's lifecycle, so a recreated view observes each event once.
            LiveEventBus.get("feed_publish_success", Feed.class)
                    .observe(getViewLifecycleOwner(), this::onFeedPublished);
            LiveEventBus.get("delete_feed", Feed.class)
                    .observe(getViewLifecycleOwner(), this::onFeedDeleted);
            LiveEventBus.get("feed_update", Feed.class)
                    .observe(getViewLifecycleOwner(), this::updateFeed);
            return;
        }

        AuthGuard.check();
    }

    private void resizeNoDataView(View view) {
        int newWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(12)) / 2;
        // The empty cell is one column wide with a golden-ratio height. For example, a width of
        // 522 px gives (int) (522 * 0.618) = 322 px.
        int newHeight = (int) (newWidth * 0.618);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(newWidth,
                    newWidth * 2);
        } else {
            layoutParams.width = newWidth;
            layoutParams.height = newHeight;
        }
        view.setLayoutParams(layoutParams);
    }

    private void updateFeed(Feed updatedFeed) {
        List<Feed> feedList = adapter.getData();
        // The loop doesn't stop at the first match, so every item whose id equals the updated
        // feed's id is replaced and redrawn.
        for (int i = 0; i < feedList.size(); i++) {
            Feed feed = feedList.get(i);
            if (feed.id.equals(updatedFeed.id)) {
                adapter.setData(i, updatedFeed);
                adapter.notifyItemChanged(i);
            }
        }
    }

    private void refreshData() {
        // Going back to the first page makes showFeeds replace the list instead of appending to
        // it.
        paging.reset();

        refreshLayout.setRefreshing(false);
        loadFeeds();
    }

    private View createEmptyView() {
        // The list's inflater: an empty page may come back after the fragment left its activity.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(
                R.layout.feed_cover_empty_view,
                recyclerView, false);
        view.findViewById(R.id.btn_publish).setOnClickListener(
                this::onPublishClick);
        view.setOnClickListener(this::onEmptyViewClick);
        return view;
    }

    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        // Loads start as the list nears its end, but not while the loaded items don't yet fill the
        // screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        LoadMoreView loadMoreView = new LoadMoreView();
        adapter.getLoadMoreModule().setLoadMoreView(loadMoreView);
    }

    private void loadFeeds() {
        RequestParams params = new RequestParams();
        // Paging values are sent as strings by concatenating them with an empty string.
        params.putString("pageNum", "" + paging.pageNum);
        params.putString("pageSize", "" + paging.pageSize);
        params.putString("userId", user.id);
        params.putString("type", "user");
        FeedRequest.getFeeds(
                params,
                new ResultCallback() {
                    @Override
                    public void onError(ApiException failure) {
                        refreshLayout.setRefreshing(false);
                        // Marks the pending load-more as failed so that the module leaves its
                        // loading state.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // The application's string: the fragment may have left its activity.
                        ToastUtils.show(
                                App.getInstance().getString(R.string.load_failed),
                                Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The reply reaches parseFeeds in string form and is parsed again there as
                        // JSON.
                        parseFeeds(data.toString());
                    }
                });
    }

    private void onPublishClick(View view) {
        openImagePicker();
    }

    private void onEmptyViewClick(View view) {
        openImagePicker();
    }

    private void onItemClick(FragmentActivity activity,
                             BaseQuickAdapter
                                     <?, ?>
                                     adapter,
                             View view, int position) {
        // The lambda parameter named adapter shadows the field, so this. is needed to read from
        // FeedCoverAdapter.
        Feed feed = this.adapter.getItem(position);
        Intent intent = new Intent(activity, PostActivity.class);
        intent.putExtra("feed", feed);
        startActivity(intent);
    }

    private void onFeedPublished(Feed feed) {
        // A newly published feed goes to the top without a reload.
        adapter.addData(0, feed);
        adapter.notifyItemChanged(0);
    }

    private void onFeedDeleted(Feed feed) {
        // After the local removal the list is reloaded from the first page, which also resets the
        // paging cursor.
        adapter.remove(feed);
        refreshData();
    }

    private void onLoadMore() {
        loadFeeds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when there are no arguments, so the fragment must be built
        // through newInstance or the one-argument constructor.
        user = requireArguments().getParcelable("user");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_feed_cover,
                        container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initViews sets recyclerView and refreshLayout, setupAdapter needs
        // them, and observeEvents registers listeners on the adapter that setupAdapter created.
        initViews();
        setupAdapter();
        observeEvents();
    }

    public static FeedCoverFragment newInstance(User user) {
        return new FeedCoverFragment(user);
    }

    private void parseFeeds(String response) {
        JSONObject data = JSON.parseObject(response);
        // The reply must look like {"data": {"record": [...]}}; each record is turned back into
        // text and mapped onto Feed.
        JSONArray array = data.getJSONObject("data").getJSONArray("record");
        ArrayList<Feed> feeds = new ArrayList<>();
        for (Object o : array) {
            feeds.add(JSON.parseObject(o.toString(), Feed.class));
        }
        showFeeds(feeds);
    }

    private void showFeeds(ArrayList<Feed> feeds) {
        refreshLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);

        // The page is checked before paging.nextPage runs below, so the reply that follows a reset
        // still counts as the first page.
        if (paging.isFirstPage()) {
            adapter.setList(feeds);
            // An empty first page gets an empty view sized like a grid cell; tapping it, or its
            // button, opens the image picker.
            if (feeds.size() == 0) {
                View emptyView = createEmptyView();
                adapter.setEmptyView(emptyView);
                resizeNoDataView(emptyView);
            }
        } else {
            adapter.addData(feeds);
        }

        // A full page means more may follow, so the cursor advances. A shorter page ends
        // load-more, for example 7 items when pageSize is 10.
        if (feeds.size() >= paging.pageSize) {
            adapter.getLoadMoreModule().loadMoreComplete();
            paging.nextPage();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void openImagePicker() {
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        startActivity(intent);
    }
}
