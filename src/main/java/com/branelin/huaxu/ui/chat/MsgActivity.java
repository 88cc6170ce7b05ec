package com.branelin.huaxu.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ChatRequest;
import app.api.MsgRequest;
import app.api.UserRequest;
import common.app.core.manager.Prefs;
import app.common.Paging;
import app.common.UserManager;
import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;
import app.common.core.picker.bean.ImageItem;
import app.media.ToastUtils;
import app.media.BitmapFileUtils;
import app.media.StorageUtils;
import app.media.LogUtils;
import app.media.OssUploader;
import app.media.ScreenUtil;
import app.media.DrawableUtils;

import id.zelory.compressor.ImageCompressor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.bean.Msg;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.common.photo.lantern.Lantern;
import com.branelin.huaxu.common.report.ReportPopup;
import com.branelin.huaxu.databinding.ActivityMsgBinding;
import com.branelin.huaxu.mqtt.MQTTService;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MsgActivity extends AppCompatActivity {

    private ActivityMsgBinding binding;

    //recyclerView及相关
    public RecyclerView recyclerView;
    private MsgAdapter adapter;
    private LinearLayoutManager layoutManager;

    //数据相关
    //数据
    public List<Msg> messages = new ArrayList<>();
    //分页
    public Paging paging = new Paging();
    //聊天双方
    private User currentUser, otherUser;
    //会话id
    public String chatId;
    //双方黑名单状态
    public boolean isMeBlacklisted = false, isOtherBlacklisted = false;

    //访问相册的launcher
    public ActivityResultLauncher imagePickerLauncher = registerForActivityResult(new ChatPickerContract(ChatPickerActivity.class), new ActivityResultCallback<ArrayList<ImageItem>>() {
        @Override
        public void onActivityResult(ArrayList<ImageItem> imageItems) {
            if (imageItems != null) {
                // Captured before any picked image is appended, so image i ends up at index
                // lastPosition + i in messages, which uploadImage relies on to find it. With 5
                // messages and 3 images, the images sit at 5, 6 and 7.
                int lastPosition = messages.size();
                for (int i = 0; i < imageItems.size(); i++) {
                    ImageItem imageItem = imageItems.get(i);
                    Msg msg = new Msg();
                    Media media = new Media();
                    media.width = imageItem.width;
                    media.height = imageItem.height;
                    media.url = imageItem.path;
                    msg.type = 1;
                    msg.isUpload = false;
                    msg.fromId = currentUser.id;
                    msg.toId = otherUser.id;
                    msg.sentTime = new Date().getTime();
                    msg.url = imageItem.path;
                    msg.media = media;
                    msg.uuid = UUID.randomUUID().toString();
                    msg.chatId = chatId;
                    if (isMeBlacklisted) msg.refuserId = msg.toId;
                    messages.add(msg);
                    adapter.addData(msg);
                    adapter.notifyDataSetChanged();
                    binding.recyclerView.scrollToPosition(messages.size() - 1);
                    File srcFile = new File(imageItem.path);
                    UUID sendImageId = UUID.randomUUID();
                    //将图片压缩为比较小的文件
                    try {
                        Bitmap compressedImageBitmap = new ImageCompressor(MsgActivity.this).compressToBitmap(srcFile);
                        String compressedPath = StorageUtils.getStoragePath("/RenJianHuaXu/image/compress/") + sendImageId.toString() + ".jpg";
                        BitmapFileUtils.saveBitmap(compressedPath, compressedImageBitmap);
                        // The upload and send happen for this image before the next picked image
                        // is compressed.
                        uploadImage(compressedPath, lastPosition + i, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.show("error!", Toast.LENGTH_SHORT);
                    }

                }
            }
        }
    });

    public void initImmersionBar() {
        ImmersionBar
                .with(this)
                .barColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
    }

    //更新标题：未连接时，加上未连接的提示
    public void updateTitle(boolean mqttIsConnected) {
        // An empty name falls back to the account-name format filled with accountId.
        String title = otherUser.name.isEmpty() ? String.format(getString(R.string.account_name), otherUser.accountId) : otherUser.name;
        binding.userName.setText(mqttIsConnected ? title : title + getString(R.string.tip_not_connection));
    }

    //------------------------数据逻辑相关-------------------------
    public void initData() {
        //获取聊天对象User
        otherUser = getIntent().getParcelableExtra("user");
        //清除未读标记
        clearUnreadCount();
        // 0 is posted on entering the chat and 1 on leaving it, both from back and from onDestroy.
        LiveEventBus.get("msg_flag_counting").post(0);
        updateTitle(Prefs.getInstance().getStore().getBoolean("mqttIsConnected", false));
        //构建recyclerView
        recyclerView = binding.recyclerView;
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacks rows from the bottom, so short chats sit at the bottom and the newest message is
        // at the end.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        //重发失败的消息
        resendFailedMsgs();
        //检查相互的黑名单状态
        checkBlacklist();
        loadChatId();
        setupAdapter();
        //初始化监听器
        initListeners();

    }

    //查询聊天session的id
    private void loadChatId() {
        RequestParams params = new RequestParams();
        params.putString("fromId", currentUser.id);
        params.putString("toId", otherUser.id);
        ChatRequest.getChatId(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                // chatId stays null until this request answers.
                chatId = jsonObject.getString("data");
            }
        });
    }

    private void setupAdapter() {
        //构建Adapter
        adapter = new MsgAdapter(otherUser);
        recyclerView.setAdapter(adapter);
        //加载聊天记录的分页
        paging.pageSize = 10;
        loadInitialPage();
        // The first page is loaded directly; older pages come from the up-fetch listener
        // registered just above.
        loadHistory();
    }

    private void initListeners() {
        //recyclerView的监听器

        adapter.addChildLongClickViewIds(R.id.tv_msg_from, R.id.tv_msg_to, R.id.iv_msg_from, R.id.iv_msg_to);
        adapter.addChildClickViewIds(R.id.iv_msg_from, R.id.iv_msg_to);
        // Collects media from the tapped row to the end of the list, so the viewer opens on the
        // tapped image, followed by the later ones. Tapping row 2 of rows 0 to 4 gives the images
        // of rows 2 to 4.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            List<Msg> list = adapter.getData();
            ArrayList<Media> mediaList = new ArrayList<>();
            for (int i = position; i < list.size(); i++) {
                Msg msg = list.get(i);
                if (msg.type == 1)
                    mediaList.add(msg.media);
            }
            if (view.getId() == R.id.iv_msg_from || view.getId() == R.id.iv_msg_to) {
                // The tapped row is on screen, so its view can be looked up by adapter position.
                View sharedView = layoutManager.findViewByPosition(position).findViewById(view.getId());
                Rect bounds = new Rect();
                sharedView.getGlobalVisibleRect(bounds);

                Lantern.with(this)
                        .setMedias(mediaList)
                        .setStartRect(bounds)
                        .setDuration(350L)
                        .build()
                        .show(null);
            }
        });
        adapter.setOnItemChildLongClickListener((quickAdapter, view, position) -> {
            String[] options;
            Msg msg = adapter.getItem(position);
            if (msg.type == 1)
                options = new String[]{getString(R.string.delete)};
            else
                options = new String[]{getString(R.string.delete)};
            new XPopup.Builder(this)
                    .hasShadowBg(false)
                    .atView(view)
                    .asAttachList(options, new int[0], (index, text) -> {
                        onDeleteOptionClicked(position, index, text);
                    }).show();
            // Returning true uses up the long press.
            return true;
        });
        //发送按钮
        binding.btnSend.setOnClickListener(v -> {
            sendText(binding.etMsg.getText().toString());
        });
        // Returning false lets the RecyclerView still handle the touch for scrolling.
        binding.recyclerView.setOnTouchListener((v, event) -> {
            flashKeyboard();
            return false;
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                flashKeyboard();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //编辑框的样式
        binding.etMsg.setBackground(DrawableUtils.createRoundRect(getResources().getColor(R.color.white), ScreenUtil.dpToPx(6)));
        binding.etMsg.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                // Whitespace-only input keeps Send disabled. The text that is sent is not trimmed.
                binding.btnSend.setEnabled(!TextUtils.isEmpty(content));
                ColorStateList stateList = TextUtils.isEmpty(content) ? ColorStateList.valueOf(getResources().getColor(R.color.font_sub_x))
                        : ColorStateList.valueOf(getResources().getColor(R.color.theme));
                binding.btnSend.setTextColor(stateList);
            }
        });
        //顶部栏
        binding.backBtn.btnBack.setOnClickListener(v -> {
            onBackClick(v);
        });
        binding.moreBtn.setOnClickListener(v -> {
            onMoreClick(v);
        });
        //选择图片按钮
        binding.btnPick.setOnClickListener(this::onPickImageClick);
        //---------事件总线监听start----------
        LiveEventBus.get("message_delivered", String.class).observe(this, this::onMessageDelivered);
        LiveEventBus.get("mqttIsConnected", Boolean.class).observe(this, this::onMqttConnectionChanged);
        LiveEventBus.get("did_receive_msg", Msg.class).observe(this, this::onNewMsgReceived);
        //----------------------------------
    }


    //上传压缩后的图片并发送
    private void uploadImage(String compressedPath, int lastPosition, boolean compressed) {
        // lastPosition is used both as an index into messages and as the adapter position to
        // refresh, so the two lists must line up.
        Msg msg = messages.get(lastPosition);
        OssUploader uploader = new OssUploader();
        uploader.setProgressListener((currentSize, totalSize) -> updateUploadProgress(msg, lastPosition, currentSize, totalSize));
        UUID sendImageId = UUID.randomUUID();
        // The extension keeps its dot, e.g. ".jpg". The remote name is a fresh random UUID, not
        // the local file name.
        int lastIndex = compressedPath.lastIndexOf(".");
        String extension = compressedPath.substring(lastIndex);
        String src = uploader.uploadSync(sendImageId.toString() + extension, compressedPath);
        msg.url = src;
        msg.media.url = src;//封装为Msg发送
        sendMsg(msg);
        //删除压缩图片
        if (compressed)
            StorageUtils.deleteDir("/RenJianHuaXu/image/compress/");
    }

    private void updateUploadProgress(Msg msg, int lastPosition, long currentSize, long totalSize) {
        // Whole percent, e.g. 512 of 2048 bytes gives 25. totalSize must be positive; zero makes
        // the long division throw ArithmeticException.
        int progress = (int) (currentSize * 100 / totalSize);
        msg.progress = progress;
        msg.isUpload = true;
        adapter.notifyItemChanged(lastPosition);
    }

    private void onPickImageClick(View view) {
        // The contract ignores this string.
        imagePickerLauncher.launch("");
    }

    //分页查询聊天记录
    private void loadHistory() {
        RequestParams params = new RequestParams();
        params.putString("pageNum", "" + paging.pageNum);
        params.putString("pageSize", "" + paging.pageSize);
        params.putString("fromId", currentUser.id);
        params.putString("toId", otherUser.id);
        params.putString("userId", currentUser.id);
        adapter.getUpFetchModule().setUpFetching(true);//开始请求数据，则设置loadMoreModule的加载状态
        MsgRequest.getMsgList(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                adapter.getUpFetchModule().setUpFetching(false);
            }

            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("record");
                ArrayList<Msg> arr = new ArrayList<>();
                for (Object item : jsonArray) {
                    Msg msg = JSON.parseObject(item.toString(), Msg.class);
                    // Inserting at index 0 reverses the server's record order before display and
                    // before the time-gap pass below.
                    arr.add(0, msg);
                }
                long lastTime = 0;
                for (Msg msg : arr) {
                    // The first message of a page always shows its time; any later one shows it
                    // only when at least 300 seconds have passed since the one before it. sentTime
                    // is in milliseconds: 10:00:00 then 10:04:59 is 299 s, so no stamp; 10:05:00
                    // would show one.
                    msg.isShowTime = lastTime == 0 ? true : msg.sentTime / 1000 - lastTime >= 5 * 60;
                    // Only the first page is appended to messages here; older pages are put at the
                    // front of messages in insertHistory, so messages stays in the same order as
                    // the adapter data.
                    if (paging.isFirstPage()) messages.add(msg);
                    lastTime = msg.sentTime / 1000;
                }
                insertHistory(arr);
            }
        });
    }

    private void insertHistory(ArrayList<Msg> arr) {
        //设置loadMoreModule的加载状态为不再加载中(加载完成)
        adapter.getUpFetchModule().setUpFetching(false);
        if (paging.isFirstPage()) {
            adapter.setList(arr);
            // A full page means older messages may still exist. A shorter page turns up-fetching
            // off for good.
            boolean enableLoadMore = arr.size() >= paging.pageSize;
            if (enableLoadMore) {
                // The page number only moves forward after a full page arrives.
                paging.nextPage();
            } else {
                adapter.getUpFetchModule().setUpFetchEnable(false);
            }
        } else {
            adapter.addData(0, arr);
            messages.addAll(0, arr);
            boolean enableLoadMore = arr.size() >= paging.pageSize;
            if (enableLoadMore) {
                paging.nextPage();
            } else {
                adapter.getUpFetchModule().setUpFetchEnable(false);
            }
        }
    }

    //设置adapter的加载更多
    private void loadInitialPage() {
        adapter.getUpFetchModule().setOnUpFetchListener(this::loadHistory);
        adapter.getUpFetchModule().setUpFetchEnable(true);
    }

    private void clearUnreadCount() {
        // The unread count for a chat is stored under the chatId key passed in the intent. This
        // local variable is separate from the chatId field.
        String chatId = getIntent().getStringExtra("chatId");
        int unread = Prefs.getInstance().getStore().getInt(chatId, 0);
        Prefs.getInstance().getStore().remove(chatId);
        //总未读数量减去该会话的未读数量
        int total = Prefs.getInstance().getStore().getInt("msg_total", 0);
        // If this chat's count is larger than the stored total, the total is left unchanged and no
        // "msg_counting" event is posted.
        if (total >= unread) {
            Prefs.getInstance().getStore().putInt("msg_total", total - unread);

            LiveEventBus.get("msg_counting").post(null);
        }
    }

    private int lastPosition() {
        // Counts header rows, so this is the adapter position of the last item. It is -1 when the
        // list is empty and there are no headers.
        return adapter.getHeaderLayoutCount() + adapter.getData().size() - 1;
    }

    /**
     * Showing and then hiding the keyboard in a row leaves it hidden.
     */
    private void flashKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(binding.commentWrapper, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(binding.commentWrapper.getWindowToken(), 0);
    }

    private void scrollToBottom() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(lastPosition(), 0);
    }

    private void sendText(String text) {
        binding.etMsg.setText("");
        String name = currentUser.name.isEmpty() ? String.format(getString(R.string.account_name), currentUser.accountId) : currentUser.name;
        Msg msg = new Msg();
        msg.content = text;
        msg.fromId = currentUser.id;
        msg.toId = otherUser.id;
        msg.type = 0;
        msg.uuid = UUID.randomUUID().toString();
        msg.chatId = chatId;
        msg.isArrived = false;
        msg.sentTime = new Date().getTime();
        msg.fromName = name;
        // "0" stands for no refusing user.
        if (isMeBlacklisted) msg.refuserId = msg.toId;
        else msg.refuserId = "0";
        messages.add(msg);
        adapter.addData(msg);
        scrollToBottom();
        // The server request and the MQTT publish carry the same uuid, which is what markArrived
        // matches on.
        sendToServer(msg);
        publishMsg(msg);
    }

    //发送消息体Msg
    private void sendMsg(Msg msg) {
        // Image messages sent through here also clear the text input.
        binding.etMsg.setText("");
        String name = currentUser.name.isEmpty() ? String.format(getString(R.string.account_name), currentUser.accountId) : currentUser.name;
        msg.fromName = name;
        if (isMeBlacklisted) msg.refuserId = msg.toId;
        else msg.refuserId = "0";
        sendToServer(msg);
        publishMsg(msg);
    }

    private void publishMsg(Msg msg) {
        try {
            MqttMessage mqttMessage = new MqttMessage();
            // The Msg object itself is changed: fromUser stays set on it after the publish.
            msg.fromUser = currentUser;
            mqttMessage.setPayload(JSON.toJSONString(msg).getBytes());
            // QoS 1 is at-least-once delivery, so the receiver can get the same message more than
            // once.
            mqttMessage.setQos(1);
            // Each user has their own topic, keyed by the recipient's id.
            MQTTService.client.publish("/huaxu/user/" + otherUser.id, mqttMessage, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtils.d("publish: " + asyncActionToken.getMessageId());
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtils.d("publish: " + exception.getMessage());
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void sendToServer(Msg msg) {
        RequestParams params = new RequestParams();
        params.putString("fromId", msg.fromId);
        params.putString("toId", msg.toId);
        params.putString("content", msg.content);
        params.putString("type", "" + msg.type);
        params.putString("uuid", msg.uuid);
        params.putString("sentTime", "" + msg.sentTime);
        if (msg.type == 1) {
            params.putString("url", msg.media.url);
            params.putString("width", "" + msg.media.width);
            params.putString("height", "" + msg.media.height);
        }
        if (isMeBlacklisted) params.putString("refuserId", msg.toId);
        MsgRequest.sendMsg(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                updateFailedCache(true, msg);
            }

            @Override
            public void onSuccess(Object response) {
                updateFailedCache(false, msg);
            }
        });
    }

    /**
     * Failed messages are cached as a set of uuids under "failed_msg_uuid" plus one stored object
     * per uuid key. Type 4 blacklist-state messages are never cached.
     */
    private void updateFailedCache(boolean failed, Msg msg) {
        if (msg.type == 4)
            return;
        Set<String> set = Prefs.getInstance().getStore().getStringSet("failed_msg_uuid", new HashSet<>());
        if (set == null)
            return;
        if (failed) {
            // Both branches come down to "uuid not yet in the set", so a uuid is stored at most
            // once.
            if ((set.size() > 0 && !set.contains(msg.uuid)) || set.size() == 0) {
                set.add(msg.uuid);
                Prefs.getInstance().getStore().putStringSet("failed_msg_uuid", set);
                Prefs.getInstance().putObject(msg.uuid, msg);
            }
        } else {
            // On success the uuid and its stored object are both removed, which is how resent
            // messages leave the cache.
            if (set.size() > 0 && set.contains(msg.uuid)) {
                set.remove(msg.uuid);
                Prefs.getInstance().getStore().putStringSet("failed_msg_uuid", set);
                Prefs.getInstance().getStore().remove(msg.uuid);
            }
        }
    }

    //重新发送失败缓存的信息
    private void resendFailedMsgs() {
        // A null set means nothing has been cached yet.
        Set<String> failedMsgs = Prefs.getInstance().getStore().getStringSet("failed_msg_uuid", null);
        if (failedMsgs != null && failedMsgs.size() > 0) {
            for (String uuid : failedMsgs) {
                Msg msg = Prefs.getInstance().getObject(uuid, Msg.class);
                // Only the server request is repeated; no MQTT publish is made for resent
                // messages.
                sendToServer(msg);
            }
        }
    }

    private void onBackClick(View v) {
        finish();
        // onDestroy posts 1 as well, so leaving by the back button posts it twice.
        LiveEventBus.get("msg_flag_counting").post(1);
    }

    private void onMoreOptionClicked(int position, String text) {
        // Index 0 is always the blacklist toggle, whichever label onMoreClick showed. Report is
        // matched by its text instead.
        if (position == 0) {
            toggleBlacklist();
        }
        if (text.equals(getString(R.string.report))) {
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .hasNavigationBar(true)
                    .asCustom(new ReportPopup(this, 3, chatId))
                    .show();
        }
    }

    private void toggleBlacklist() {
        RequestParams requestParams = new RequestParams();
        requestParams.putString("userId", currentUser.id);
        requestParams.putString("otherId", otherUser.id);
        UserRequest.toggleBlacklist(requestParams, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                // The server answers with the state after the toggle, not the one before.
                isOtherBlacklisted = jsonObject.getBoolean("data");
                publishBlacklistState();

                String message = isOtherBlacklisted ? getString(R.string.blacklist_success) : getString(R.string.cancel_blacklist_success);
                ToastUtils.show(message, Toast.LENGTH_SHORT);
            }
        });
    }

    //向MQTT服务器发送一条数据，其主题为/huaxu/user/otherUser.id
    //发送一个发自本人的黑名单状态
    private void publishBlacklistState() {
        Msg msg = new Msg();
        // The receiver reads "1" as blacklisted and "0" as not.
        msg.content = isOtherBlacklisted ? "1" : "0";
        msg.type = 4;
        msg.fromId = currentUser.id;
        try {
            MqttMessage mqttMessage = new MqttMessage();
            mqttMessage.setPayload(JSON.toJSONString(msg).getBytes());
            mqttMessage.setQos(1);
            MQTTService.client.publish("/huaxu/user/" + otherUser.id, mqttMessage, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtils.d("publish: " + asyncActionToken.getMessageId());
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtils.d("publish: " + exception.getMessage());
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void checkBlacklist() {
        RequestParams params = new RequestParams();
        params.putString("userId", currentUser.id);
        params.putString("otherId", otherUser.id);
        ChatRequest.checkBlacklist(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object response) {
                LogUtils.d("checkBlacklist: " + response.toString());
                JSONObject jsonObject = JSON.parseObject(response.toString());
                JSONObject data = jsonObject.getJSONObject("data");
                isMeBlacklisted = data.getBoolean("myIsBlack");
                isOtherBlacklisted = data.getBoolean("otherIsBlack");
            }
        });
    }

    private void deleteMessage(int position) {
        Msg msg = adapter.getItem(position);

        RequestParams params = new RequestParams();
        params.putString("uuid", msg.uuid);
        params.putString("userId", currentUser.id);
        MsgRequest.deleteMsg(params, new ResultCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object response) {
                // position was captured at long-press time and is used again here, after the
                // request returns.
                adapter.removeAt(position);
                messages.remove(msg);
                LiveEventBus.get("delete_msg").post("");
            }
        });
    }

    private void onDeleteOptionClicked(int position, int index, String text) {
        if (text.equals(getString(R.string.delete))) {
            new XPopup.Builder(this)
                    .asConfirm("", getString(R.string.confirm_delete), getResources().getString(R.string.cancel), getResources().getString(R.string.confirm),
                            () -> {
                                deleteMessageAt(position);
                            }, null, false).show();
        }
    }

    private void deleteMessageAt(int position) {
        deleteMessage(position);
    }

    private void onNewMsgReceived(Msg msg) {
        //只处理本会话对方发来的消息
        if (!otherUser.id.equals(msg.fromId))
            return;
        //类型4为对方发来的黑名单状态
        if (msg.type == 4) {
            // "1" means the other user has blacklisted me. It matches the content written by
            // publishBlacklistState.
            isMeBlacklisted = msg.content.equals("1");
        } else {
            if (isOtherBlacklisted)
                return;
            messages.add(msg);
            adapter.addData(msg);
            scrollToBottom();
        }
    }

    private void onMqttConnectionChanged(Boolean connected) {
        LogUtils.d(connected + "");
        updateTitle(connected);
    }

    private void setProgressVisible(boolean visible) {
        binding.loading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onMessageDelivered(String json) {
        Msg publishMsg = JSON.parseObject(json, Msg.class);
        markArrived(publishMsg);
    }

    //从列表末尾往前查找已送达的消息并标记
    private void markArrived(Msg deliveredMsg) {
        // Only types below 4 are chat content; type 4 state messages are never in the list.
        if (deliveredMsg.type < 4) {
            int lastPosition = adapter.getData().size() - 1;
            if (adapter.getItem(lastPosition).uuid.equals(deliveredMsg.uuid)) {
                adapter.getItem(lastPosition).isArrived = true;
                adapter.notifyItemChanged(lastPosition);
                return;
            }
            // Scans from lastPosition - 1 down to 0, after the last item was checked on its own.
            // With 5 items: 4 first, then 3, 2, 1, 0. Stops at the first uuid match.
            for (int i = 0; i < lastPosition; i++) {
                int position = lastPosition - 1 - i;
                if (adapter.getItem(position).uuid.equals(deliveredMsg.uuid)) {
                    adapter.getItem(position).isArrived = true;
                    adapter.notifyItemChanged(position);
                    return;
                }
            }
        }
    }

    private void onMoreClick(View v) {
        String[] options;
        if (isOtherBlacklisted) {
            options = new String[]{getString(R.string.remove_blacklist), getString(R.string.report)};
        } else
            options = new String[]{getString(R.string.blacklist), getString(R.string.report)};
        new XPopup.Builder(this)
                .hasShadowBg(false)
                .atView(v)
                .asAttachList(options, new int[0], (position, text) -> {
                    onMoreOptionClicked(position, text);
                }).show();
    }


//-------------生命周期函数---------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding =
                DataBindingUtil.setContentView(this, R.layout.activity_msg);

        // currentUser must be set before initData, which reads currentUser.id.
        this.currentUser = UserManager.getInstance().getUser();
        initImmersionBar();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveEventBus.get("msg_flag_counting").post(1);
    }

    /**
     * The input string is never used; the result is the "result" list extra, or null when no
     * intent comes back.
     */
    public class ChatPickerContract extends ActivityResultContract<String, ArrayList<ImageItem>> {
        private final Class activityClass;

        public ChatPickerContract(Class activityClass) {
            this.activityClass = activityClass;
        }

        @Override
        public ArrayList<ImageItem> parseResult(int resultCode, @Nullable Intent intent) {
            return intent == null ? null : (ArrayList<ImageItem>) intent.getSerializableExtra("result");
        }

        @Override
        @NonNull
        public Intent createIntent(@NonNull Context context, String input) {
            return new Intent(MsgActivity.this, activityClass);
        }
    }

}
