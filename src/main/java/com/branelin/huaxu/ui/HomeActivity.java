/*
 * Shows nearby media as clustered thumbnail markers on a Baidu map and keeps them in step with app
 * events and MQTT messages. When the map finishes loading, loadNearbyFeeds requests the media
 * inside the visible bounds, and addClusterMarkers builds a fresh ClusterManager. That manager
 * calls back render for each cluster and onClusterClick when a marker is tapped, which opens a
 * Lantern preview. Published feeds, deleted feeds, "not interested" media and MQTT hide messages
 * all add or remove items in the shared clusterManager and recalculate it. MQTT chat messages
 * raise unread counters in Prefs and a system notification, both gated by msgNotifyEnabled.
 */
package com.branelin.huaxu.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import common.app.core.request.NearbyRequest;
import app.api.UserRequest;
import app.common.Paging;
import common.app.core.manager.Prefs;
import app.common.UserManager;
import app.cluster.Cluster;
import app.cluster.ClusterClickListener;
import app.cluster.ClusterItem;
import app.cluster.ClusterManager;
import app.cluster.ClusterRenderer;
import app.cluster.MediaClusterItem;
import app.network.RequestParams;
import app.network.ResultCallback;
import app.network.ApiException;
import common.app.core.mqtt.MqttCallbackListener;
import com.app.base.utils.GpsUtils;
import app.media.LogUtils;
import app.media.MediaInfoUtils;
import app.media.ScreenUtil;
import app.media.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.animation.AlphaAnimation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.bean.Msg;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.common.photo.lantern.Lantern;
import com.branelin.huaxu.databinding.ActivityHomeBinding;
import com.branelin.huaxu.imagePicker.PhotoPickerActivity;
import com.branelin.huaxu.mqtt.MQTTService;
import com.branelin.huaxu.ui.bubble.BubbleActivity;
import com.branelin.huaxu.ui.chat.MsgActivity;
import com.branelin.huaxu.ui.my.MyActivity;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.paho.android.service.MqttAndroidClient;

/**
 * The activity passes itself as both the renderer and the click listener to every ClusterManager
 * it creates, so render and onClusterClick are called by that manager rather than by the activity.
 */
public class HomeActivity extends BaseActivity<ActivityHomeBinding> implements ClusterRenderer, ClusterClickListener {
    //点聚合半径
    private static final int clusterRadius = 50;
    /**
     * Assigned in initMap and later read for bounds, screen projection and adding overlays.
     */
    private BaiduMap baiduMap;
    /**
     * Read once, when the instance is created. Its id is used in the nearby and "not interested"
     * requests, in the MQTT topic, and to drop the user's own chat messages.
     */
    public User user = UserManager.getInstance().getUser();
    /**
     * Stays null until a nearby load returns at least one record, and each such load replaces it.
     * Methods that add or remove markers return early while it is null.
     */
    private ClusterManager clusterManager;

    // 地图主题样式列表（元素=asset目录下的主题文件名）
    private final String[] themeStyles = {"tea.sty", "light.sty", "dark.sty"};
    // 当前地图主题索引
    private int themeIndex = 0;
    //消息是否开启通知
    private boolean msgNotifyEnabled = true;
    /**
     * Supplies pageNum and pageSize to every nearby request. initViews sets pageSize to 100.
     */
    public Paging paging = new Paging();

    static {
        // Loaded once, when the class is first loaded, before any instance exists.
        System.loadLibrary("webp-imageio");
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).transparentBar()
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void initData() {
        layoutId = R.layout.activity_home;
    }

    @Override
    public void initViews() {
        // Set before initMap, so the first load fired by the map-loaded callback already asks for
        // up to 100 records.
        paging.pageSize=100;
        initMap();
        // The badge starts hidden; only updateMsgBadge can make it visible again.
        binding.dotMy.setVisibility(View.GONE);
        bindEvents();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // The event is posted right after the activity is launched, so every caller of this
        // method, including the splash screen, notifies "login_finish" observers.
        context.startActivity(intent);
        //发布登录成功事件
        LiveEventBus.get("login_finish").post("");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no load has returned records yet, so clearing is skipped in that case.
        if (clusterManager != null) {
            clusterManager.clearClusters();
        }
        // Each lifecycle callback (destroy, pause, resume) is forwarded to the MapView so the map
        // follows the activity's state.
        binding.mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }
    /**
     * 初始化地图与默认主题
     */
    private void initMap() {
        // 启用自定义地图样式并设置样式文件（从assets复制到内部存储）
        binding.mapView.setMapCustomStyleEnable(true);
        binding.mapView.showScaleControl(false);
        binding.mapView.showZoomControls(false);
        baiduMap = binding.mapView.getMap();

        // 从本地持久化读取上次使用的主题索引，默认第一个
        themeIndex = Prefs.getInstance().getStore().getInt("themeIndex", 0);
        applyMapStyle();

        // 禁止地图的旋转和倾斜手势
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        //定位到北京
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(39.963175, 116.400244), 4.0f);
        baiduMap.setMapStatus(mapStatusUpdate);

