/*
 * Shows a paged list of "bubble" feeds where each row can be liked, commented on, opened as a
 * media preview or managed from a bottom menu. If the first page comes back empty, the list is
 * hidden and a list of recommended users to follow is shown instead. Feeds load through loadFeeds,
 * then parseFeeds, then showFeeds, and the page number moves forward only after a full page
 * arrives. Each child click stores its row in selectedPosition, which the menu actions read later.
 * The requesting flag lets only one anonymous, follow or hide toggle run at a time, and video rows
 * are handed to a play detector as they attach to and detach from the window.
 */
package com.branelin.huaxu.ui.bubble;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.request.FeedRequest;
import app.request.LikeRequest;
import app.api.UserRequest;
import app.common.LoadMoreView;
import app.common.Paging;
import app.common.UserManager;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;
import app.media.AuthGuard;
import app.media.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.button.MaterialButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.common.CommentPopup;
import com.branelin.huaxu.common.ListPlayerView;
import com.branelin.huaxu.common.photo.lantern.Lantern;
import com.branelin.huaxu.common.report.ReportPopup;
import com.branelin.huaxu.databinding.ActivityBubbleBinding;
import com.branelin.huaxu.exoplayer.PageListPlayDetector;
import com.branelin.huaxu.mqtt.MQTTService;
import com.branelin.huaxu.ui.BaseActivity;
import com.branelin.huaxu.ui.my.UserAdapter;
import com.branelin.huaxu.ui.user.UserActivity;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.util.ArrayList;

/**
 * Screen for the bubble feed list; currentUser must be non-null before any handler runs, which
 * initViews ensures by closing the screen otherwise.
 */
public class BubbleActivity extends BaseActivity<ActivityBubbleBinding> {
    private FeedGridAdapter feedAdapter;
    /**
     * Holds only the most recently parsed page; each response replaces it rather than adding to
     * it.
     */
    private ArrayList<Feed> feeds;
    /**
     * Moved forward in showFeeds after a full page and reset by pull-to-refresh; its values are
     * also sent with the recommended-users request.
     */
    public Paging paging = new Paging();
    /**
     * Adapter index of the row whose child view was clicked last; openUserProfile, the toggles and
     * deleteFeed all read it.
     */
    private int selectedPosition;
    private PageListPlayDetector playDetector;
    private User currentUser;
    private LinearLayoutManager layoutManager;
    /**
     * Shared by toggleAnonymous, toggleFollow and toggleHideGps: set before the request and
     * cleared in both callbacks, so a second toggle tapped meanwhile is ignored.
     */
    private boolean requesting = false;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created only in loadUsers, so it stays null unless the first feed page was empty.
     */
    private UserAdapter userAdapter;


    //onClick

    private void onBackClick(final View view) {
        finish();
    }

    //onSelect

    private void onMoreItemSelected(int position, int itemPosition, String text) {
        showFeedMenu(position, itemPosition);
    }

    //onChildClick

