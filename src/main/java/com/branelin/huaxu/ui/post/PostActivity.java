/*
 * Shows one post with its media, author, text and counters above a paged list of comments, and
 * lets the viewer like, comment, reply, follow and report, or, on their own post, delete it and
 * toggle anonymity and location hiding. initViews either fetches the post by id or takes it from
 * the intent, then bindFeedView builds a header view that setupCommentList places above the
 * comments before loading the first page. Each server call returns through a ResultCallback whose
 * JSON is parsed with fastjson; success handlers change the shared feed object in place, update
 * the buttons and post on LiveEventBus channels. A requestPending flag keeps at most one of the
 * follow, anonymity and hide toggles in flight.
 */
package com.branelin.huaxu.ui.post;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import app.request.CommentReplyRequest;
import app.request.CommentRequest;
import app.request.FeedRequest;
import app.request.LikeRequest;
import app.api.UserRequest;
import app.common.LoadMoreView;
import app.common.Paging;
import app.common.UserManager;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;
import app.media.DateUtils;
import app.media.LogUtils;
import app.media.MediaInfoUtils;
import app.media.ScreenUtil;
import app.media.ToastUtils;
import app.player.MediaPlayerManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.button.MaterialButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.core.BasePopupView;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Comment;
import com.branelin.huaxu.bean.CommentReply;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.common.FeedGridImageAdapter;
import com.branelin.huaxu.common.ListPlayerView;
import com.branelin.huaxu.common.photo.lantern.Lantern;
import com.branelin.huaxu.common.report.ReportPopup;
import com.branelin.huaxu.databinding.ActivityPostBinding;
import com.branelin.huaxu.mqtt.MQTTService;
import com.branelin.huaxu.ui.BaseActivity;
import com.branelin.huaxu.ui.user.UserActivity;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostActivity extends BaseActivity<ActivityPostBinding> {

    /**
     * The post being shown. It is null until bindFeedView can run, and every click handler is
     * bound only after that. Toggles change its fields in place and post the same object on
     * LiveEventBus.
     */
    private Feed feed;
    private User currentUser;
    /**
     * Shared by toggleAnonymous, toggleFollow and toggleHidden: a second tap while one of them is
     * waiting returns at once. Both onError and onSuccess clear it, so a failed call does not lock
     * the menu. toggleLike, sendFeedReply and the comment calls do not read it.
     */
    private boolean requestPending = false;

    private View headView;
    private RecyclerView mediaRecycler;
    private ImageView gpsIcon;
    private SwipeRefreshLayout refreshLayout;
    /**
     * pageNum advances only in showComments after a full page, and onRefresh resets it;
     * setupCommentList sets pageSize to 10.
     */
    public Paging paging = new Paging();

    private GridLayoutManager gridLayoutManager;
    private FeedGridImageAdapter mediaAdapter;
    private CommentAdapter commentAdapter;

    private TextView nameText;
    private ImageView avatarImage;
    private MaterialButton moreButton;
    private MaterialButton likeButton;
    private MaterialButton commentButton;
    private MaterialButton writeButton;

    private ListPlayerView playerView;
    private EditTextBottomPopup commentPopup;
    private RecyclerView commentList;

    @Override
    public void initData() {
        layoutId = R.layout.activity_post;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Without a logged-in user the screen stays empty: no header, no listeners and no comment
        // load. Every later request reads currentUser.id, so nothing past this line may run with
        // it null.
        if ((currentUser = UserManager.getInstance().getUser()) == null) return;
        Intent intent = getIntent();
        // A missing extra reads as 0, so only a positive id triggers a fetch; otherwise the caller
        // must have put a parcelable "feed" extra.
        long feedId = intent.getLongExtra("feedId", 0L);
        if (feedId > 0L) {
            loadFeed(feedId);
        } else {
            feed = intent.getParcelableExtra("feed");
            bindFeedView();
        }
    }

    private void loadFeed(long feedId) {
        RequestParams params = new RequestParams();
        params.putString("feedId", "" + feedId);
        params.putString("userId", currentUser.id);
        FeedRequest.fetchFeed(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                // 查询帖子发生错误
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object responseObj) {
                JSONObject object = JSON.parseObject(responseObj.toString());
                // feed is assigned before bindFeedView runs, because that method and all the
                // listeners it binds read the field.
                feed = object.getObject("data", Feed.class);
                bindFeedView();
            }
        });
    }

    private void bindFeedView() {
        // The first media item alone decides the layout: type 0 shows the image grid, and any
        // other type shows the video player. mediaList must be non-empty here.
        Media media = feed.mediaList.get(0);
        ArrayList<Media> mediaList = feed.mediaList;

        // create post head view
        headView = getLayoutInflater().inflate(R.layout.post_head_view, null, false);
        mediaRecycler = headView.findViewById(R.id.rv_media);
        gpsIcon = headView.findViewById(R.id.icon_gps_hidden);
        mediaRecycler.setVisibility(View.VISIBLE);
        playerView = headView.findViewById(R.id.list_player_view);
        mediaRecycler.setVisibility((media.type == 0) ? View.VISIBLE : View.GONE);
        playerView.setVisibility((media.type == 0) ? View.GONE : View.VISIBLE);

        if (media.type == 0) {
            // binding image sources
            int spanCount = 1;
            if (mediaList.size() > 1 && mediaList.size() < 5)
                spanCount = 2;
            if (mediaList.size() >= 5)
                spanCount = 3;
            gridLayoutManager = new GridLayoutManager(PostActivity.this, spanCount);
            mediaAdapter = new FeedGridImageAdapter(mediaList.size());
            mediaAdapter.setList(mediaList);
            mediaRecycler.setLayoutManager(gridLayoutManager);
            mediaRecycler.setHasFixedSize(true);
            mediaRecycler.setNestedScrollingEnabled(false);
            mediaRecycler.setAdapter(mediaAdapter);
        } else {
            // Media narrower than the screen are scaled up to the screen width with the aspect
            // ratio kept; wider media keep their own size. Example: 720x1280 on a 1080 px screen
            // gives height 1080*1280/720 = 1920 and width 1080. media.width must be positive for
            // the division.
            int playerWidth = media.width;
            int playerHeight = media.height;
            int windowWidth = ScreenUtil.getScreenWidth();
            if (playerWidth < windowWidth) {
                playerHeight = (windowWidth * playerHeight) / playerWidth;
                playerWidth = windowWidth;
            }
            // "postDetail" is the same tag that onBackClick passes to
            // MediaPlayerManager.releaseHolder.
            playerView.setData("postDetail", playerWidth, playerHeight, media.poster, media.url);
        }
        // post content sources
        nameText = headView.findViewById(R.id.tv_name);
        avatarImage = headView.findViewById(R.id.iv_avatar);
        TextView textContent = headView.findViewById(R.id.tv_text);
        TextView dateLabel = headView.findViewById(R.id.tv_date);
        likeButton = headView.findViewById(R.id.btn_like);
        moreButton = headView.findViewById(R.id.btn_more);
        commentButton = headView.findViewById(R.id.btn_comment);
        writeButton = headView.findViewById(R.id.btn_write);
        // With no author object, the name and avatar keep their layout defaults. An anonymous post
        // shows a placeholder name and avatar instead of the real ones.
        if (feed.user != null) {
            if (feed.anonymous) {
                showAnonymousAuthor();
            } else {
                showRealAuthor();
            }
        }
        // A null or whitespace-only text leaves the text view at its layout visibility.
        if (feed.text != null && !feed.text.trim().isEmpty()) {
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(feed.text);
        }
        dateLabel.setText(DateUtils.format(feed.createTime));
        // Counters are filled only when ugc is present. A liked post gets the filled heart tinted
        // with the theme color; otherwise the layout's icon stays.
        if (feed.ugc != null) {
            likeButton.setText(String.valueOf(feed.ugc.likeCount));
            commentButton.setText(String.valueOf(feed.ugc.commentCount));
            if (feed.ugc.hasLiked) {
                likeButton.setIcon(getDrawable(R.drawable.ic_heart_fill));
                likeButton.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.theme)));
            }
        }
        gpsIcon.setVisibility(feed.hiddenGps ? View.VISIBLE : View.GONE);
        // bind list view components
        commentList = binding.refreshView.recyclerView;
        refreshLayout = binding.refreshView.swipeRefreshLayout;
        // The order matters: setupCommentList creates commentAdapter, which bindListeners then
        // registers child clicks on.
        setupCommentList();
        bindListeners();
    }

    private void setupCommentList() {
        commentAdapter = new CommentAdapter();
        // The header occupies adapter position 0, so comment data index 0 sits at position 1.
        // sendComment relies on this when it scrolls.
        commentAdapter.addHeaderView(headView);
        commentList.setHasFixedSize(true);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setAdapter(commentAdapter);
        paging.pageSize = 10;
        // Load-more is configured before the first page is requested.
        setupCommentAdapter();
        loadComments();
    }

    private void bindListeners() {
        binding.backBtn.btnBack.setOnClickListener(this::onBackClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        moreButton.setOnClickListener(this::showFeedMenu);
        likeButton.setOnClickListener(this::toggleLike);
        writeButton.setOnClickListener(this::onWriteCommentClick);
        // mediaAdapter exists only for image posts, so video posts have no media click handler.
        if (mediaAdapter != null) {
            mediaAdapter.addChildClickViewIds(R.id.imageView);
            mediaAdapter.setOnItemChildClickListener(this::onMediaClick);
        }
        avatarImage.setOnClickListener(this::onAvatarClick);
        nameText.setOnClickListener(this::onNameClick);
        // Avatar and more-button taps inside comment rows both go to onCommentChildClick, which
        // tells them apart by view id.
        commentAdapter.addChildClickViewIds(R.id.iv_avatar);
        commentAdapter.addChildClickViewIds(R.id.btn_more);
        commentAdapter.setOnItemChildClickListener(this::onCommentChildClick);
    }

    private void onBackClick(View view) {
        // Frees the player registered under "postDetail" before the activity closes.
        MediaPlayerManager.releaseHolder("postDetail");
        finish();
    }

    private void onRefresh() {
        // Going back to the first page makes showComments replace the list instead of appending.
        // The spinner stops at once rather than when the load ends.
        paging.reset();
        refreshLayout.setRefreshing(false);
        loadComments();
    }

    @Override
    public void onPause() {
        super.onPause();
        // playerView stays null when the header was never built, for example with no user or a
        // fetch still pending.
        if (playerView != null) {
            playerView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.pause();
        }
    }

    private void onAvatarClick(View view) {
        openAuthorProfile();
    }

    private void onNameClick(View view) {
        openAuthorProfile();
    }

    /**
     * Passed to the viewer built in onMediaClick as the lookup from an index to its grid
     * thumbnail. findViewByPosition returns null for positions that are not laid out.
     */
    private View getMediaView(int position) {
        return gridLayoutManager.findViewByPosition(position).findViewById(R.id.imageView);
    }

    private void onMediaClick(BaseQuickAdapter adapter, View view, int position) {
        Media media = feed.mediaList.get(position);
        // The start rect is centred on the tapped thumbnail. Square or tall media keep the
        // thumbnail's own size.
        if (view.getId() == R.id.imageView) {
            Rect rect = new Rect();
            binding.rootPost.getGlobalVisibleRect(rect);
            ImageView imageView = gridLayoutManager.findViewByPosition(position).findViewById(R.id.imageView);
            Rect itemRect = new Rect();
            imageView.getGlobalVisibleRect(itemRect);
            int centerX = itemRect.centerX();
            int centerY = itemRect.centerY();
            int width = itemRect.width();
            int height = itemRect.height();
            // wide media: scale the start rect to the media's aspect ratio
            if (media.width > media.height) {
                height = itemRect.width();
                width = media.width * height / media.height;
            }
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            Rect startRect = new Rect(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
            Lantern.with(this).setMedias(feed.mediaList).setPosition(position).setStartRect(startRect).build()
                .show(index -> getMediaView(index));
        }
    }

    private void showRealAuthor() {
        // An empty name falls back to the account_name format filled with accountId. name itself
        // must be non-null.
        if (!feed.user.name.isEmpty()) {
            nameText.setText(feed.user.name);
        } else {
            nameText.setText(String.format(getString(R.string.account_name), feed.user.accountId));
        }
        RequestOptions avatarOptions = new RequestOptions().transform(new CircleCrop());
        // The size suffix requests a 36dp square thumbnail, and the circle crop and gray ring
        // placeholder apply while it loads.
        String thumbnailSuffix = MediaInfoUtils.buildThumbnailParams(ScreenUtil.dpToPx(36), ScreenUtil.dpToPx(36));
        Glide.with(this).load(feed.user.avatar + thumbnailSuffix).placeholder(R.drawable.ring_gray).apply(avatarOptions).into(avatarImage);
    }

    private void openAuthorProfile() {
        // Anonymous posts never open a profile, even when the viewer is the author.
        if (feed.anonymous) return;
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("user", feed.user);
        startActivity(intent);
    }

    private void showAnonymousAuthor() {
        RequestOptions avatarOptions = new RequestOptions().transform(new CircleCrop());
        nameText.setText(getString(R.string.anonymous));
        // The gray ring drawable stands in as the avatar, so no URL is loaded.
        Glide.with(this).load(R.drawable.ring_gray).apply(avatarOptions).into(avatarImage);
    }

    private void setupCommentAdapter() {
        // Scrolling to the end triggers reloadComments automatically. A first page that does not
        // fill the screen does not trigger it. The footer comes from LoadMoreView.
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(this::reloadComments);
        commentAdapter.getLoadMoreModule().setAutoLoadMore(true);
        commentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        commentAdapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
    }

    private void showFeedMenu(View view) {
        String[] items;
        // The owner menu order (delete, anonymity, location hiding) and the other-user order
        // (follow, not_like, report) must match the positions handled in onMoreMenuAction. The
        // labels show the state a tap would switch to.
        if (currentUser.id.equals(feed.user.id)) {  // my feed
            LogUtils.d("anonymous: " + feed.anonymous);
            LogUtils.d("hiddenGps: " + feed.hiddenGps);
            String anonymousLabel = getString(feed.anonymous ? R.string.cancel_anonymous : R.string.anonymous);
            String hideTitle = getString(feed.hiddenGps ? R.string.cancel_hide : R.string.hide);
            items = new String[]{
                getString(R.string.delete), anonymousLabel, hideTitle
            };
        } else {
            items = new String[]{
                getString(feed.user.followed ? R.string.followed : R.string.following),
                getString(R.string.not_like),
                getString(R.string.report),
            };
        }
        // No title. The popup is destroyed on dismiss, so each tap builds a fresh one.
        new XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asBottomList("", items, this::onMoreMenuItem)
            .show();
    }

    /**
     * The label is ignored; onMoreMenuAction chooses by position.
     */
    private void onMoreMenuItem(int position, String text) {
        onMoreMenuAction(position);
    }

    private void onCommentMenuItem(Comment comment, int position, String text) {
        // Matched by label rather than index because the two comment menus differ: an own comment
        // offers only delete, while others' comments offer reply and report.
        if (text.equals(getString(R.string.reply))) {
            showCommentEditor(comment);
        }
        if (text.equals(getString(R.string.delete))) {
            new XPopup.Builder(PostActivity.this).asConfirm("", getString(R.string.confirm_delete),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                () -> onDeleteCommentConfirmed(comment),
                null, false).show();
        }
        if (text.equals(getString(R.string.report))) {
            new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .hasNavigationBar(true)
                .asCustom(new ReportPopup(this, 1, comment.id)).show();
        }
    }

    private void onCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_avatar) {
            // A comment's avatar opens the commenter's profile.
            Intent intent = new Intent(this, UserActivity.class);
            intent.putExtra("user", ((Comment) adapter.getItem(position)).user);
            startActivity(intent);
        }
        if (view.getId() == R.id.btn_more) {
            // Whether the logged-in user wrote the comment decides which menu appears.
            String myId = UserManager.getInstance().getUserId();
            Comment comment = (Comment) adapter.getItem(position);
            String[] items;
            if (myId.equals(comment.user.id)) {
                items = new String[]{getString(R.string.delete)};
            } else {
                items = new String[]{getString(R.string.reply), getString(R.string.report)};
            }
            new XPopup.Builder(this)
                .hasShadowBg(false)
                .atView(view)
                .asAttachList(items, new int[]{},
                    (index, text) -> onCommentMenuItem(comment, index, text))
                .show();
        }
    }

    private void onMoreMenuAction(int position) {
        // Ownership is checked the same way as in showFeedMenu, so positions line up with the menu
        // the user saw.
        if (!currentUser.id.equals(feed.user.id)) {  // other's feed
            if (position == 0) {
                toggleFollow();
            }
            // Position 1 sends the request in sendFeedReply.
            if (position == 1) {
                sendFeedReply();
            }
            if (position == 2) {
                new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .hasNavigationBar(true)
                    .asCustom(new ReportPopup(this, 0, feed.id)).show();
            }
            return;
        }
        // Every owner action waits behind a confirm dialog and runs only on confirm.
        if (position == 0) {
            new XPopup.Builder(PostActivity.this).asConfirm("", getString(R.string.confirm_delete),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                () -> deleteFeed(),
                null, false).show();
        }
        if (position == 1) {
            String anonymousMessage = getString(feed.anonymous ? R.string.cancel_anonymous :
                R.string.confirm_anonymous);
            new XPopup.Builder(PostActivity.this).asConfirm("", anonymousMessage,
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                () -> toggleAnonymous(),
                null, false).show();
        }
        if (position == 2) {
            // The dialog text depends on the current hidden state.
            String hideMessage = getString(feed.hiddenGps ? R.string.confirm_cancel_hide : R.string.hide);
            new XPopup.Builder(PostActivity.this).asConfirm("",
                hideMessage,
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                () -> toggleHidden(),
                null, false).show();
        }
    }

    private void deleteFeed() {
        RequestParams params = new RequestParams();
        params.putString("feedId", feed.id);
        FeedRequest.deleteFeed(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object responseObj) {
                // Subscribers to "delete_feed" get the removed post before this screen closes. On
                // failure the screen stays open and shows the server message.
                LiveEventBus.get("delete_feed").post(feed);
                finish();
            }
        });
    }

    private void toggleAnonymous() {
        if (requestPending) return;
        requestPending = true;
        RequestParams params = new RequestParams();
        params.putString("feedId", feed.id);
        FeedRequest.toggleAnonymous(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                requestPending = false;
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object responseObj) {
                requestPending = false;
                // The new state is taken from the server's "data" rather than flipped locally, so
                // the screen matches the server even after a repeated request.
                boolean anonymous = JSON.parseObject(responseObj.toString()).getBoolean("data");
                ToastUtils.show(getString(anonymous ? R.string.anonymous_success : R.string.cancel_anonymous_success),
                    Toast.LENGTH_SHORT);
                feed.anonymous = anonymous;
                // "feed_update" subscribers receive the same mutated feed object.
                LiveEventBus.get("feed_update").post(feed);
                if (anonymous) {
                    showAnonymousAuthor();
                } else {
                    showRealAuthor();
                }
            }
        });
    }

    private void toggleFollow() {
        if (requestPending) return;
        requestPending = true;
        RequestParams params = new RequestParams();
        params.putString("myId", currentUser.id);
        params.putString("userId", feed.user.id);
        UserRequest.follow(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                requestPending = false;
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object responseObj) {
                requestPending = false;
                // followCount moves by one in the direction the server reports and is saved
                // through UserManager; for example 12 becomes 13 on follow. "refresh_user" is
                // posted with an empty payload as a plain signal.
                boolean followed = JSON.parseObject(responseObj.toString()).getBoolean("data");
                feed.user.followed = followed;
                currentUser.followCount += followed ? 1 : -1;
                ToastUtils.show(getString(followed ? R.string.follow_success : R.string.cancel_follow_success),
                    Toast.LENGTH_SHORT);
                UserManager.saveUser(currentUser);
                LiveEventBus.get("refresh_user").post("");
            }
        });
    }

    /**
     * Unlike the other calls, this one reports outcomes with fixed strings rather than the server
     * message.
     */
    private void sendFeedReply() {
        RequestParams params = new RequestParams();
        params.putString("userId", currentUser.id);
        params.putString("feedId", feed.id);
        UserRequest.addFeedReply(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                ToastUtils.show(getString(R.string.reply_failed), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object responseObj) {
                ToastUtils.show(getString(R.string.reply_success),
                    Toast.LENGTH_SHORT);
            }
        });
    }

    private void toggleHidden() {
        if (requestPending) return;
        requestPending = true;
        RequestParams params = new RequestParams();
        params.putString("feedId", feed.id);
        FeedRequest.toggleHidden(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                requestPending = false;
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object responseObj) {
                requestPending = false;
                // Local state and the GPS icon follow the server's returned value.
                boolean hidden = JSON.parseObject(responseObj.toString()).getBoolean("data");
                ToastUtils.show(getString(hidden ? R.string.hide_success : R.string.cancel_hide_success),
                    Toast.LENGTH_SHORT);
                feed.hiddenGps = hidden;
                gpsIcon.setVisibility(hidden ? View.VISIBLE : View.GONE);
                LiveEventBus.get("feed_update").post(feed);
                // Only a change to hidden is published, as the whole feed in JSON at QoS 1 on
                // "/feed/hide". A publish failure is only printed, and local state has already
                // changed.
                if (hidden) {
                    MqttMessage message = new MqttMessage();
                    message.setPayload(JSON.toJSONString(feed).getBytes());
                    message.setQos(1);
                    try {
                        MQTTService.client.publish("/feed/hide", message);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The like count moves by one toward the server's returned state: 41 likes with "data" true
     * show 42. ugc must be present here.
     */
    private void toggleLike(View view) {
        RequestParams params = new RequestParams();
        params.putString("userId", currentUser.id);
        params.putString("feedId", feed.id);
        LikeRequest.toggleLike(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            @SuppressLint("UseCompatLoadingForDrawables")
            public void onSuccess(Object responseObj) {
                boolean isLiked = JSON.parseObject(responseObj.toString()).getBoolean("data");
                feed.ugc.hasLiked = isLiked;
                int dLike = isLiked ? 1 : -1;
                feed.ugc.likeCount += dLike;
                likeButton.setText(String.valueOf(feed.ugc.likeCount));
                LiveEventBus.get("feed_update").post(feed);
                if (isLiked) {
                    likeButton.setIcon(getDrawable(R.drawable.ic_heart_fill));
                    likeButton.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.theme)));
                } else {
                    likeButton.setIcon(getDrawable(R.drawable.ic_heart_outline));
                    likeButton.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.font_sub)));
                }
            }
        });
    }

    private void onWriteCommentClick(View view) {
        // A null comment makes showCommentEditor open for a new top-level comment instead of a
        // reply.
        showCommentEditor(null);
    }

    /**
     * Re-enables load-more, then replaces the list on the first page or appends on later ones. A
     * full page marks the load complete and advances pageNum; a shorter page ends paging. With
     * pageSize 10, 10 items advance and 7 end. A last page of exactly 10 costs one more request
     * that returns 0 and ends it.
     */
    private void showComments(ArrayList<Comment> comments) {
        refreshLayout.setRefreshing(false);
        commentAdapter.getLoadMoreModule().setEnableLoadMore(true);
        if (paging.isFirstPage()) {
            commentAdapter.setList(comments);
        } else {
            commentAdapter.addData(comments);
        }
        if (comments.size() >= paging.pageSize) {
            commentAdapter.getLoadMoreModule().loadMoreComplete();
            paging.nextPage();
        } else {
            commentAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void showCommentEditor(Comment comment) {
        // The map fills the reply preview with the target comment's avatar, name and text. It
        // stays null for a new comment.
        Map<String, String> data = null;
        if (comment != null) {
            data = new HashMap<>();
            data.put("avatar", comment.user.avatar);
            data.put("name", comment.user.name);
            data.put("text", comment.text);
        }
        // A new popup is built on each open. The field keeps the latest one so the send callbacks
        // can clear its input.
        commentPopup = new EditTextBottomPopup(this, data);
        new XPopup.Builder(PostActivity.this)
            .hasStatusBar(true)
            .setPopupCallback(new SimpleCallback() {
                private void submit(Comment comment, View view) {
                    String text = commentPopup.getComment();
                    // Empty text is ignored. The popup stays open after sending, and its input is
                    // cleared only when a send succeeds.
                    if (!text.isEmpty()) {
                        if (comment == null) {
                            sendComment(text);
                        } else {
                            sendCommentReply(text, comment);
                        }
                    }
                }

                @Override
                public void onShow(BasePopupView popupView) {
                    super.onShow(popupView);
                    // The send listener is attached each time the popup shows, capturing the
                    // target comment so submit knows whether to reply.
                    commentPopup.sendButton.setOnClickListener(view -> {
                        submit(comment, view);
                    });
                }

                @Override
                public void onDismiss(BasePopupView popupView) {
                    super.onDismiss(popupView);
                }
            })
            .asCustom(commentPopup)
            .show();
    }

    /**
     * Called by load-more; it requests the pageNum that showComments last advanced to.
     */
    private void reloadComments() {
        loadComments();
    }

    private void loadComments() {
        RequestParams params = new RequestParams();
        // pageNum and pageSize go as strings, the same way feedId is sent in loadFeed.
        params.putString("pageNum", "" + paging.pageNum);
        params.putString("feedId", feed.id);
        params.putString("pageSize", "" + paging.pageSize);
        CommentRequest.getCommentList(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                // A failed page can be asked again from the load-more row.
                commentAdapter.getLoadMoreModule().loadMoreFail();
                ToastUtils.show("查询评论发生错误！", Toast.LENGTH_SHORT);
            }

            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onSuccess(Object responseObj) {
                JSONObject root = JSON.parseObject(responseObj.toString());
                JSONObject data = root.getJSONObject("data");
                // Comments arrive in the "record" array under "data". Each element is
                // re-serialized and parsed into a Comment.
                JSONArray records = data.getJSONArray("record");
                ArrayList<Comment> comments = new ArrayList<>();
                for (Object item : records) {
                    comments.add(JSON.parseObject(item.toString(), Comment.class));
                }
                showComments(comments);
            }
        });
    }

    private void onDeleteCommentConfirmed(Comment comment) {
        deleteComment(comment);
    }

    private void deleteComment(Comment comment) {
        RequestParams params = new RequestParams();
        params.putString("id", comment.id);
        params.putString("feedId", comment.feedId);
        CommentRequest.deleteComment(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object responseObj) {
                // The row is removed before the count is read. The server's "data" is how much to
                // subtract: a count of 20 and data 3 leave 17.
                commentAdapter.remove(comment);
                int removeCount = JSON.parseObject(responseObj.toString()).getInteger("data");
                feed.ugc.commentCount -= removeCount;
                commentButton.setText("" + feed.ugc.commentCount);
            }
        });
    }

    public void sendComment(String text) {
        RequestParams params = new RequestParams();
        params.putString("userId", currentUser.id);
        params.putString("feedId", feed.id);
        params.putString("text", text);
        CommentRequest.addComment(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(Object responseObj) {
                Comment comment = JSON.parseObject(responseObj.toString()).getObject("data", Comment.class);
                // Data index 0 is adapter position 1 because of the header, so the scroll brings
                // the new comment into view. The comment counter grows by one.
                commentAdapter.addData(0, comment);
                commentList.scrollToPosition(1);
                ++feed.ugc.commentCount;
                commentButton.setText("" + feed.ugc.commentCount);
                commentPopup.commentInput.setText("");
            }
        });
    }

    public void sendCommentReply(String text, Comment comment) {
        RequestParams params = new RequestParams();
        params.putString("userId", currentUser.id);
        params.putString("feedId", feed.id);
        params.putString("commentId", comment.id);
        params.putString("toUserId", comment.user.id);
        params.putString("text", text);
        CommentReplyRequest.addReply(params, new ResultCallback() {
            @Override
            public void onError(ApiException failure) {
                ToastUtils.show(failure.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(Object responseObj) {
                commentPopup.commentInput.setText("");
                CommentReply reply = JSON.parseObject(responseObj.toString()).getObject("data", CommentReply.class);
                LogUtils.d(reply.userId + "");
                // The index is found before the reply is added. The reply goes to the front of the
                // comment's list, and setData redraws that row. Replies also raise the post's
                // comment counter by one, which matches the server count that deleteComment
                // subtracts.
                int index = commentAdapter.getData().indexOf(comment);
                comment.commentReplyList.add(0, reply);
                commentAdapter.setData(index, comment);
                ++feed.ugc.commentCount;
                commentButton.setText("" + feed.ugc.commentCount);
            }
        });
    }
}