        // The load waits for this callback because loadNearbyFeeds reads the current map bounds.
        baiduMap.setOnMapLoadedCallback(() -> {
            loadNearbyFeeds();
        });
        //设置地图渲染回调
        baiduMap.setOnMapRenderCallbadk(() -> {
        });
    }

    /**
     * 从assets复制主题文件并设置到地图
     */
    private void applyMapStyle() {
        // 主题文件位于 assets/bMap 目录下
        String customStyleFilePath = copyStyleFile(this, themeStyles[themeIndex]);
        // Every call copies the asset afresh into internal storage and points the map at that
        // copy.
        binding.mapView.setMapCustomStylePath(customStyleFilePath);
    }

    private void bindEvents() {
        // Each button is wired to a method reference on this activity.
        binding.btnSwitch.setOnClickListener(this::toggleFullScreen);
        binding.btnTheme.setOnClickListener(this::switchTheme);
        binding.btnRefresh.setOnClickListener(this::onRefreshClick);
        binding.btnCamera.setOnClickListener(this::openPhotoPicker);
        binding.btnFollow.setOnClickListener(this::openBubble);
        binding.btnMy.setOnClickListener(this::openMyPage);
        //发布启动广播
        LiveEventBus.get("splash_finish").post(null);
        // SplashActivity finishes when it receives the splash_finish post above, so the splash
        // stays on screen until home has bound its views. The observers below are tied to this
        // activity's lifecycle.
        LiveEventBus.get("feed_publish_success", Feed.class).observe(this, this::addFeedMarkers);
        LiveEventBus.get("delete_feed", Feed.class).observe(this, this::removeFeedMedia);
        LiveEventBus.get("not_like_media", Media.class).observe(this, this::hideMedia);
        LiveEventBus.get("msg_counting", Object.class).observe(this, this::refreshMsgBadge);
        LiveEventBus.get("msg_flag_counting", Integer.class).observe(this, this::setMsgNotifyEnabled);
        // The MQTT subscription starts last, after all bus observers are registered.
        subscribeMqtt();
    }

    /**
     * 切换全屏状态
     */
    private void toggleFullScreen(View view) {
        // Only an exact landscape request switches back to portrait. Any other value, including
        // the initial one, takes the else branch and goes to landscape with the side buttons
        // hidden.
        if(getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            binding.btnCamera.setVisibility(View.VISIBLE);
            binding.btnFollow.setVisibility(View.VISIBLE);
            binding.btnMy.setVisibility(View.VISIBLE);
            // Re-applies the transparent, visible bars that hideSystemBars removed.
            initImmersionBar();
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            binding.btnCamera.setVisibility(View.GONE);
            binding.btnFollow.setVisibility(View.GONE);
            binding.btnMy.setVisibility(View.GONE);
            hideSystemBars();
        }
    }

    // 修改 / 设置提示消息开关
    private void setMsgNotifyEnabled(Integer flag) {
        // Only 1 enables notifications; 0 or any other value turns them off.
        this.msgNotifyEnabled = flag == 1;
    }

    private void switchTheme(View view) {
        // Cycles through the styles. For example, with 3 styles, index 2 becomes (2+1)%3 = 0.
        themeIndex = (themeIndex + 1) % themeStyles.length;
        // Persisted so initMap restores the same style on the next launch.
        Prefs.getInstance().getStore().putInt("themeIndex", themeIndex);
        applyMapStyle();
    }
    /**
     * 隐藏系统栏
     */
    public void hideSystemBars(){
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    private void onRefreshClick(View view) {
        loadNearbyFeeds();
    }

    private void openPhotoPicker(View view) {
        PhotoPickerActivity.start(this);
    }

    private void openBubble(View view) {
        Intent intent = new Intent(this, BubbleActivity.class);
        startActivity(intent);
    }

    private void openMyPage(View view) {
        Intent intent = new Intent(this, MyActivity.class);
        startActivity(intent);
        // Hides the badge without touching msg_total, so the next "msg_counting" event can show it
        // again.
        binding.dotMy.setVisibility(View.GONE);
    }

    // 处理删除feed事件
    private void removeFeedMedia(Feed feed) {
        // Every media of the deleted feed is removed from the clusters.
        List<Media> mediaList = feed.mediaList;
        removeMediaMarkers(mediaList);
    }

    // 处理不感兴趣的媒体
    private void hideMedia(Media media) {
        // Wraps the single media so removeMediaMarkers can be reused.
        List<Media> mediaList = new ArrayList<>();
        mediaList.add(media);
        // The server request and the marker removal run independently: the marker disappears at
        // once, whatever the request's outcome.
        submitNotLike(media);
        removeMediaMarkers(mediaList);
    }

    /**
     * The event payload is ignored; the badge state comes from Prefs.
     */
    private void refreshMsgBadge(Object unused) {
        updateMsgBadge();
    }

    private void showClusterLantern(List<MediaClusterItem> items, Marker marker) {
        int size = (int) getResources().getDimension(R.dimen.marker_cover_width);
        int margin = (int) getResources().getDimension(R.dimen.marker_cover_margin);
        ArrayList<Media> mediaList = new ArrayList<>();
        for (MediaClusterItem item : items) {
            Media media = item.getMedia();
            mediaList.add(media);
        }

        List<String> imageList = new ArrayList<>();
        for (Media media : mediaList) {
            imageList.add(media.url);
        }

        int width, height;
        // The first media's aspect ratio sizes the target rect: the short side equals size and the
        // long side is scaled in integer maths. For example, size 60 and a 1200x800 media give
        // height 60 and width 1200*60/800 = 90.
        Media listMedia = mediaList.get(0);
        int mediaWidth = listMedia.width;
        int mediaHeight = listMedia.height;
        if (mediaWidth > mediaHeight) {
            height = size;
            width = mediaWidth * size / mediaHeight;
        } else {
            width = size;
            height = mediaHeight * size / mediaWidth;
        }
        //Marker的位置信息
        LatLng position = marker.getPosition();
        //地理坐标换屏幕坐标
        Projection projection = baiduMap.getProjection();
        Point point = projection.toScreenLocation(position);
        int oneDp = ScreenUtil.dpToPx(1);
        // Centres the rect horizontally on the marker and ends it margin/2 + 1dp above the
        // marker's screen point. For example, point (500,800), 90x60, margin 10 and 1dp = 3 give
        // Rect(455, 732, 545, 792).
        Rect rect = new Rect(point.x - width / 2, point.y - height - margin / 2 - oneDp, point.x + width / 2, point.y - margin / 2 - oneDp);

        Rect defaultRect = new Rect();
        // The whole visible root layout is used as the rect the preview starts from.
        binding.rootLayout.getGlobalVisibleRect(defaultRect);

        // Position 0 opens on the first media, the same one that sized the target rect.
        Lantern.with(this)
                .setPosition(0)        // 起始位置
                .setMedias(mediaList)   // 数据
                .setShowIndicator(true)       // 自适应
                .setStartRect(defaultRect)    // 初始View所在的位置
                .setThumbnail(rect) //目标rect
                .setDuration(350L)    // 播放动画时长
                .build()
                .show(null);
    }

    private void subscribeMqtt(){
        // onConnected subscribes only when a user is present. onMessageArrived routes each
        // incoming message to the chat or feed handler by topic.
        MQTTService.connect(this, new MqttCallbackListener() {
            @Override
            public void onConnected(MqttAndroidClient mClient) {
                if (user != null) {
                    try {
                        //订阅用户私信消息
                        mClient.subscribe("/huaxu/user/" + user.id, 1, null, new IMqttActionListener() {
                            @Override
                            public void onSuccess(IMqttToken asyncActionToken) {
                                LogUtils.d("subscribe succeed!");
                            }

                            @Override
                            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                                LogUtils.d("subscribe failed!");
                            }
                        });
                        //订阅Feed隐藏消息
                        mClient.subscribe("/feed/hide", 1, null, null);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMessageArrived(String topic, MqttMessage message) {
                // Duplicate deliveries are skipped; only the others are routed by topic.
                if (!message.isDuplicate()) {
                    // Matches any topic containing "/huaxu/user". "/feed/hide" never contains it,
                    // so at most one of the two handlers runs per message.
                    if (topic.contains("/huaxu/user")) {
                        handleChatMessage(message);
                    }
                    if ("/feed/hide".equals(topic)) {
                        handleFeedMessage(message);
                    }

                }
            }
        });
    }

    private void updateMsgBadge() {
        // handleChatMessage increments msg_total; any value above 0 shows the badge.
        int totalMsg = Prefs.getInstance().getStore().getInt("msg_total", 0);
        binding.dotMy.setVisibility(totalMsg <= 0 ? View.GONE : View.VISIBLE);
    }

    private void setLoading(boolean loading) {
        // While a request is in flight, refresh and My are disabled. Both callbacks of
        // loadNearbyFeeds call this with false.
        binding.pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.btnRefresh.setEnabled(!loading);
        binding.btnMy.setEnabled(!loading);
    }

    /**
     * 加载附近媒体
     */
    private void loadNearbyFeeds() {
        // The southwest corner gives the bottom latitude and left longitude; the northeast corner
        // gives the top latitude and right longitude.
        LatLngBounds bound = baiduMap.getMapStatus().bound;
        LatLng northeast = bound.northeast;
        LatLng southwest = bound.southwest;
        RequestParams params = new RequestParams();
        params.putString("bLat", String.valueOf(southwest.latitude));
        params.putString("tLat", String.valueOf(northeast.latitude));
        params.putString("lLng", String.valueOf(southwest.longitude));
        params.putString("rLng", String.valueOf(northeast.longitude));
        params.putString("pageNum", "" + paging.pageNum);
        params.putString("pageSize", "" + paging.pageSize);
        params.putString("userId", user.id);
        setLoading(true);
        NearbyRequest.getNearbyMedia(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                setLoading(false);
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object object) {
                setLoading(false);
                // The response is read as {"data":{"record":[...]}}, and each element is parsed
                // into a Media.
                JSONObject jsonObject = JSON.parseObject(object.toString());
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONArray array = dataObject.getJSONArray("record");
                // A non-empty result replaces every marker through addClusterMarkers. An empty
                // result leaves the markers already shown in place.
                if (array.size() > 0) {
                    paging.reset();
                    List<Media> locationDTOS = new ArrayList<>();
                    for (Object o : array) {
                        Media locationDTO = JSON.parseObject(o.toString(), Media.class);
                        locationDTOS.add(locationDTO);
                    }
                    // The cast holds because locationDTOS was created as an ArrayList.
                    addClusterMarkers((ArrayList<Media>) locationDTOS);
                }
                // A page shorter than pageSize sets pageNum back to 1. For example, 40 records
                // with pageSize 100 reset it.
                if (array.size() < paging.pageSize) {
                    paging.pageNum = 1;
                }

            }
        });
    }

    private void addFeedMarkers(Feed feed) {
        // Without a manager, the published feed is not shown until a nearby load creates one.
        if (clusterManager == null) {
            return;
        }
        List<Media> mediaList =feed.mediaList;
        List<ClusterItem> clusterItemList = new ArrayList<>();
        for (Media media : mediaList) {
            // Media flagged matched are left off the map.
            if(media.matched){
                continue;
            }
            // GpsUtils.convert returns the latitude in [0] and the longitude in [1], in the map's
            // coordinate system.
            double[] coords = GpsUtils.convert(media.latitude, media.longitude);
            LatLng latLng = new LatLng(coords[0], coords[1]);
            MediaClusterItem clusterItem = new MediaClusterItem(latLng, media);
            clusterItemList.add(clusterItem);
        }
        // Appends to the existing items and reclusters, rather than building a new manager.
        clusterManager.clusterItems.addAll(clusterItemList);
        clusterManager.recalculate();
    }

    /**
     * Converts every media the same way addFeedMarkers does, but without the matched filter.
     */
    private void addClusterMarkers( ArrayList<Media> mediaList) {
        List<ClusterItem> clusterItemList = new ArrayList<>();
        for (Media media : mediaList) {
            double[] coords = GpsUtils.convert(media.latitude, media.longitude);
            LatLng latLng = new LatLng(coords[0], coords[1]);
            MediaClusterItem clusterItem = new MediaClusterItem(latLng, media);
            clusterItemList.add(clusterItem);
        }
        if (clusterManager != null) {
            // The old manager is cleared first so its markers do not stay on the map next to the
            // new ones.
            clusterManager.clearClusters();
        }
        // The 50dp cluster radius is converted to pixels for the manager.
        clusterManager = new ClusterManager(baiduMap, clusterItemList, ScreenUtil.dpToPx(clusterRadius), this);
        clusterManager.setRenderer(this);
        clusterManager.setOnClusterClickListener(this);
        // Clustering renders from its own thread, so it starts once the renderer is set.
        clusterManager.recalculate();
    }


    @Override
    public void render(Cluster cluster, List<Marker> markerList, AlphaAnimation alphaAnimation) {
        // Each cluster gets its own inflated view, which becomes the marker bitmap once the image
        // is loaded.
        LatLng center = cluster.getCenter();
        //Marker显示自定义view
        View markerRoot = View.inflate(this, R.layout.view_marker, null);
        ImageView markerImageView = markerRoot.findViewById(R.id.markerImageView);
        TextView mClusterCountTv = markerRoot.findViewById(R.id.tv_count);

        // The count label appears only for clusters of two or more items.
        if (cluster.getSize() > 1) {
            mClusterCountTv.setVisibility(View.VISIBLE);
            mClusterCountTv.setText(String.valueOf(cluster.getSize()));
        } else {
            mClusterCountTv.setVisibility(View.GONE);
        }
        // The first item's media supplies the cover image for the whole cluster.
        final Media media = ((MediaClusterItem) cluster.getItems().get(0)).getMedia();
        String url;
        // Type 0 loads url directly; any other type loads poster.
        if (media.type == 0) {
            url = media.url;
        } else {
            url = media.poster;
        }
        // Preloads the unmodified URL into Glide's cache before the thumbnail parameters are
        // appended below.
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
        // Appends parameters asking for a 60dp by 60dp thumbnail.
        url += MediaInfoUtils.buildThumbnailParams(ScreenUtil.dpToPx(60), ScreenUtil.dpToPx(60));
        // A marker is added only once the thumbnail is ready. If the load fails, onResourceReady
        // never runs and the cluster has no marker.
        Glide.with(markerRoot).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The drawable is set before fromView so the captured bitmap includes the image.
                markerImageView.setImageDrawable(resource);
                //创建Marker属性
                MarkerOptions option = new MarkerOptions()
                        .position(center)
                        .draggable(true)
                        //将自定义的view转换成bitmap作为Marker图标
                        .icon(BitmapDescriptorFactory.fromView(markerRoot));
                //在地图中添加Marker,并显示
                Marker mMarker = (Marker) baiduMap.addOverlay(option);
                if (mMarker == null) {
                    return;
                }
                // 开启marker动画
                mMarker.startAnimation();
                // The cluster is stored on the marker; removeMediaMarkers reads it back under the
                // same "cluster" key.
                Bundle bundle = new Bundle();
                bundle.putSerializable("cluster", cluster);
                mMarker.setExtraInfo(bundle);
                cluster.setMarker(mMarker);
                markerList.add(mMarker);
            }
        });
    }

    @Override
    public void onClusterClick(Marker marker, List<ClusterItem> clusterItemList) {
        // Each cast holds because every item built in this activity is a MediaClusterItem.
        List<MediaClusterItem> listItem = new ArrayList<>();
        for (ClusterItem item : clusterItemList) {
            listItem.add((MediaClusterItem) item);
        }
        showClusterLantern(listItem, marker);
    }

    // 提交“不感兴趣”
    private void submitNotLike(Media media) {
        RequestParams params = new RequestParams();
        params.putString("userId", user.id);
        params.putString("mediaId", media.id + "");
        UserRequest.notLikeMedia(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object object) {
                ToastUtils.show("操作成功！", Toast.LENGTH_SHORT);
            }
        });
    }

    private void handleChatMessage(MqttMessage message) {
        // The payload is parsed into a Msg.
        Msg msg = JSON.parseObject(message.toString(), Msg.class);
        // The user's own messages are dropped before any counting or event post.
        if (msg.fromId.equals(user.id)) {
            return;
        }
        // Messages of type 4 skip the notification and counters but are still posted below.
        if (msg.type != 4) {
            // When notifications are off, neither a notification nor the counters change; only
            // "did_receive_msg" is posted.
            if (msgNotifyEnabled) {
                showMsgNotification(msg);
                //发送广播提示未读聊天总数
                int totalMsg = Prefs.getInstance().getStore().getInt("msg_total", 0);
                totalMsg++;
                Prefs.getInstance().getStore().putInt("msg_total", totalMsg);
                //更新chatId的未读消息数
                int chatCount = Prefs.getInstance().getStore().getInt(msg.chatId, 0);
                chatCount++;
                Prefs.getInstance().getStore().putInt(msg.chatId, chatCount);
                // Observed by refreshMsgBadge in this activity, which re-reads msg_total.
                LiveEventBus.get("msg_counting").post(null);
            }
        }
        //通知收到新消息
        LiveEventBus.get("did_receive_msg").post(msg);
    }


    // 处理隐藏Feed消息
    private void handleFeedMessage(MqttMessage message) {
        // A hide message carries a Feed whose media are all removed.
        Feed feed = JSON.parseObject(message.toString(), Feed.class);
        List<Media> mediaList = feed.mediaList;
        removeMediaMarkers(mediaList);
    }

    // 删除Marker对应的Media
    private void removeMediaMarkers(List<Media> mediaList) {
        if (clusterManager == null) {
            return;
        }
        // For each marker whose cluster holds a media with a matching id, the marker is removed,
        // the matching items are dropped from the manager, and the manager reclusters.
        Iterator<Marker> iterator = clusterManager.markers.iterator();
        while (iterator.hasNext()) {
            Marker marker = iterator.next();
            Bundle extraInfo = marker.getExtraInfo();
            Cluster cluster = (Cluster) extraInfo.get("cluster");
            List<ClusterItem> clusterItemList = cluster.getItems();
            // A cluster with no items cannot match, so it is skipped.
            if (clusterItemList.size() == 0) {
                continue;
            }
            List<ClusterItem> markItemList = new ArrayList<>();//保存所有要删除的对象
            for (ClusterItem item : clusterItemList) {
                Media media = ((MediaClusterItem) item).getMedia();
                for (Media deleteMedia : mediaList) {
                    // Media are matched by id, and one cluster may match several ids from the
                    // list.
                    if (media.id == deleteMedia.id) {
                        //保存到要删除的对象列表中
                        markItemList.add(item);
                    }
                }
            }
            // Markers with no matching item are left untouched.
            if (markItemList.size() == 0) {
                continue;
            }
            marker.remove();
            clusterManager.clusterItems.removeAll(markItemList);
            clusterManager.recalculate();
        }
    }

    /**
     * 将 assets 目录下的自定义地图style文件复制到 /data/data/packagename/files/ 目录下
     */
    private String copyStyleFile(Context context, String styleFileName) {

        InputStream is = null;
        FileOutputStream fos = null;
        String filePath = null;
        try {
            is = context.getAssets().open("bMap/" + styleFileName);
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/" + styleFileName);
            // An existing copy is deleted first so each call writes a fresh file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (IOException e) {
            LogUtils.error("Copy custom style file failed");
        } finally {
            // Both streams are closed in finally, whether the copy succeeded or not.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                LogUtils.error("Close stream failed");
            }
        }
        return filePath + "/" + styleFileName;
    }

    private void showMsgNotification(Msg msg) {
        // 创建即将跳转的Activity对应的Intent
        Intent mainIntent = new Intent(this, MsgActivity.class);
        mainIntent.putExtra("user", msg.fromUser);
        mainIntent.putExtra("chatId", msg.chatId);
        // The request code and target stay fixed, and extras do not affect PendingIntent identity.
        // With FLAG_UPDATE_CURRENT, the pending intent therefore carries the extras of the latest
        // message.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 1001, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = createChatChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(this.getString(R.string.notification))
                .setContentText("收到来自" + msg.fromUser.name + "的一条私信")
                .setContentIntent(mainPendingIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // The fixed id 100 makes each new chat notification replace the previous one.
        notificationManagerCompat.notify(100, builder.build());
    }

    // 适配8.0以上版本问题
    private String createChatChannel() {
        // Notification channels exist only from Android 8.0 (API 26). Creating a channel with an
        // existing id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "chat_channel_id";
            NotificationChannel channel = new NotificationChannel(channelId, "chat_channel_name", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            return channelId;
        } else {
            // Below API 26, a null channel id is passed to the builder, which ignores channels on
            // those versions.
            return null;
        }
    }
}