    private void onFeedChildClick(final BaseQuickAdapter adapter, View view, int position) {
        // Stored first because the menu and confirm callbacks run later and look the row up again
        // through this index.
        selectedPosition = position;
        Feed feed = feedAdapter.getItem(position);

        // openUserProfile does nothing for anonymous feeds, so tapping their avatar has no effect.
        if (view.getId() == R.id.iv_avatar) {
            openUserProfile();
        }

        if (view.getId() == R.id.btn_more) {
            // Menu item indexes must match the branches in showFeedMenu: three entries for the
            // user's own feed and two for other users' feeds.
            String[] moreMenus;
            //自己发的
            if (currentUser.id.equals(feed.user.id)) {
                // Labels follow the feed's current state, so each entry offers the opposite of
                // what is set now.
                String anonymous = getString(feed.anonymous?R.string.cancel_anonymous:R.string.anonymous);
                String hide = getString(feed.hiddenGps?R.string.cancel_hide:R.string.hide);
                moreMenus = new String[]{getString(R.string.delete),anonymous,hide};
            } else {
                moreMenus = new String[]{getString(R.string.followed),getString(R.string.report)};
            }
            // The tapped item index goes to showFeedMenu together with the feed's row position.
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asBottomList("", moreMenus, (itemPosition, text) -> onMoreItemSelected(position, itemPosition, text))
                    .show();
        }

        if (view.getId() == R.id.btn_like) {
            final MaterialButton likeButton = (MaterialButton) view;

            RequestParams params = new RequestParams();
            params.putString("userId", currentUser.id);
            params.putString("feedId", feed.id);

            LikeRequest.toggleLike(params, new ResultCallback() {

                @Override
                public void onError(ApiException e) {
                    ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
                }

                @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
                @Override
                public void onSuccess(Object result) {
                    // The reply's data field is the new liked state, and the count moves by one
                    // from its local value: likeCount 5 with data true becomes 6, and with data
                    // false becomes 4.
                    JSONObject obj = JSON.parseObject(result.toString());
                    boolean success = obj.getBoolean("data");
                    feed.ugc.hasLiked = success;
                    feed.ugc.likeCount += (success ? 1 : -1);
                    // Concatenating with an empty string passes text; setText with a bare int
                    // would be read as a string resource id.
                    likeButton.setText(feed.ugc.likeCount + "");


                    // Filled heart in the theme colour when liked, outline in the secondary font
                    // colour otherwise.
                    if (success) {
                        likeButton.setIcon(getDrawable(R.drawable.ic_heart_fill));
                        likeButton.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.theme)));
                    } else {
                        likeButton.setIcon(getDrawable(R.drawable.ic_heart_outline));
                        likeButton.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.font_sub)));
                    }
                }
            });
        }

        if (view.getId() == R.id.btn_comment) {
            // The comment popup cannot be dismissed by tapping outside it.
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .hasNavigationBar(true)
                    .asCustom(new CommentPopup(this,feed))
                    .show();

        }

        if (view.getId() == R.id.list_player_view) {
            // The tapped row is found by adapter position through the layout manager, then its
            // player view is looked up inside that row.
            View cover = layoutManager.findViewByPosition(position);
            ListPlayerView listPlayerView = cover.findViewById(R.id.list_player_view);
            listPlayerView.play();

            Rect rect = new Rect();

            // The player's on-screen rectangle is where the 350 ms Lantern preview animation
            // starts.
            listPlayerView.getGlobalVisibleRect(rect);

            Lantern.with(this)
                    .setMedias(feed.mediaList)
                    .setStartRect(rect)
                    .setDuration(350)
                    .build()
                    .show(null);
        }

    }


    private void onUserChildClick(final BaseQuickAdapter adapter, View view, int position) {
        // Follow button in the recommended-user rows.
        if (view.getId() == R.id.btn_follow) {
            followUser(userAdapter.getItem(position));
        }

    }



    //func


    private void loadMore() {
        loadFeeds();
    }

    /**
     * Hides the refresh spinner and turns load-more back on before deciding how to apply the page,
     * because load-more may have been disabled while refreshing.
     */
    private void showFeeds(ArrayList<Feed> feedViewModels) {
        refreshLayout.setRefreshing(false);
        feedAdapter.getLoadMoreModule().setEnableLoadMore(true);

        // Checked before nextPage below, so this refers to the page that was just loaded. A first
        // page replaces the list, and later pages are appended.
        if (paging.isFirstPage()) {
            feedAdapter.setList(feedViewModels);
            // An empty first page hides both the refresh layout and the list and shows recommended
            // users in their place.
            if(feedViewModels.size() == 0){
                binding.refreshViewBinding.swipeRefreshLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                loadUsers();
            }
        } else {
            feedAdapter.addData(feedViewModels);
        }

        // A full page means more may follow: with pageSize 10, a page of 10 finishes loading and
        // advances pageNum, while a page of 7 ends load-more for good.
        if (feedViewModels.size() >= paging.pageSize) {
            feedAdapter.getLoadMoreModule().loadMoreComplete();
            paging.nextPage();
        } else {
            feedAdapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    /**
     * Expects the records under data.record. Each element is serialised back to a string and
     * parsed into a Feed.
     */
    private void parseFeeds(String body){
        JSONObject json = JSON.parseObject(body);
        JSONObject data = json.getJSONObject("data");
        JSONArray list = data.getJSONArray("record");

        feeds = new ArrayList<>();
        for(Object obj : list){
            Feed feed = JSON.parseObject(obj.toString(),Feed.class);
            feeds.add(feed);
        }

        showFeeds(feeds);
    }


    /**
     * Follows a recommended user. On success the row is removed, followCount is incremented and
     * saved, and "refresh_user" is posted so observers reload the user.
     */
    private void followUser(User user){
        RequestParams params = new RequestParams();
        params.putString("myId",currentUser.id);
        params.putString("userId",user.id);

        UserRequest.follow(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object result) {
                ToastUtils.show(getString(R.string.follow_success), Toast.LENGTH_SHORT);
                userAdapter.remove(user);
                currentUser.followCount++;
                UserManager.saveUser(currentUser);
                LiveEventBus.get("refresh_user").post("");
            }
        });
    }

    /**
     * Resets to the first page so showFeeds replaces the list instead of appending; the spinner is
     * hidden at once rather than waiting for the reply.
     */
    private void onRefresh() {
        paging.reset();
        refreshLayout.setRefreshing(false);
        loadFeeds();
    }




    //bind

    private void bindListeners() {
        binding.closeButton.setOnClickListener(view -> onBackClick(view));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // These ids must match the ones checked in onFeedChildClick, since only registered child
        // views deliver clicks.
        feedAdapter.addChildClickViewIds(R.id.iv_avatar, R.id.btn_more, R.id.btn_like, R.id.btn_comment,R.id.list_player_view);
        feedAdapter.setOnItemChildClickListener((adapter, view, position) -> onFeedChildClick(adapter, view, position));
    }

    private void bindUserListeners(){
        userAdapter.addChildClickViewIds(R.id.btn_follow);

        userAdapter.setOnItemChildClickListener((adapter, view, position) -> onUserChildClick(adapter, view, position));
    }


    /**
     * position is the tapped menu index. For another user's feed, 0 toggles follow and 1 opens a
     * report popup for this feed id; the return keeps the own-feed branches from running.
     */
    private void showFeedMenu(int feedPosition,int position){
        Feed feed = feedAdapter.getItem(feedPosition);
        if(!currentUser.id.equals(feed.user.id)){
            if(position == 0){
                // toggleFollow reads selectedPosition instead of feedPosition; both were set from
                // the same click in onFeedChildClick.
                toggleFollow();
            }

            if(position == 1){
                new XPopup.Builder(BubbleActivity.this)
                        .dismissOnTouchOutside(false)
                        .hasNavigationBar(true)
                        .asCustom(new ReportPopup(BubbleActivity.this,0,feed.id))
                        .show();
            }

            return;
        }

        // Own-feed actions each ask for confirmation first: 0 deletes, 1 toggles anonymous, 2
        // toggles hidden location.
        if(position == 0){
            new XPopup.Builder(BubbleActivity.this)
                    .asConfirm("","确定要删除此贴吗？",
                            getResources().getString(R.string.cancel), getResources().getString(R.string.confirm),
                            () -> deleteFeed(), null,  false)
                    .show();
        }

        if(position == 1){
            String confirm = getString(feed.anonymous?R.string.confirm_cancel_anonymous:R.string.confirm_anonymous);
            new XPopup.Builder(BubbleActivity.this)
                    .asConfirm("",confirm,
                            getResources().getString(R.string.cancel), getResources().getString(R.string.confirm),
                            () -> toggleAnonymous(), null,  false)
                    .show();
        }

        if(position == 2){
            String confirm = getString(feed.hiddenGps?R.string.confirm_cancel_hide:R.string.confirm_hide);
            new XPopup.Builder(BubbleActivity.this)
                    .asConfirm("",confirm,
                            getResources().getString(R.string.cancel), getResources().getString(R.string.confirm),
                            () -> toggleHideGps(), null,  false)
                    .show();
        }

    }


    //data

    private void loadUsers(){
        // Shows the recommended section and builds a fresh adapter and listener on every call;
        // this only runs after an empty first page.
        binding.recommendRoot.setVisibility(View.VISIBLE);
        userAdapter = new UserAdapter();
        binding.recommendList.setHasFixedSize(true);
        binding.recommendList.setLayoutManager(new LinearLayoutManager(this));
        binding.recommendList.setAdapter(userAdapter);

        bindUserListeners();


        RequestParams params = new RequestParams();
        // Called before showFeeds could advance paging, so this requests the first page of
        // recommendations with the feed page size.
        params.putString("pageNum", String.valueOf(paging.pageNum));
        params.putString("pageSize",String.valueOf(paging.pageSize));
        params.putString("userId",currentUser.id);

        UserRequest.getRecommendUsers(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object result) {
                JSONObject json = JSON.parseObject(result.toString());
                JSONArray list = json.getJSONObject("data").getJSONArray("record");

                ArrayList<User> userList = new ArrayList<>();
                for(Object obj : list){
                    User user = JSON.parseObject(obj.toString(),User.class);
                    // Makes each recommended row show its follow button, which onUserChildClick
                    // handles.
                    user.isShowFollowBtn = true;
                    userList.add(user);
                }

                userAdapter.setList(userList);

                userAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Toggles the anonymous flag of the selected feed. The Feed object is captured before the
     * request, so the reply updates that object even if rows shift.
     */
    private void toggleAnonymous(){
        if(requesting){
            return;
        }

        requesting = true;
        Feed feed = feedAdapter.getItem(selectedPosition);

        RequestParams params = new RequestParams();
        params.putString("feedId",feed.id);

        FeedRequest.toggleAnonymous(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                requesting = false;
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object result) {
                requesting = false;

                JSONObject json = JSON.parseObject(result.toString());
                // data holds the new anonymous state, which is copied onto the feed before the
                // list redraws.
                boolean isAnonymous = json.getBoolean("data");

                ToastUtils.show(getString(isAnonymous?R.string.anonymous_success:R.string.cancel_anonymous_success), Toast.LENGTH_SHORT);

                feed.anonymous = isAnonymous;

                feedAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * The feed is read before the requesting check, but nothing is sent while another toggle is
     * pending.
     */
    private void toggleFollow(){
        Feed feed = feedAdapter.getItem(selectedPosition);
        if(requesting){
            return;
        }
        requesting = true;

        RequestParams params = new RequestParams();
        params.putString("myId",currentUser.id);
        params.putString("userId",feed.user.id);

        UserRequest.follow(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                requesting = false;
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object result) {
                requesting = false;
                JSONObject json = JSON.parseObject(result.toString());
                // data is the new follow state; followCount moves by one accordingly, for example
                // 3 becomes 4 on true and 2 on false, and is then saved and broadcast.
                boolean isFollow = json.getBoolean("data");

                feed.user.followed = isFollow;

                if(isFollow){
                    currentUser.followCount += 1;
                    ToastUtils.show(getString(R.string.follow_success), Toast.LENGTH_SHORT);
                }else{
                    currentUser.followCount -= 1;
                    ToastUtils.show(getString(R.string.cancel_follow_success), Toast.LENGTH_SHORT);
                }

                UserManager.saveUser(currentUser);
                LiveEventBus.get("refresh_user").post("");
            }
        });
    }

    /**
     * Toggles whether the selected feed hides its location, guarded by the shared requesting flag.
     */
    private void toggleHideGps(){
        if(requesting){
            return;
        }

        requesting = true;

        Feed feed = feedAdapter.getItem(selectedPosition);

        RequestParams params = new RequestParams();
        params.putString("feedId",feed.id);

        FeedRequest.toggleHidden(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                requesting = false;
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object result) {
                requesting = false;
                JSONObject json = JSON.parseObject(result.toString());
                // data holds the new hidden state.
                boolean isHide = json.getBoolean("data");

                ToastUtils.show(getString(isHide?R.string.hide_success:R.string.cancel_hide_success), Toast.LENGTH_SHORT);

                feed.hiddenGps = isHide;

                // Only hiding publishes the whole feed as JSON to the "/feed/hide" MQTT topic with
                // QoS 1 (at least once). A publish failure is only printed, and the local state
                // and list still update.
                if(isHide){
                    MqttMessage message = new MqttMessage();
                    String content = JSON.toJSONString(feed);
                    message.setPayload(content.getBytes());
                    message.setQos(1);
                    try {
                        MQTTService.client.publish("/feed/hide", message);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }

                feedAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Deletes the selected feed after the confirm dialog; the Feed is captured before the request
     * is sent.
     */
    private void deleteFeed(){
        Feed feed = feedAdapter.getItem(selectedPosition);

        RequestParams params = new RequestParams();
        params.putString("feedId",feed.id);

        FeedRequest.deleteFeed(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object result) {
                // This removes the feed whose id was sent, wherever its row is when the reply
                // arrives.
                feedAdapter.remove(feed);
            }
        });
    }

    /**
     * Requests the current page of "bubble" feeds for the logged-in user id held by UserManager.
     */
    private void loadFeeds() {
        RequestParams params = new RequestParams();
        params.putString("pageNum", "" + paging.pageNum);
        params.putString("pageSize", "" + paging.pageSize);
        params.putString("userId", UserManager.getInstance().getUserId());
        params.putString("type","bubble");


        FeedRequest.getFeeds(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                // On failure the spinner stops and load-more is marked failed, which lets the user
                // retry from the footer.
                refreshLayout.setRefreshing(false);
                feedAdapter.getLoadMoreModule().loadMoreFail();
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object result) {
                parseFeeds(result.toString());
            }
        });
    }



    /**
     * Opens the author's profile, passing the feed's user as the "user" extra; anonymous feeds are
     * skipped.
     */
    private void openUserProfile(){
        Feed feed = feedAdapter.getItem(selectedPosition);

        if(feed.anonymous){
            return;
        }

        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("user",feed.user);
        startActivity(intent);
    }



    //init

    private void initFeedList() {
        layoutManager = new LinearLayoutManager(this);
        // Adapter subclass that hands visible player views to the play detector on attach and
        // takes them back on detach. Rows whose root id is not feed_grid_item, such as the
        // load-more footer, are skipped.
        feedAdapter = new FeedGridAdapter() {
            @Override
            public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
                super.onViewAttachedToWindow(holder);

                if (holder.itemView.getId() != R.id.feed_grid_item) {
                    return;
                }


                ListPlayerView listPlayerView = holder.getView(R.id.list_player_view);

                //把列表中预备的控件控件 交给 监听器，由监听器控制
                if (listPlayerView.getVisibility() == View.VISIBLE) {
                    playDetector.addTarget(listPlayerView);
                }
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
                super.onViewDetachedFromWindow(holder);

                if (holder.itemView.getId() != R.id.feed_grid_item) {
                    return;
                }

                ListPlayerView listPlayerView = holder.getView(R.id.list_player_view);

                //把列表中预备的控件控件 交给 监听器，由监听器控制
                if (listPlayerView.getVisibility() == View.VISIBLE) {
                    playDetector.removeTarget(listPlayerView);
                }
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(feedAdapter);
        // Assigned before any rows are laid out, because the attach and detach overrides above use
        // playDetector.
        playDetector = new PageListPlayDetector(this, recyclerView);
        initLoadMore();

        // Loads the first page; showFeeds or onError clears the spinner started in initViews.
        loadFeeds();
    }

    /**
     * Loads the next page automatically near the end of the list, but not when the first page does
     * not fill the screen.
     */
    private void initLoadMore() {
        feedAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        feedAdapter.getLoadMoreModule().setAutoLoadMore(true);
        feedAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        feedAdapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
    }



    @Override
    public void initData() {
        // Supplies the layout resource through the inherited layoutId field.
        layoutId = R.layout.activity_bubble;
    }

    @Override
    public void initViews() {
        super.initViews();
        currentUser = UserManager.getInstance().getUser();
        // Without a logged-in user, the login screen is opened and this screen closes before any
        // setup, since later handlers read currentUser.id.
        if(currentUser == null){
            AuthGuard.toLogin();
            finish();
            return;
        }
        // The list and refresh layout come from the included refresh-view binding.
        recyclerView = binding.refreshViewBinding.recyclerView;
        refreshLayout = binding.refreshViewBinding.swipeRefreshLayout;
        // The spinner shows until the first response arrives.
        refreshLayout.setRefreshing(true);
        initFeedList();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        // The play detector is paused and resumed together with the screen.
        playDetector.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        playDetector.onResume();
        super.onResume();
    }

}
